/*
 * Loads splash ads for a 360 by 640 slot after init in @Before. A known ad id must log onLoad.
 * Showing that ad in a FrameLayout must add exactly one child, log onShow, use up the ad and make
 * the Backend's ad server log a show event. An unknown ad id must pass the server's CJ-40001 to
 * onError and never log onLoad.
 */
package cj.mobile;

import android.app.Activity;
import android.widget.FrameLayout;

import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cj.mobile.listener.CJSplashListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A splash loads through the network stand-ins and shows in the caller's container. */
@RunWith(RobolectricTestRunner.class)
public class CJSplashTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit builds a new instance for each test, so every test starts with its own empty list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void init() {
        CJMobileAd.init(RuntimeEnvironment.getApplication(), "YOUR_CJ_AD_APP_ID", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashLoadsAndShows() throws Exception {
        CJSplash splash = new CJSplash();
        splash.loadAd(activity, "YOUR_SPLASH_AD_ID", 360, 640, Ads.listener(CJSplashListener.class, events));
        assertTrue(events.toString(), Ads.waitFor(() -> events.contains("onLoad")));
        assertTrue(splash.isValid());

        FrameLayout container = new FrameLayout(activity);
        // The container is put into the activity's window before showAd, so the ad view lands in
        // an attached view.
        activity.setContentView(container);
        splash.showAd(container);
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("onShow"));
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isValid());
        // The show report reaches the server asynchronously, hence the wait on the server's log.
        assertTrue(Ads.waitFor(() -> backend.server.adLog().toString().contains("\"event\":\"show\"")));
    }

    @Test
    public void unknownAdSpaceReachesTheCallerAsTheServerCode() throws Exception {
        new CJSplash().loadAd(activity, "NO_SUCH_AD_ID", 360, 640, Ads.listener(CJSplashListener.class, events));
        assertTrue(events.toString(), Ads.waitFor(() -> Ads.find(events, "onError[CJ-40001") != null));
        assertFalse(events.contains("onLoad"));
    }
}
