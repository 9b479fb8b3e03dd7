/*
 * Exercises the comment screen opened from the find tab's feed: posting a comment, refusing an
 * empty one, deleting the user's own moment from its menu, and reporting another user's moment.
 * Each test opens the feed through FindTab, taps a row and takes the AllCommentActivity that tap
 * started. Results are checked on screen and also by reading the moment back from the API with
 * details(). Feed positions 0, 1 and 2 map to moments 3, 2 and 1.
 */
package com.app.huataolife.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.request.find.DeleteRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.FindTab;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.net.ApiClient;

/** A moment's comments from the find tab, the empty-comment prompt, and the moment's menu. */
@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Reads one moment from the server by id with a blocking call; DeleteRequest is used here only
     * to carry the id.
     */
    private static BaseResponse<DynamicInfo> details(long id) {
        DeleteRequest request = new DeleteRequest();
        request.setFriendMomentsId(id);
        return ApiClient.getInstance().getApi().getMomentDetails(request).blockingFirst();
    }

    /** Opens the comments of the feed's row at the position (newest first: moments 3, 2, 1). */
    private static AllCommentActivity openComments(FindTab tab, int position) {
        FindTab.click(tab.row(position));
        AllCommentActivity comments = Ui.next(tab.home, AllCommentActivity.class);
        // At least two items means the moment and its count line are bound; a caller that needs
        // the comments waits for more.
        FindTab.waitFor(() -> comments.mReUseListView.getListView().getAdapter().getItemCount() >= 2);
        return comments;
    }

    @Test
    public void commentIsPostedAndTheMomentStays() {
        backend.signIn("13800000001", "abc123");
        FindTab tab = FindTab.open();
        // Position 2 is moment 1, which starts with one comment.
        AllCommentActivity comments = openComments(tab, 2);
        // The moment, the count line and its one comment.
        FindTab.waitFor(() -> comments.mReUseListView.getListView().getAdapter().getItemCount() == 3);

        comments.etMessage.setText("风景真美");
        FindTab.click(comments.tvSend);
        // Three items become four: the posted comment is added to the list.
        FindTab.waitFor(() -> comments.mReUseListView.getListView().getAdapter().getItemCount() == 4);
        assertEquals(200, details(1).getCode());
        // The server's count goes from 1 to 2, and the feed row behind this screen shows the same
        // number.
        assertEquals(2, details(1).getData().getCommentNumber());
        assertEquals("评论 2", ((TextView) tab.row(2).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void emptyCommentIsRefused() {
        backend.signIn("13800000001", "abc123");
        AllCommentActivity comments = openComments(FindTab.open(), 2);
        FindTab.click(comments.tvSend);
        assertEquals("请输入要评论的内容", ShadowToast.getTextOfLatestToast());
        // The refused comment left the server's count at 1.
        assertEquals(1, details(1).getData().getCommentNumber());
    }

    @Test
    public void ownMomentIsDeletedFromItsMenu() {
        backend.signIn("13800000001", "abc123");
        FindTab tab = FindTab.open();
        AllCommentActivity comments = openComments(tab, 0);
        FindTab.click(comments.ivMore);
        // tv_top in the moment's menu opens a confirm dialog, and tv_confirm in that dialog
        // deletes the moment.
        FindTab.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_top));
        FindTab.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        FindTab.waitFor(comments::isFinishing);
        // A details request for the deleted moment no longer returns code 200.
        assertTrue(details(3).getCode() != 200);
        // The feed drops from three rows to two.
        FindTab.waitFor(() -> tab.rows(0) == 2);
    }

    @Test
    public void otherMomentIsReportedWithAReason() {
        backend.signIn("13800000001", "abc123");
        FindTab tab = FindTab.open();
        AllCommentActivity comments = openComments(tab, 1);
        FindTab.click(comments.ivMore);
        Dialog menu = ShadowDialog.getLatestDialog();
        // For another user's moment, the menu's middle item is the report entry.
        assertEquals("举报", ((TextView) menu.findViewById(R.id.tv_mid)).getText().toString());
        FindTab.click(menu.findViewById(R.id.tv_mid));
        ComplaintActivity complaint = Ui.next(comments, ComplaintActivity.class);
        RadioGroup reasons = complaint.findViewById(R.id.rg_type);
        // The reasons are loaded after the screen opens; five radio buttons mark the end of
        // loading.
        FindTab.waitFor(() -> reasons.getChildCount() == 5);

        // Submitting with no reason checked only shows a toast, and the screen stays open.
        FindTab.click(complaint.findViewById(R.id.tv_submit));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        reasons.check(reasons.getChildAt(1).getId());
        FindTab.click(complaint.findViewById(R.id.tv_submit));
        FindTab.waitFor(complaint::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
