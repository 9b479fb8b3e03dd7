/*
 * Runs one interstitial through its whole life. After init, loadAd must log onLoad, and showAd
 * must log onShow and open a dialog. Dismissing that dialog must log onClose and leave the ad
 * invalid. Callbacks reach the events list by name, and the waits poll that list.
 */
package cj.mobile;

import android.app.Activity;

import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cj.mobile.listener.CJInterstitialListener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An interstitial loads, shows, closes with the caller's callbacks; a second show is refused (CJ-10007). */
@RunWith(RobolectricTestRunner.class)
public class CJInterstitialTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        CJMobileAd.init(RuntimeEnvironment.getApplication(), "YOUR_CJ_AD_APP_ID", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Synchronized because callbacks may add to it off the test thread while Ads.waitFor reads
        // it.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        CJInterstitial interstitial = new CJInterstitial();
        interstitial.loadAd(activity, "YOUR_INTERSTITIAL_AD_ID", Ads.listener(CJInterstitialListener.class, events));
        assertTrue(events.toString(), Ads.waitFor(() -> events.contains("onLoad")));
        assertTrue(interstitial.isValid());

        interstitial.showAd(activity);
        assertTrue(events.toString(), Ads.waitFor(() -> events.contains("onShow")));
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the dismissal's posted work, so onClose is logged before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("onClose"));

        assertFalse(interstitial.isValid());
        // A shown ad is used up. A second show must report CJ-10007, which is matched by prefix
        // because the message follows the code.
        interstitial.showAd(activity);
        assertNotNull(events.toString(), Ads.find(events, "onError[CJ-10007"));
    }
}
