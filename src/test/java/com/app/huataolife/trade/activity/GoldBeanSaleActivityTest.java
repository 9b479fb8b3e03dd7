/*
 * Robolectric tests that drive the gold bean sale and the payment QR code screens against the
 * fresh stub server that the Backend rule starts for each test. The first test goes from the
 * trading hall to the sale form and checks the form's local checks. It then sees the server refuse
 * the sale, uploads a code through UploadQRCodeActivity and the picture picker, and submits the
 * same sale again. payCodes() reads the codes straight from the server, so the assertions check
 * what was stored there, not what the screen shows.
 */
package com.app.huataolife.trade.activity;

import android.Manifest;
import android.content.Intent;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.mine.activity.UploadQRCodeActivity;
import com.app.huataolife.pojo.ht.PayCodeInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.luck.picture.lib.PictureSelector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own payment QR codes: a sale from the hall is refused while the seller has none
 * and opens UploadQRCodeActivity, where a picked image is uploaded and saved as the code; then the
 * sale goes through. The form's own checks (no amount, price out of range) come first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuaTaoApplication.class)
public class GoldBeanSaleActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit runs this even when a test fails, so a pinned trade clock never leaks into the next
     * test.
     */
    @After
    public void clock() {
        TradeClock.restore();
    }

    @Test
    public void saleNeedsAPayCodeWhichIsUploaded() throws Exception {
        // The hour is pinned before any trade screen opens, so the price range and rules they load
        // are the same on every run.
        TradeClock.localHour(12);
        backend.signIn("13800000701", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyTradingHallActivity2 hall = Robolectric.buildActivity(MyTradingHallActivity2.class).setup().get();
        // The hall's bean info arrives from the server on the main looper, so the tap waits until
        // it has been set.
        Ui.waitFor(() -> hall.getGoldBeanInfo() != null);
        Ui.tap(hall.tvSale);
        GoldBeanSaleActivity sale = Robolectric.buildActivity(GoldBeanSaleActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        assertEquals("今日交易价格区间：1.08 - 1.32 元/金豆", sale.tvInfo.getText().toString());

        Ui.tap(sale.tvSubmit);
        assertEquals("请输入金豆数量", ShadowToast.getTextOfLatestToast());
        sale.etAmount.setText("5");
        sale.etPrice.setText("1.50");
        Ui.tap(sale.tvSubmit);
        // 1.50 is above the upper bound 1.32 shown in tvInfo, so the form refuses before anything
        // is sent.
        assertEquals("单价需在 1.08 - 1.32 之间", ShadowToast.getTextOfLatestToast());
        sale.etPrice.setText("1.20");
        // The total is amount × price: 5 × 1.20 = 6.00.
        assertEquals("合计：¥6.00", sale.tvTotal.getText().toString());
        Ui.tap(sale.tvSubmit);
        TradeClock.typePassword(sale, "135790");
        // This refusal comes from the server after the password is typed, so the test waits for it
        // rather than reading the toast at once.
        Ui.waitFor(() -> "请先上传收款码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent codes = shadowOf(sale).getNextStartedActivity();
        assertEquals(UploadQRCodeActivity.class.getName(), codes.getComponent().getClassName());

        // The add tile opens the picker; the picked image is uploaded and saved as the code.
        UploadQRCodeActivity upload = Robolectric.buildActivity(UploadQRCodeActivity.class, codes).setup().get();
        File picture = Ui.picture("alipay.png");
        // The picker launched later returns this file.
        PictureSelector.choose(picture.getPath());
        // One item means only the add tile is shown, with no codes yet.
        Ui.waitFor(() -> upload.recyclerView.getAdapter().getItemCount() == 1);
        Ui.row(upload.recyclerView, 0).findViewById(R.id.iv_image).performClick();
        Ui.returnPicked(upload);
        Ui.waitFor(() -> payCodes().size() == 1);
        try (InputStream in = new URL(payCodes().get(0).getPaymentImageUrl()).openStream()) {
            // The stored image URL serves back as many bytes as the picked file has, so the upload
            // kept the whole image.
            assertEquals(picture.length(), in.readAllBytes().length);
        }

        // With a code the same sale is taken: it closes and the beans leave the balance.
        Ui.tap(sale.tvSubmit);
        TradeClock.typePassword(sale, "135790");
        Ui.waitFor(sale::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server now reports 0 golden beans after the 5 offered left the balance.
        assertEquals("0", ApiClient.getInstance().getApi().getAccountInfo(new RequestBaseBean()).blockingFirst().getData().getGoldenBean());
    }

    @Test
    public void removedPayCodesLeaveTheServer() throws Exception {
        backend.signIn("13800000701", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadQRCodeActivity upload = Robolectric.buildActivity(UploadQRCodeActivity.class).setup().get();
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            paths[i] = Ui.picture("code" + i + ".png").getPath();
        }
        // Both files come back from a single pick, so two codes are stored.
        PictureSelector.choose(paths);
        Ui.waitFor(() -> upload.recyclerView.getAdapter().getItemCount() == 1);
        Ui.row(upload.recyclerView, 0).findViewById(R.id.iv_image).performClick();
        Ui.returnPicked(upload);
        Ui.waitFor(() -> payCodes().size() == 2);
        String second = payCodes().get(1).getPaymentImageUrl();
        removeCode(upload, 0);
        Ui.waitFor(() -> payCodes().size() == 1);
        // Removing position 0 leaves only the second upload on the server.
        assertEquals(second, payCodes().get(0).getPaymentImageUrl());
        removeCode(upload, 0);
        Ui.waitFor(() -> payCodes().isEmpty());
    }

    private static void removeCode(UploadQRCodeActivity upload, int position) {
        // Rows are laid out first because findViewHolderForAdapterPosition returns null for rows
        // that were never laid out.
        upload.recyclerView.measure(0, 0);
        upload.recyclerView.layout(0, 0, 1080, 1920);
        upload.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_del).performClick();
    }

    /**
     * Each call is a new blocking request, so waits that poll this see the server's current list.
     */
    private static List<PayCodeInfo> payCodes() {
        return ApiClient.getInstance().getApiService().getPayCodes(new RequestBaseBean()).blockingFirst().getData();
    }
}
