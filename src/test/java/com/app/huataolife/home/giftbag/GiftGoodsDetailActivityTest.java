/*
 * Exercises the gift goods detail screen for goods id 1 against the stub backend. openGoods builds
 * the screen with the intent extra the app uses and waits for the title, which each test needs
 * before tapping. For one user, buy starts order confirmation carrying the goods. For a user who
 * bought before, buy shows a dialog and starts nothing. Sharing walks the share dialog, the
 * contact picker and the send dialog, then checks that a chat peer received the card.
 */
package com.app.huataolife.home.giftbag;

import static com.app.huataolife.support.Ui.tap;
import static com.app.huataolife.home.giftbag.GiftScreens.findText;
import static com.app.huataolife.home.giftbag.GiftScreens.latestDialogView;
import static com.app.huataolife.home.giftbag.GiftScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.dialog.GiftGoodsShareDialogFragment;
import com.app.huataolife.dialog.GiftGoodsShareFriendDialogFragment;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Goods detail, buy through the gate and the one-time purchase check; share to a friend
 * as a gift-goods chat message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftGoodsDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Sign-in is left to each test, because the tests use different accounts.
        GiftScreens.prepare();
    }

    /** Opens goods 1 the way GiftGoodsDetailActivity.start2 does and waits for its detail. */
    private GiftGoodsDetailActivity openGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftGoodsDetailActivity.class);
        // The id is put as a long (1L), the same type the gift mall test reads back with
        // getLongExtra.
        intent.putExtra("itemId", 1L);
        GiftGoodsDetailActivity detail = Robolectric.buildActivity(GiftGoodsDetailActivity.class, intent).setup().get();
        // Buy and share both need the loaded detail, so every test passes through this wait.
        waitUntil("detail", () -> "玻尿酸补水面膜礼盒".equals(detail.title.getText().toString()));
        return detail;
    }

    @Test
    public void buyOpensOrderConfirmWithTheGoods() {
        backend.signIn("13800000001", "abc123");
        GiftGoodsDetailActivity detail = openGoods();
        assertEquals("999.00", detail.tv_original.getText().toString());

        tap(detail.findViewById(R.id.tv_buy));
        // A one-element array lets the lambda store the intent it finds, since a lambda can
        // capture only effectively final locals. The assertions then use that same intent.
        Intent[] next = new Intent[1];
        // The started screen is polled rather than read once, as the start follows a server
        // response and not the tap itself.
        waitUntil("order confirm", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(GiftOrderConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        GiftBagGoodsInfo goods = (GiftBagGoodsInfo) next[0].getSerializableExtra("giftBagInfo");
        assertEquals(Long.valueOf(1), goods.getId());
    }

    @Test
    public void aUserWhoBoughtBeforeCannotBuyAgain() {
        // A different stub account, one whose record holds a past gift purchase.
        backend.signIn("13800000041", "gift123");
        GiftGoodsDetailActivity detail = openGoods();

        tap(detail.findViewById(R.id.tv_buy));
        waitUntil("cannot-buy dialog", () -> findText(latestDialogView(), "礼包只有一次购买机会") != null);
        // Null shows that the dialog came instead of the order screen, not alongside it.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheGoodsCardToAChosenFriend() {
        backend.signIn("13800000001", "abc123");
        // The peer connects before the goods are opened, so that it is there to receive the card
        // pulled at the end.
        ChatPeer.connect();
        GiftGoodsDetailActivity detail = openGoods();
        tap(detail.findViewById(R.id.iv_share));
        // The share dialog is looked up by tag right after the tap, without a wait.
        GiftGoodsShareDialogFragment share = (GiftGoodsShareDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("GiftGoodsShareDialogFragment");
        tap(share.htFriend);
        Intent contactIntent = shadowOf(detail).getNextStartedActivity();
        // Robolectric records a started activity but does not run it, so the contact screen is
        // built here from the intent the share dialog started.
        GiftContactActivity contacts = Robolectric.buildActivity(GiftContactActivity.class, contactIntent).setup().get();
        waitUntil("friends", () -> Ui.listShows(contacts.rvMyFriend, "白雪"));
        // The friend is picked by the shown name rather than by position, so list order does not
        // matter.
        tap(row(contacts.rvMyFriend, "白雪"));
        tap(contacts.tvConfirm);
        GiftGoodsShareFriendDialogFragment send = (GiftGoodsShareFriendDialogFragment) contacts
                .getSupportFragmentManager().findFragmentByTag("GiftGoodsShareFriendDialogFragment");
        tap(send.getView().findViewById(R.id.tv_confirm));
        // The contact screen finishing is the app's sign that sending was done; the delivery check
        // follows.
        waitUntil("contact screen closed", contacts::isFinishing);
        // Polls the messages pulled for im-10004 until one contains the goods title, passing 100
        // to the wait.
        waitUntil("card delivered", 100, () -> ChatPeer.pull("im-10004").toString().contains("玻尿酸补水面膜礼盒"));
    }

    /** The row of the friend list showing the name, bound as the list binds it. */
    private static View row(RecyclerView list, String name) {
        // Rows are searched in adapter order, and the first row that shows the name is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Ui.row(list, i);
            if (Ui.hasText(row, name)) {
                return row;
            }
        }
        // No match fails the test naming the friend, for example "no row shows 白雪".
        throw new AssertionError("no row shows " + name);
    }
}
