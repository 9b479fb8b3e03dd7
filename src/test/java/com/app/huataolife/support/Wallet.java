package com.app.huataolife.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.chat.activity.HtConversationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;

import static org.robolectric.Shadows.shadowOf;

/** The red packet and transfer tests' steps: a signed-in user with account and IM, chats, the trade password. */
public final class Wallet {
    private Wallet() {
    }

    /** Signs the user in as the login screen does, loads the account as the tabs do and connects the IM. */
    public static void signIn(Backend backend, String phone, String password) {
        backend.signIn(phone, password);
        UserManager2.saveAccount(null);
        UserManager.fetchUserAccount(null);
        Ui.waitFor(() -> UserManager2.getUserAccount() != null);
        ChatPeer.connect();
    }

    /** The signed-in user's balance (cash or golden beans) as the server keeps it now. */
    public static String balance(boolean cash) {
        UserManager2.saveAccount(null);
        UserManager.fetchUserAccount(null);
        Ui.waitFor(() -> UserManager2.getUserAccount() != null);
        return cash ? UserManager2.getUserAccount().getTotalAmount() : UserManager2.getUserAccount().getGoldenBean();
    }

    /** The chat screen as the kit routes to it. */
    public static HtConversationActivity openChat(Conversation.ConversationType type, String targetId) {
        RouteUtils.routeToConversationActivity(RuntimeEnvironment.getApplication(), ConversationIdentifier.obtain(type, targetId, ""), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(HtConversationActivity.class, intent).setup().get();
    }

    /** The chat's message list. */
    public static RecyclerView messages(Activity chat) {
        return chat.findViewById(KitViews.id(chat, "rc_message_list"));
    }

    /** Taps the "+" panel's button with this title; answers the screen it starts. */
    public static Intent plugin(Activity chat, String title) {
        Ui.tap(chat.findViewById(KitViews.id(chat, "input_panel_add_btn")));
        Ui.tap(find(chat.getWindow().getDecorView(), title));
        return shadowOf(chat).getNextStartedActivity();
    }

    /** Taps the message card showing the text, as a tap on the card in the list. */
    public static void tapCard(RecyclerView messages, String text) {
        Ui.waitFor(() -> Ui.listShows(messages, text));
        for (int i = messages.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View view = find(Ui.row(messages, i), text);
            while (view != null && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view != null) {
                Ui.tap(view);
                return;
            }
        }
        throw new AssertionError("no card shows " + text);
    }

    /** Types the 6 digits into the open trade password dialog. */
    public static void typePassword(FragmentManager fragments, String password) {
        Ui.waitFor(() -> fragments.findFragmentByTag("SendPasswordDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("SendPasswordDialogFragment");
        Ui.waitFor(() -> dialog.getView() != null);
        find(dialog.getView(), EditText.class).setText(password);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The started screen of the application context (screens started with NEW_TASK from it). */
    public static Intent startedFromApp() {
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view (or a view inside it) that is a TextView showing exactly the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
