package cj.mobile;

import android.app.Activity;
import android.app.Application;

import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import cj.mobile.core.AdConfig;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJRewardListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A1: the layer refuses loads until init (CJ-10005), init succeeds, the device id is kept. */
@RunWith(RobolectricTestRunner.class)
public class CJMobileAdTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void initEnablesLoadsAndKeepsOneDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AdConfig.initialized = false;
        CJRewardVideo.getInstance().setListener(Ads.listener(CJRewardListener.class, events));
        CJRewardVideo.getInstance().setMainActivity(activity).loadAd("YOUR_REWARD_VIDEO_AD_ID");
        assertTrue(events.toString(), Ads.find(events, "onError[CJ-10005") != null);

        CJMobileAd.init(app, "YOUR_CJ_AD_APP_ID", Ads.listener(CJInitListener.class, events));
        assertTrue(Ads.waitFor(() -> events.contains("initSuccess")));
        assertTrue(AdConfig.initialized);
        String id = CJMobileAd.getCJDeviceId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, CJMobileAd.getCJDeviceId(app));
    }
}
