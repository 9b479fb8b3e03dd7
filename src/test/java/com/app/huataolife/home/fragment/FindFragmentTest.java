/*
 * Signs in, opens the find tab and checks the row counts of both feeds. It then likes and unlikes
 * the second row of feed 0. After each tap it checks the row's label and also the moment's state
 * as the API now returns it through moment().
 */
package com.app.huataolife.home.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.request.find.DeleteRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.FindTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.app.core.net.ApiClient;

/** The find tab's feeds (recommended, following) and liking a moment. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Reads the moment straight from the API rather than from the list, so the assertions see what
     * the server stored. blockingFirst waits for the first response.
     */
    private static DynamicInfo moment(long id) {
        DeleteRequest request = new DeleteRequest();
        request.setFriendMomentsId(id);
        return ApiClient.getInstance().getApi().getMomentDetails(request).blockingFirst().getData();
    }

    @Test
    public void feedsListMomentsAndALikeReachesTheServer() {
        backend.signIn("13800000001", "abc123");
        FindTab tab = FindTab.open();
        // Feed 0 is asserted as soon as open returns, while feed 1 is polled until its single row
        // appears.
        assertEquals(3, tab.rows(0));
        FindTab.waitFor(() -> tab.rows(1) == 1);

        // The second newest moment (id 2) is not liked yet.
        TextView like = tab.row(1).findViewById(R.id.tv_like);
        assertEquals("赞 0", like.getText().toString());
        FindTab.click(like);
        FindTab.waitFor(() -> ((TextView) tab.row(1).findViewById(R.id.tv_like)).getText().toString().equals("已赞 1"));
        assertEquals(1, (int) moment(2).getIsLike());

        FindTab.click(tab.row(1).findViewById(R.id.tv_like));
        FindTab.waitFor(() -> ((TextView) tab.row(1).findViewById(R.id.tv_like)).getText().toString().equals("赞 0"));
        assertEquals(0, moment(2).getLikeNumber());
    }
}
