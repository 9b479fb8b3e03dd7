/*
 * Checks following a user from their page, opened through a feed row's avatar, and following back
 * from the user's own fans list. openAuthor waits until the fans count is a plain number and the
 * page's list has items. Each test then taps a follow control, polls the label and counts on
 * screen, and confirms on the server through follows().
 */
package com.app.huataolife.find.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.FansInfo;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.FindTab;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lib.app.core.net.ApiClient;

/** A user's page from the find tab (follow), and the own page's fans list (follow back). */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * First page of the signed-in user's follow list, at most 20 entries, read with a blocking
     * call.
     */
    private static List<FansInfo> follows() {
        CommonRequest request = new CommonRequest();
        request.pageNum = 1;
        request.pageSize = 20;
        return ApiClient.getInstance().getApi().getFollowList(request).blockingFirst().getData().getList();
    }

    /** Opens the page of the author of the feed's row at the position (newest first: 林晓 me, 陈默, 周远). */
    private static PersonalActivity openAuthor(FindTab tab, int position) {
        FindTab.click(tab.row(position).findViewById(R.id.userIcon));
        PersonalActivity page = Ui.next(tab.home, PersonalActivity.class);
        // The fans count reads as digits only once the profile has loaded, and the list is
        // non-empty only after the moments arrive.
        FindTab.waitFor(() -> page.tvFans.getText().toString().matches("\\d+") && page.rvComment.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void authorIsFollowedFromTheirPage() {
        backend.signIn("13800000001", "abc123");
        // Position 1 is another user's moment, so their page and follow button are shown.
        PersonalActivity page = openAuthor(FindTab.open(), 1);
        assertEquals("陈默的个人主页", page.tvTitle.getText().toString());
        assertEquals("0", page.tvFans.getText().toString());

        FindTab.click(page.tvIsFollow);
        FindTab.waitFor(() -> page.tvIsFollow.getText().toString().equals("已关注"));
        FindTab.waitFor(() -> page.tvFans.getText().toString().equals("1"));
        // The list grows to two entries, so the account already followed one user before this.
        assertEquals(2, follows().size());
    }

    @Test
    public void fanIsFollowedBackFromTheOwnFansList() {
        backend.signIn("13800000001", "abc123");
        PersonalActivity page = openAuthor(FindTab.open(), 0);
        // The user's own page has the plain title, without a name.
        assertEquals("个人主页", page.tvTitle.getText().toString());
        FindTab.click(page.llFans);
        MyFansActivity fans = Ui.next(page, MyFansActivity.class);
        RecyclerView list = fans.mReUseListView.getListView();
        // The own account has exactly one fan, who is not yet followed back.
        FindTab.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_isFollow);
        assertEquals("关注", button.getText().toString());

        FindTab.click(button);
        // The holder is looked up again on each poll because the row rebinds after the follow
        // call.
        FindTab.waitFor(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_isFollow))
                .getText().toString().equals("互关"));
        // After following back, the second entry of the follow list has status 2.
        assertEquals(2, follows().get(1).getStatus());
        // The own page's follow count, still on screen, rises to 2.
        FindTab.waitFor(() -> page.tvFollow.getText().toString().equals("2"));
    }
}
