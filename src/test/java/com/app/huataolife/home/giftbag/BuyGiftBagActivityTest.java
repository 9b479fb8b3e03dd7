/*
 * Starts the tier screen with a hand-built intent carrying position 3, checks the title shown for
 * that tier, and checks that submit starts the gift mall. No sign-in happens; setUp only runs
 * GiftScreens.prepare.
 */
package com.app.huataolife.home.giftbag;

import static com.app.huataolife.support.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.huataolife.R;
import com.app.huataolife.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The medal gift bag tier screen leads to the gift mall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyGiftBagActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before each test, ahead of building any activity.
        GiftScreens.prepare();
    }

    @Test
    public void goldTierShowsItsBagAndSubmitOpensTheMall() {
        // What BuyGiftBagActivity.launch(activity, 3) sends, as MyMedalActivity does for an unlit medal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGiftBagActivity.class);
        // 3 is the same value MyMedalActivityTest expects in the intent for the unlit gold medal.
        // Here it must produce the 购买金牌礼包 title.
        intent.putExtra("position", 3);
        BuyGiftBagActivity tier = Robolectric.buildActivity(BuyGiftBagActivity.class, intent).setup().get();
        assertEquals("购买金牌礼包", tier.tvTitle.getText().toString());

        tap(tier.findViewById(R.id.tv_submit));
        Intent next = shadowOf(tier).getNextStartedActivity();
        assertEquals(GiftBagShopActivity.class.getName(), next.getComponent().getClassName());
    }
}
