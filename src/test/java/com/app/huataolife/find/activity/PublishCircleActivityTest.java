/*
 * Checks publishing a moment with a picture, and the refusal of an empty one. The first test
 * grants storage permission and loads the review flag through UserManager, as the launcher would.
 * It gives a picture file to PictureSelector.choose, opens the publish screen from the find tab,
 * adds the picture and types text. It submits until the screen finishes, then reads the newest
 * moment from the API. The moment's text and the downloaded image's length must match the input,
 * and the feed must grow to four rows.
 */
package com.app.huataolife.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.FindTab;
import com.app.huataolife.support.Ui;
import com.luck.picture.lib.PictureSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.util.net.ApiCallback;

/** Publishing a moment with a picture from the find tab, and the empty-form prompt. */
@RunWith(RobolectricTestRunner.class)
public class PublishCircleActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void momentWithAPictureIsPublishedAndListed() throws Exception {
        backend.signIn("13800000001", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The review flag, which the launcher loads before home.
        ShenHeInfo[] review = new ShenHeInfo[1];
        UserManager.loadShenHeInfo(new ApiCallback.ResultCallback<ShenHeInfo>() {
            @Override
            public void onResult(ShenHeInfo result) {
                review[0] = result;
            }
        });
        FindTab.waitFor(() -> review[0] != null);
        File picture = Ui.picture("sunset.png");
        // The file's path is given to PictureSelector.choose before the picker opens;
        // Ui.returnPicked below delivers the pick to the screen.
        PictureSelector.choose(picture.getPath());

        FindTab tab = FindTab.open();
        FindTab.click(tab.find.getView().findViewById(R.id.iv_publish));
        PublishCircleActivity publish = Ui.next(tab.home, PublishCircleActivity.class);
        // The add tile opens the picker, whose result comes back to the screen.
        FindTab.click(publish.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image));
        Ui.returnPicked(publish);
        // Two tiles: the picked picture plus the add tile.
        assertEquals(2, publish.recyclerView.getAdapter().getItemCount());

        publish.etContent.setText("海边的日落");
        // Publishing waits for the upload: the user taps again while it is still running.
        FindTab.waitFor(() -> {
            if (!publish.isFinishing()) {
                FindTab.click(publish.findViewById(R.id.tv_submit));
            }
            return publish.isFinishing();
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TypePageRequest request = new TypePageRequest();
        request.pageNum = 1;
        request.pageSize = 10;
        request.setType(0);
        // Type 0, page 1 of 10, and index 0 as the newest moment; this relies on the server
        // listing newest first.
        DynamicInfo newest = ApiClient.getInstance().getApi().getMomentList(request).blockingFirst().getData().getList().get(0);
        assertEquals("海边的日落", newest.getContent());
        try (InputStream in = new URL(newest.getImage()).openStream()) {
            // Only the byte count is compared, which shows the whole file was uploaded without
            // checking its content.
            assertEquals(picture.length(), in.readAllBytes().length);
        }
        // The feed held three moments before, so the new one makes four.
        FindTab.waitFor(() -> tab.rows(0) == 4);
    }

    @Test
    public void emptyMomentIsRefused() {
        backend.signIn("13800000001", "abc123");
        // Built directly, not through the find tab, since only the empty form is under test.
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        FindTab.click(publish.findViewById(R.id.tv_submit));
        assertEquals("请记录这一刻的想法", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }
}
