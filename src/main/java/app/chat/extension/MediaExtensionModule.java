/*
 * Adds the red packet button to the conversation "+" panel for private and group chats; a click
 * reads the open conversation's type and target id from the RongExtension and hands that id to the
 * matching red packet screen.
 */
package app.chat.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.RedPacketGroupActivity;
import com.app.huataolife.chat.activity.RedPacketPrivateActivity;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's buttons of the conversation "+" panel: the red packet, which opens the private or the
 * group red packet screen for the open conversation.
 */
public class MediaExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, and any conversation type other than PRIVATE or GROUP
        // gets it empty, so no red packet button shows there.
        List<IPluginModule> plugins = new ArrayList<>();
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
            plugins.add(new RedPacketPlugin());
        }
        return plugins;
    }

    /** Opens RedPacketPrivateActivity for a private chat, RedPacketGroupActivity for a group. */
    public static class RedPacketPlugin implements IPluginModule {
        @Override
        public Drawable obtainDrawable(Context context) {
            return ContextCompat.getDrawable(context, R.mipmap.icon_red_packet_logo);
        }

        @Override
        public String obtainTitle(Context context) {
            return "红包";
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension, int index) {
            // requireContext throws IllegalStateException when the fragment is not attached,
            // rather than passing a null context to the screen.
            Context context = currentFragment.requireContext();
            // Every type other than GROUP goes to the private screen; because the plugin is only
            // offered for PRIVATE and GROUP, that branch means a private chat.
            if (extension.getConversationType() == Conversation.ConversationType.GROUP) {
                RedPacketGroupActivity.start(context, extension.getTargetId());
            } else {
                RedPacketPrivateActivity.start(context, extension.getTargetId());
            }
        }
    }
}
