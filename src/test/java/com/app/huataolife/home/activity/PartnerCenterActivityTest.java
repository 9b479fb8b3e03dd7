package com.app.huataolife.home.activity;

import android.content.Intent;

import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.home.giftbag.GiftOrderConfirmActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.app.core.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The partner center lists the gift bags; a row opens that bag, submit opens the purchase
 * pages at the bag's tier, and buying there orders the chosen goods; a user who already bought a
 * bag is told there is only one purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerCenterActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void giftBagsRulesAndBuyOrders() {
        backend.signIn("13800000001", "abc123");
        UserManager.fetchAppData(null);
        Ui.waitFor(() -> UserManager.getAppData() != null);
        PartnerCenterActivity center = Robolectric.buildActivity(PartnerCenterActivity.class).setup().get();
        Ui.waitFor(() -> center.rvGift.getAdapter().getItemCount() == 3);

        Ui.tap(center.findViewById(R.id.txt_right));
        Intent rules = shadowOf(center).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.toUri(0).contains("partner-rules.html"));

        // A row's buy opens that bag with one tab per goods.
        Ui.row(center.rvGift, 0).findViewById(R.id.tv_buy).performClick();
        Intent bag = shadowOf(center).getNextStartedActivity();
        PartnerCenterActivity3 bronze = Robolectric.buildActivity(PartnerCenterActivity3.class, bag).setup().get();
        assertEquals(3, bronze.tabLayout.getTabCount());

        // Submit opens the purchase pages at the bronze tier; buying there orders its first goods.
        Ui.tap(center.tvSubmit);
        Intent buy = shadowOf(center).getNextStartedActivity();
        assertEquals(1, buy.getIntExtra("position", -1));
        PartnerCenterActivity2 purchase = Robolectric.buildActivity(PartnerCenterActivity2.class, buy).setup().get();
        Ui.waitFor(() -> purchase.banner.getRealCount() == 3);
        Ui.tap(purchase.tvSubmit);
        Ui.waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null);
        Intent order = shadowOf(purchase).getNextStartedActivity();
        assertEquals(GiftOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("精华水乳套装", ((GiftBagGoodsInfo) order.getSerializableExtra("giftBagInfo")).getName());

        // One gift bag per user: who has bought one is told so.
        backend.signIn("13900000051", "wc123456");
        PartnerCenterActivity2 again = Robolectric.buildActivity(PartnerCenterActivity2.class, buy).setup().get();
        Ui.waitFor(() -> again.banner.getRealCount() == 3);
        Ui.tap(again.tvSubmit);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "礼包只有一次购买机会，无法补差价升级"));
    }
}
