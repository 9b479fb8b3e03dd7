package com.app.huataolife.home.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite poster screen (the Home tab's invite row) loads the poster images and texts,
 * copies the chosen text, and "save" writes the poster composed of the image and the register
 * QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTaskActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void posterTextsCopyAndSaveWritesComposedImage() throws Exception {
        backend.signIn("13800000001", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        NewTaskActivity screen = HomeTab.open(HomeTab.start(), R.id.rl_invitation, NewTaskActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // The server's poster texts: the first is selected and copied at once; a tap copies another.
        Ui.waitFor(() -> screen.mReUseListView.getAdapter() != null && screen.mReUseListView.getAdapter().getItemCount() == 3);
        assertEquals("好物好价，邀你一起来逛星禾优选!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.row(screen.mReUseListView, 1).performClick();
        assertEquals("注册就送新人礼，扫码下载星禾优选App!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("LX8K2Q", screen.tvInvite.getText().toString());

        // The poster images (plates of type 2), here swapped for a local picture in place.
        Ui.waitFor(() -> NewTaskActivity.getImagePaths(screen).size() == 2 && screen.banner.getRealCount() == 2);
        File picture = new File(app.getCacheDir(), "poster.png");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        List<String> paths = NewTaskActivity.getImagePaths(screen);
        paths.set(0, picture.getAbsolutePath());
        paths.set(1, picture.getAbsolutePath());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Ui.tap(screen.tvShare);
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.savePicture).performClick();

        Ui.waitFor(() -> "图片保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        File saved = NewTaskActivity.getShareFile(screen);
        assertTrue(saved.exists() && saved.length() > 0);
    }
}
