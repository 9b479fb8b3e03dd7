/*
 * Drives the gift-bag order flow under Robolectric against the Backend rule, with one test user
 * signed in before each test. openConfirm fetches goods 1 through the real ApiClient and passes it
 * to the confirm screen, so both tests start from the same screen state. Robolectric does not
 * launch started activities itself, so the first test builds each follow-on screen from the intent
 * the previous screen started. Wherever a network answer must arrive first, it waits on the main
 * looper with GiftScreens.waitUntil.
 */
package com.app.huataolife.home.giftbag;

import static com.app.huataolife.support.Ui.tap;
import static com.app.huataolife.home.giftbag.GiftScreens.findText;
import static com.app.huataolife.home.giftbag.GiftScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.huataolife.R;
import com.app.huataolife.dialog.MallJDAddressDialogFragment;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.request.GiftGoodsDetailRequest;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.net.ApiClient;

/**
 * Order confirm → address editor with the region picker → save → the confirm screen
 * shows the address → submit → order, pay parameters, WeChat pay request; WeChat is not here,
 * so the order stays unpaid and the result screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftOrderConfirmActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // AppContext must point at this test's application before any screen or ApiClient call
        // uses it. prepare skips the init when it already does.
        GiftScreens.prepare();
        // Both tests open screens that call the backend, so a user is signed in before each test.
        backend.signIn("13800000001", "abc123");
    }

    /** Opens the confirm screen as the goods detail's buy does, for goods 1. */
    private GiftOrderConfirmActivity openConfirm() {
        GiftGoodsDetailRequest request = new GiftGoodsDetailRequest();
        request.goodId = 1L;
        // blockingFirst waits on the calling thread for the first emission, so the goods are in
        // hand before the intent is built.
        GiftBagGoodsInfo goods = ApiClient.getInstance().getApiService().getGiftBagInfo(request).blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftOrderConfirmActivity.class);
        // putExtra accepts the goods only because GiftBagGoodsInfo is Parcelable or Serializable;
        // no other putExtra overload takes an object.
        intent.putExtra("giftBagInfo", goods);
        // setup runs create, start, postCreate, resume and visible, so the views exist before the
        // caller taps them.
        GiftOrderConfirmActivity confirm = Robolectric.buildActivity(GiftOrderConfirmActivity.class, intent).setup().get();
        // Drains work already posted to the main thread before the caller starts tapping.
        ShadowLooper.idleMainLooper();
        return confirm;
    }

    @Test
    public void savedAddressShowsOnReturnAndTheSubmittedOrderStaysUnpaid() {
        GiftOrderConfirmActivity confirm = openConfirm();
        // The tap only records a started intent. The edit screen is built from that intent on the
        // next lines.
        tap(confirm.findViewById(R.id.ll_address));
        Intent editIntent = shadowOf(confirm).getNextStartedActivity();
        MallEditAddressActivity edit = Robolectric.buildActivity(MallEditAddressActivity.class, editIntent).setup().get();

        // Saving with every field empty is rejected with the receiver prompt.
        tap(edit.findViewById(R.id.tv_save));
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());

        edit.etName.setText("林晓");
        edit.etPhone.setText("13800000001");
        // Idling lets the picker's fragment transaction commit, so findFragmentByTag can find it.
        tap(edit.etArea);
        ShadowLooper.idleMainLooper();
        MallJDAddressDialogFragment picker = (MallJDAddressDialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag("MallAddressDialogFragment");
        // Each tap picks one level, in this order: province, city, district, street. findText
        // searches only visible views, so each level's entries must be showing before its name can
        // be tapped.
        for (String region : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            tap(findText(picker.getView(), region));
        }
        ShadowLooper.idleMainLooper();
        // The picked levels are joined with no separator.
        assertEquals("广东省深圳市南山区粤海街道", edit.etArea.getText().toString());
        edit.etAddress.setText("科技园1号");
        tap(edit.findViewById(R.id.tv_save));
        // The edit screen finishing and the confirm screen showing the name are waited for
        // separately, because the confirm screen may update later.
        waitUntil("address saved", edit::isFinishing);
        waitUntil("address on confirm", () -> "林晓".equals(confirm.userName.getText().toString()));
        // The address shown is the area followed by the street line, again with no separator.
        assertEquals("广东省深圳市南山区粤海街道科技园1号", confirm.tvAddress.getText().toString());

        tap(confirm.findViewById(R.id.tv_submit));
        // A one-element array lets the lambda below store the intent, because a lambda cannot
        // reassign a local variable.
        Intent[] result = new Intent[1];
        // A 300 ms step advances the looper clock each round, so delayed retries in the pay chain
        // can fire. The wall-clock deadline becomes 5000 + 300 × 20 = 11000 ms.
        waitUntil("pay result", 300, () -> (result[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(GiftPayResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The default of true makes a missing extra fail the check, so only an explicit false
        // passes.
        assertFalse(result[0].getBooleanExtra("paid", true));
        PayResultRequest query = new PayResultRequest();
        query.orderNo = result[0].getStringExtra("orderNo");
        // The order is queried again from the server, and status 0 is taken as unpaid.
        assertEquals(Integer.valueOf(0),
                ApiClient.getInstance().getApiService().getOrderInfo(query).blockingFirst().getData().getStatus());
        GiftPayResultActivity shown = Robolectric.buildActivity(GiftPayResultActivity.class, result[0]).setup().get();
        // startsWith allows further text after the unpaid notice.
        assertTrue(shown.tvState.getText().toString().startsWith("订单未支付"));
    }

    @Test
    public void submitWithoutAnAddressAsksForOne() {
        GiftOrderConfirmActivity confirm = openConfirm();
        // The toast is checked right after the tap, with no looper wait, so the prompt must be
        // raised synchronously by the tap itself.
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
    }
}
