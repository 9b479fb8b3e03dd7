// Stands in for the RongCloud IM kit (io.rong.imkit, not served): one button of the conversation screen's "+" panel (e.g. red packet, transfer).
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** currentFragment is the ConversationFragment; extension names its conversation; index is the button's place. */
    void onClick(Fragment currentFragment, RongExtension extension, int index);
}
