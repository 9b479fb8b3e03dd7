package com.app.huataolife.home.activity;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily ad task, opened from the Home tab's row, shows "n/7"; watch loads the
 * reward video through the ad layer, a second tap shows it, its reward token goes to the backend
 * and the count rises. Watching is blocked while the new-user task is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskActivityTest {
    @Rule
    public Backend backend = new Backend();

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend.signIn("13800000001", "abc123");
        CJMobileAd.init(app, "YOUR_CJ_AD_APP_ID", null);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void watchingAVideoAdRaisesTheCount() throws Exception {
        DailyTaskActivity activity = HomeTab.open(HomeTab.start(), R.id.rl_day_task, DailyTaskActivity.class);
        TextView num = activity.findViewById(R.id.tv_num);
        assertTrue(Ads.waitFor(() -> "已完成：0/7".contentEquals(num.getText())));

        activity.findViewById(R.id.ll_look).performClick();
        assertTrue(Ads.waitFor(() -> CJRewardVideo.getInstance().isValid()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.ll_look).performClick();
        assertTrue(num.getText().toString(), Ads.waitFor(() -> "已完成：1/7".contentEquals(num.getText())));
        assertTrue(backend.server.adLog().toString().contains("\"signOk\":true"));
    }

    @Test
    public void watchingIsBlockedWhileTheNewUserTaskIsOpen() {
        // 周远 has not done the new-user task: the Home tab greets him with it, and its daily-task row is blocked.
        ChatPeer.signInByCode(backend, "13800000002");
        HomeActivity home = HomeTab.start();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        DailyTaskActivity activity = HomeTab.open(home, R.id.rl_day_task, DailyTaskActivity.class);
        activity.findViewById(R.id.ll_look).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先完成新人任务...", ShadowToast.getTextOfLatestToast());
        assertFalse(CJRewardVideo.getInstance().isLoading());
    }
}
