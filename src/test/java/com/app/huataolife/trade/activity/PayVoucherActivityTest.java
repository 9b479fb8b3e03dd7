/*
 * Walks the seller's gold-bean records under Robolectric: HomeTab opens the records screen from
 * the Mine tab, soldTab finds the sold page among its fragments, and the list is scanned for the
 * row awaiting verification. Each screen is built by hand from the Intent the previous tap
 * started. The result is then checked against the server through the sold helper, which uses the
 * same API client as the app, rather than against the screen.
 */
package com.app.huataolife.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.mine.fragment.MyGoldBeanTradeFragment;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's sold records (Mine tab → gold beans → sold): a matched trade's receiving code
 * (PayQrCodeActivity) and the buyer's payment proof, which the seller confirms (PayVoucherActivity);
 * a second confirm is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuaTaoApplication.class)
public class PayVoucherActivityTest {
    /**
     * JUnit applies this rule around each test, and the sign-in goes through it.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void sellerConfirmsTheBuyersProofFromTheRecords() {
        backend.signIn("13800000702", "abc123");
        HomeActivity home = HomeTab.start();
        home.showTab(3);
        MyGoldBeanRecordActivity records = HomeTab.open(home, R.id.rl_jDou, MyGoldBeanRecordActivity.class);
        // Page index 2 is the page soldTab finds by its position argument of 2.
        records.viewPager.setCurrentItem(2);
        RecyclerView list = soldTab(records).mReUseListView.getListView();
        // The scan below has no upper bound; it relies on this wait having seen such a row in the
        // list.
        Ui.waitFor(() -> Ui.listShows(list, "待核验"));
        View proofRow = null;
        for (int i = 0; proofRow == null; i++) {
            if (Ui.hasText(Ui.row(list, i), "待核验")) {
                proofRow = Ui.row(list, i);
            }
        }

        // The left button shows the seller's own receiving code; its image opens full size.
        Ui.tap(proofRow.findViewById(R.id.tv_left));
        PayQrCodeActivity code = Robolectric.buildActivity(PayQrCodeActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("查看收款码", code.tvTitle.getText().toString());
        assertEquals(View.GONE, code.tvSave.getVisibility());
        Ui.tap(code.ivIcon);
        Intent pager = shadowOf(code).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());

        // The right button opens the proof, which the seller confirms.
        Ui.tap(proofRow.findViewById(R.id.tv_right));
        Intent proof = shadowOf(records).getNextStartedActivity();
        PayVoucherActivity voucher = Robolectric.buildActivity(PayVoucherActivity.class, proof).setup().get();
        assertEquals("核验凭证", voucher.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, voucher.llSubmit.getVisibility());
        Ui.tap(voucher.tvSubmit);
        // The tip appears only after the server answers, so both the dialog and its text are
        // polled, the null check first because no dialog may have been shown yet.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Ui.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单已提交，审核中"));
        Dialog tip = ShadowDialog.getLatestDialog();
        // Confirming the tip is what finishes the voucher screen.
        Ui.tap(tip.findViewById(R.id.tv_confirm));
        assertTrue(voucher.isFinishing());
        // The status is read back from the server, not from the screen.
        assertEquals(2, sold(7304L).getRecordStatus());

        // The same proof again: the server's message is shown and the screen stays.
        PayVoucherActivity again = Robolectric.buildActivity(PayVoucherActivity.class, proof).setup().get();
        Ui.tap(again.tvSubmit);
        // String.valueOf turns the toast's CharSequence into a String so that equals can match it.
        Ui.waitFor(() -> "该订单已核验，请勿重复提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!again.isFinishing());
    }

    private static MyGoldBeanTradeFragment soldTab(MyGoldBeanRecordActivity records) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            // requireArguments throws if a fragment of this class was added without arguments.
            if (fragment instanceof MyGoldBeanTradeFragment && fragment.requireArguments().getInt("position") == 2) {
                return (MyGoldBeanTradeFragment) fragment;
            }
        }
        // Thrown when no fragment with position 2 has been added yet.
        throw new AssertionError("no sold tab");
    }

    /** The signed-in seller's sold record with that id, as the server has it now. */
    private static RecordDetailInfo sold(long id) {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = 1;
        request.pageSize = 10;
        // Only the first page of ten is searched, so the record must be among the first ten the
        // server returns for this type.
        request.setType(2);
        // blockingFirst makes the test thread wait for the first response.
        for (RecordDetailInfo info : ApiClient.getInstance().getApiService().getGoldenBeanRecords(request).blockingFirst().getData().getList()) {
            if (info.getId() == id) {
                return info;
            }
        }
        throw new AssertionError("no record " + id);
    }
}
