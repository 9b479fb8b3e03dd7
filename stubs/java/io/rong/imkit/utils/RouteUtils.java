// Stands in for the RongCloud IM kit (io.rong.imkit, not served): opens the app's registered kit screens.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.ConversationIdentifier;

public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public enum RongActivityType {
        ConversationActivity,
        ConversationListActivity
    }

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    /**
     * Starts the registered conversation screen with extras "targetId" and "ConversationType" (the
     * type's lower-case name) plus the bundle's. Nothing happens when no screen is registered.
     */
    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier, Bundle bundle) {
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        if (activity == null || context == null || identifier == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra("targetId", identifier.getTargetId());
        intent.putExtra("ConversationType", identifier.getType().getName().toLowerCase(Locale.US));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
