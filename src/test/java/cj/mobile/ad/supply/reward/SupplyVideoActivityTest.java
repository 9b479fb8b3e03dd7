/*
 * Drives the reward flow that ends in SupplyVideoActivity. The play helper inits the ad layer and
 * loads a reward ad id until isValid. It then shows the ad, checks that SupplyVideoActivity was
 * started and onShow logged, and builds that activity from the started intent. One test seeks to
 * 15 s and expects a reward token and signed reports on the ad server. The other seeks to 8 s,
 * completes the video twice and expects the close button, a single reward, and onClose after
 * closing.
 */
package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.VideoView;

import com.app.huataolife.support.Ads;
import com.app.huataolife.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;
import cj.mobile.R;
import cj.mobile.listener.CJRewardListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When no network fills a reward video, the self-served video from "ad/supply" wins; showing it
 * opens SupplyVideoActivity, which plays and rewards after 15 s (reward reported to the ad server,
 * token to the caller).
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyVideoActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void supplyVideoPlaysAndRewards() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        CJRewardVideo reward = CJRewardVideo.getInstance();
        SupplyVideoActivity player = play(events).get();

        ((VideoView) player.findViewById(R.id.video)).seekTo(15_000);
        // Advances the main looper by one second, so timed work posted by the player runs and sees
        // the sought position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String rewarded = Ads.find(events, "onReward[");
        assertNotNull(events.toString(), rewarded);
        // Strips the "onReward[" prefix and the closing bracket, leaving the token the caller
        // received.
        String token = rewarded.substring("onReward[".length(), rewarded.length() - 1);
        // The token is Base64 of the request id and the app id joined by "|"; for request id 42 it
        // decodes to "42|YOUR_CJ_AD_APP_ID".
        assertEquals(reward.requestId + "|YOUR_CJ_AD_APP_ID", new String(Base64.decode(token, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertTrue(Ads.waitFor(() -> backend.server.adLog().toString().contains("\"signOk\":true")
                && backend.server.adLog().toString().contains("/api/report/show")));
    }

    /** A video shorter than the 15 s reward time ends with the close button shown. */
    @Test
    public void shortVideoEndsWithACloseButton() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        ActivityController<SupplyVideoActivity> controller = play(events);
        SupplyVideoActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video);
        video.seekTo(8_000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Completion is triggered by calling the listener the activity registered, with a null
        // MediaPlayer.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.closeButton.getVisibility());
        // Back on the screen, the video plays again to its end: the reward is not given twice.
        controller.pause().resume();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Counted rather than tested for presence, so a second reward from the replay fails the
        // test.
        assertEquals(events.toString(), 1, events.stream().filter(e -> e.startsWith("onReward[")).count());
        player.closeButton.performClick();
        assertTrue(events.toString(), player.isFinishing() && events.contains("onClose"));
    }

    /** Loads the self-served reward video, shows it and builds the player it starts. */
    private static ActivityController<SupplyVideoActivity> play(List<String> events) throws Exception {
        CJMobileAd.init(RuntimeEnvironment.getApplication(), "YOUR_CJ_AD_APP_ID", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CJRewardVideo reward = CJRewardVideo.getInstance();
        reward.setListener(Ads.listener(CJRewardListener.class, events));
        // The listener was set on the shared instance just above, so this load's callbacks land in
        // the test's events.
        reward.setMainActivity(activity).loadAd("YOUR_SUPPLY_REWARD_AD_ID");
        assertTrue(events.toString(), Ads.waitFor(reward::isValid));

        reward.setUserId("10001").setExtend("");
        reward.showAd(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyVideoActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent the ad started, so the activity gets the same extras a real launch
        // would carry.
        ActivityController<SupplyVideoActivity> player = Robolectric.buildActivity(SupplyVideoActivity.class, started).setup();
        assertTrue(events.toString(), events.contains("onShow"));
        return player;
    }
}
