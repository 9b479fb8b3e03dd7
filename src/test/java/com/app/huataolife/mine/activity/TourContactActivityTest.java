/*
 * Shares a tour with a friend and checks delivery on the other side. The tour is loaded through
 * the API and passed to the share screen as the tourDetailInfo extra. A friend row is then tapped
 * and confirmed, and ChatPeer is polled until a travel message mentioning the tour id shows up in
 * conversation im-10004.
 */
package com.app.huataolife.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.app.huataolife.pojo.ht.request.travel.TourDetailRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import lib.app.core.net.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing: a tour sent to a friend arrives on the friend's side as a travel message. */
@RunWith(RobolectricTestRunner.class)
public class TourContactActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void sharedTourReachesTheFriend() {
        backend.signIn("13800000001", "abc123");
        // The peer connects before sharing so that the message sent below can be pulled.
        ChatPeer.connect();
        TourDetailRequest request = new TourDetailRequest();
        request.id = 101L;
        // Loads tour 101 straight from the API, to give the share screen a real tour object.
        TourDetailInfo tour = ApiClient.getInstance().getApiService().getTourDetail(request).blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourContactActivity.class);
        intent.putExtra("tourDetailInfo", tour);
        TourContactActivity share = Robolectric.buildActivity(TourContactActivity.class, intent).setup().get();
        RecyclerView friends = share.rvMyFriend;
        Ui.waitFor(() -> Ui.listShows(friends, "白雪"));
        // The row order isn't fixed, so the rows are scanned for the name and the first match is
        // tapped.
        for (int i = 0; i < friends.getAdapter().getItemCount(); i++) {
            if (Ui.hasText(Ui.row(friends, i), "白雪")) {
                Ui.tap(Ui.row(friends, i));
                break;
            }
        }
        Ui.tap(share.tvConfirm);
        Ui.waitFor(() -> {
            for (JsonElement m : ChatPeer.pull("im-10004")) {
                JsonObject message = m.getAsJsonObject();
                // A match needs the HT:TravelMsg type and "101" somewhere in the content's JSON
                // text.
                if ("HT:TravelMsg".equals(message.get("objectName").getAsString())
                        && message.get("content").toString().contains("101")) {
                    return true;
                }
            }
            return false;
        });
    }
}
