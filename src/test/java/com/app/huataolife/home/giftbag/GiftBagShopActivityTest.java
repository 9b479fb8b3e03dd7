/*
 * Opens the gift mall from the Home tab's partner row and exercises its goods paging. One test
 * loads page one, adds page two through loadMoreGoods, switches classify tab and opens a goods.
 * The other stops the stub server so a load-more fails, checks that the page counter is given
 * back, restarts the server on the same port and loads the page again. Each wait carries a label
 * naming its condition.
 */
package com.app.huataolife.home.giftbag;

import static com.app.huataolife.support.Ui.tap;
import static com.app.huataolife.home.giftbag.GiftScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The gift mall, opened from the Home tab's partner row, shows banners, classify tabs and the goods of the picked classify. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftBagShopActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        GiftScreens.prepare();
        // Sign-in follows prepare in setUp, so both tests start from the same signed-in state.
        backend.signIn("13800000001", "abc123");
    }

    @Test
    public void classifyTabsPageTheGoodsAndAGoodsOpensItsDetail() {
        GiftBagShopActivity shop = HomeTab.open(HomeTab.start(), R.id.rl_partner, GiftBagShopActivity.class);
        // The adapter is captured once, so the counts below rely on the list keeping this same
        // adapter across pages and classifies.
        RecyclerView.Adapter<?> goods = shop.fvGoods.getAdapter();
        // The first classify has 12 goods: page 1 holds 10, load-more brings the other 2.
        waitUntil("first page", () -> goods.getItemCount() == 10);
        waitUntil("banner", () -> shop.asBanner.getVisibility() == View.VISIBLE);
        assertEquals(5, shop.transformers.getDataList().size());
        shop.loadMoreGoods();
        // 12 = 10 from page 1 + 2 from page 2, which shows that the second page is appended rather
        // than swapped in.
        waitUntil("second page", () -> goods.getItemCount() == 12);

        // The classify strip keeps its tab views in a RecyclerView as child 0. The wait below
        // ensures a second tab view exists before it is tapped.
        RecyclerView tabs = (RecyclerView) shop.transformers.getChildAt(0);
        waitUntil("tabs laid out", () -> tabs.getChildCount() > 1);
        tap(tabs.getChildAt(1));
        // The count falls from 12 to 3, so picking another classify replaces the list instead of
        // adding to it.
        waitUntil("second classify", () -> goods.getItemCount() == 3);

        waitUntil("goods laid out", () -> shop.fvGoods.getChildCount() > 0);
        tap(shop.fvGoods.getChildAt(0));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(GiftGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // 13 is the id of the first goods of the second classify, the row just tapped; the extra
        // is read as a long.
        assertEquals(13L, next.getLongExtra("itemId", 0));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        GiftBagShopActivity shop = HomeTab.open(HomeTab.start(), R.id.rl_partner, GiftBagShopActivity.class);
        RecyclerView.Adapter<?> goods = shop.fvGoods.getAdapter();
        waitUntil("first page", () -> goods.getItemCount() == 10);
        // The second page fails while the backend is down, then loads once it is back.
        int port = backend.server.port();
        backend.server.stop();
        shop.loadMoreGoods();
        // After page 1, pageNum is 1. It returns to 1 once the failed request is done, so the next
        // loadMoreGoods asks for page 2 again.
        waitUntil("failed page given back", () -> shop.pageNum == 1);
        // The running server is stored back in backend.server in place of the stopped one.
        backend.server = StubServer.start(port);
        shop.loadMoreGoods();
        waitUntil("second page", () -> goods.getItemCount() == 12);
    }
}
