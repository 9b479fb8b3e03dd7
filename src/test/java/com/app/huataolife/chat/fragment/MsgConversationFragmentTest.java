/*
 * Checks that the chat tab's conversation list updates while it is shown. Another account sends
 * two texts through ChatPeer. The test then polls until there is exactly one row, showing the
 * sender's name, the later text and an unread count of 2.
 */
package com.app.huataolife.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.utils.KitViews;

/** The chat tab lists a conversation with its last message and unread count, live. */
@RunWith(RobolectricTestRunner.class)
public class MsgConversationFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void chatTabShowsIncomingConversationWithUnreadCount() {
        backend.signIn("13800000001", "abc123");
        ChatPeer.connect();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();

        // Both texts go to the same recipient, so they share one conversation row and add up to an
        // unread count of 2.
        ChatPeer.sendText("im-10002", "10001", "晚上一起吃饭");
        ChatPeer.sendText("im-10002", "10001", "七点老地方");

        // The list and its row views come from the imkit layouts, so their ids are looked up by
        // resource name through KitViews.
        RecyclerView list = home.findViewById(KitViews.id(home, "rc_conversation_list"));
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "周远".equals(text(Ui.row(list, 0), "rc_conversation_title"))
                && "七点老地方".equals(text(Ui.row(list, 0), "rc_conversation_content"))
                && "2".equals(text(Ui.row(list, 0), "rc_conversation_unread_count")));
    }

    /**
     * Reads a TextView in a row by its imkit resource name; the row is fetched again on each poll
     * in the test.
     */
    private static String text(View row, String id) {
        return ((TextView) row.findViewById(KitViews.id(row.getContext(), id))).getText().toString();
    }
}
