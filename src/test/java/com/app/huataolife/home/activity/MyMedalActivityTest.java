package com.app.huataolife.home.activity;

import com.app.huataolife.R;
import com.app.huataolife.dialog.MedalShareDialogFragment;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.home.giftbag.BuyGiftBagActivity;
import com.app.huataolife.mine.activity.UserInfoActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.UserManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My medals (Home tab avatar, then the grade row) lists the medals (lit by member level) and
 * the next level's needs; a lit medal opens its share card, which saves as an image; an unlit
 * gold one opens the gold gift bag.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMedalActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void medalsRulesShareCardAndBuy() {
        backend.signIn("13800000001", "abc123");
        UserManager.loadShenHeInfo(null);
        Ui.waitFor(() -> UserManager.getShenHeInfo() != null);
        UserInfoActivity userInfo = HomeTab.open(HomeTab.start(), R.id.rl_img, UserInfoActivity.class);
        MyMedalActivity screen = HomeTab.open(userInfo, R.id.rl_grade, MyMedalActivity.class);

        Ui.waitFor(() -> screen.recycler.getAdapter().getItemCount() == 6);
        Ui.waitFor(() -> "银牌合伙人".equals(screen.nowLevelName.getText().toString()));
        assertEquals("5000", screen.tvARequire.getText().toString());
        assertEquals("12", screen.tvDNum.getText().toString());
        assertEquals("30", screen.tvDRequire.getText().toString());

        // The bronze medal is lit for a level-1 user: its card saves to the gallery.
        Ui.row(screen.recycler, 0).performClick();
        Ui.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("MedalShareDialogFragment") != null);
        MedalShareDialogFragment card = (MedalShareDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MedalShareDialogFragment");
        Ui.tap(card.requireDialog().findViewById(R.id.tv_save));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        card.dismiss();

        // The gold medal is not: it leads to buying the gold gift bag.
        Ui.tap(Ui.row(screen.recycler, 2));
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyGiftBagActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("position", 0));
    }
}
