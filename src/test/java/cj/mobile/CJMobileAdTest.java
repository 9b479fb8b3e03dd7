/*
 * Boots HuaTaoApplication, forces the ad layer back to uninitialised and checks that a reward load
 * then fails with CJ-10005. It then runs the application's review-status check. With the Backend
 * rule's answer, that check must set AdConfig.initialized and the app key. Finally getCJDeviceId
 * must give a non-empty id that is unchanged on a second call.
 */
package cj.mobile;

import android.app.Activity;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cj.mobile.core.AdConfig;
import cj.mobile.listener.CJRewardListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Loads are refused until init (CJ-10005); the application starts the layer when the backend
 * says the app is not under review, and the device id is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuaTaoApplication.class)
public class CJMobileAdTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void applicationInitEnablesLoadsAndKeepsOneDeviceId() throws Exception {
        HuaTaoApplication app = (HuaTaoApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // Reset by hand because the application built for the test may already have set it, which
        // would hide the refusal.
        AdConfig.initialized = false;
        CJRewardVideo.getInstance().setListener(Ads.listener(CJRewardListener.class, events));
        CJRewardVideo.getInstance().setMainActivity(activity).loadAd("YOUR_REWARD_VIDEO_AD_ID");
        assertTrue(events.toString(), Ads.find(events, "onError[CJ-10005") != null);

        app.checkReviewStatus();
        // Polled because the init started by the review check finishes after the call returns.
        assertTrue(Ads.waitFor(() -> AdConfig.initialized));
        assertEquals("YOUR_CJ_AD_APP_ID", AdConfig.appKey);
        String id = CJMobileAd.getCJDeviceId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, CJMobileAd.getCJDeviceId(app));
    }
}
