/*
 * Checks a private chat end to end. A peer's text arrives, the conversation is opened from the
 * home list, and a reply is typed and sent through the chat kit's input views. Four custom message
 * types sent by the peer must then appear as text in the message list, each drawn by its provider.
 * The list row's unread badge is read at the end to confirm that the open chat cleared it. Kit
 * views are found by resource name through KitViews.id.
 */
package com.app.huataolife.chat.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.utils.KitViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open a chat from the list, text both ways, custom messages (poke, travel, gift goods, gold bean) drawn by their providers. */
@RunWith(RobolectricTestRunner.class)
public class HtConversationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void textBothWaysAndCustomCards() {
        backend.signIn("13800000001", "abc123");
        ChatPeer.connect();
        // The peer's text is sent before the home screen is built; the test then waits for 周远 to
        // appear as a row in the list.
        ChatPeer.sendText("im-10002", "10001", "在吗");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        RecyclerView conversations = home.findViewById(KitViews.id(home, "rc_conversation_list"));
        Ui.waitFor(() -> Ui.listShows(conversations, "周远"));

        Ui.row(conversations, 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The chat is built from the intent that the row click started, so its title and history
        // belong to 周远.
        HtConversationActivity chat = Robolectric.buildActivity(HtConversationActivity.class, intent).setup().get();
        assertEquals("周远", ((TextView) chat.findViewById(com.wxcjym.R.id.tv_title)).getText().toString());
        RecyclerView messages = chat.findViewById(KitViews.id(chat, "rc_message_list"));
        Ui.waitFor(() -> Ui.listShows(messages, "在吗"));

        ((EditText) chat.findViewById(KitViews.id(chat, "rc_edit_text"))).setText("在的");
        chat.findViewById(KitViews.id(chat, "input_panel_send_btn")).performClick();
        // Polls the peer's inbox until it holds a message whose senderUserId is 10001 and whose
        // content.content is 在的. This shows that the reply reached the server and was not only
        // added to the local list.
        Ui.waitFor(() -> {
            for (JsonElement m : ChatPeer.pull("im-10002")) {
                if ("10001".equals(m.getAsJsonObject().get("senderUserId").getAsString())
                        && "在的".equals(m.getAsJsonObject().getAsJsonObject("content").get("content").getAsString())) {
                    return true;
                }
            }
            return false;
        });

        ChatPeer.sendText("im-10002", "10001", "好");
        JsonObject poke = new JsonObject();
        poke.addProperty("pokedUserId", "10001");
        // Custom messages are sent by object name with a JSON payload; each provider must turn its
        // payload into visible text, such as the poke drawn as 周远戳了戳你.
        ChatPeer.send("im-10002", "10001", "private", "HT:PokeMsg", poke);
        JsonObject travel = new JsonObject();
        travel.addProperty("cardId", "7");
        travel.addProperty("image", "");
        travel.addProperty("title", "三亚五日游");
        travel.addProperty("type", "1");
        ChatPeer.send("im-10002", "10001", "private", "HT:TravelMsg", travel);
        JsonObject goods = new JsonObject();
        goods.addProperty("title", "玻尿酸补水面膜礼盒");
        ChatPeer.send("im-10002", "10001", "private", "HT:GiftBagGoodsMsg", goods);
        JsonObject beans = new JsonObject();
        beans.addProperty("content", "你获得了5金豆");
        ChatPeer.send("im-10002", "10001", "private", "HT:MateGoldBeanMsg", beans);
        // Only the last-sent message is waited for; the earlier ones are then asserted directly,
        // which relies on them having arrived before it.
        Ui.waitFor(() -> Ui.listShows(messages, "你获得了5金豆"));
        assertTrue(Ui.listShows(messages, "三亚五日游"));
        assertTrue(Ui.listShows(messages, "玻尿酸补水面膜礼盒"));
        assertTrue(Ui.listShows(messages, "好"));
        assertTrue(Ui.listShows(messages, "在的"));
        assertTrue(Ui.listShows(messages, "周远戳了戳你"));
        // Read while open: the list shows no unread count for the conversation.
        Ui.waitFor(() -> "".equals(unread(conversations)) || "0".equals(unread(conversations)));
    }

    /**
     * Returns the badge text of the first row when the badge is visible and an empty string when
     * it is hidden. The wait above therefore accepts either a hidden badge or one showing 0.
     */
    private static String unread(RecyclerView conversations) {
        TextView count = Ui.row(conversations, 0).findViewById(R.id.rc_conversation_unread_count);
        return count.getVisibility() == android.view.View.VISIBLE ? count.getText().toString() : "";
    }
}
