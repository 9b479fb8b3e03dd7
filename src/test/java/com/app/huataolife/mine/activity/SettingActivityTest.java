/*
 * Exercises the settings screen and the screens it opens. Each test signs in through the Backend
 * rule, walks the UI, and checks the results both on screen and by calling the API directly. The
 * flows cover the update offer and logout, setting a trade password behind an SMS check followed
 * by account deletion, changing the login password by code, and feedback with and without images.
 * SMS codes are read back from the fake server, and the helpers below fill in or tap views found
 * by walking the view tree.
 */
package com.app.huataolife.mine.activity;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.PhotoBean;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.luck.picture.lib.PictureSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (the Mine tab's settings row) — version check and logout; login password; trade password and account deletion; feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void newVersionIsOfferedAndLogoutEndsTheSession() {
        backend.signIn("13800000001", "abc123");
        // The update row depends on the config that loadReviewInfo fetches, so the config must be
        // present before the activity is built.
        UserManager.loadReviewInfo(null);
        Ui.waitFor(() -> UserManager.getConfig() != null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.waitFor(() -> setting.llUpdate.getVisibility() == View.VISIBLE);
        Ui.tap(setting.llUpdate);
        // The update offer is a dialog; dismissing it makes the logout dialog the latest one for
        // the steps below.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        Ui.tap(setting.findViewById(R.id.tv_logout));
        // The logout dialog's button is matched by the set_logout_sure text, searched across the
        // dialog's whole decor view.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.set_logout_sure));
        Ui.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // After logout the old session no longer works: a direct user-info call now gets code 401
        // instead of data.
        assertEquals(401, ApiClient.getInstance().getApi().getUserInfo(new RequestBaseBean()).blockingFirst().getCode());
    }

    @Test
    public void tradePasswordThenAccountDeletion() {
        backend.signIn("13800000001", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PaySettingActivity pay = HomeTab.open(setting, R.id.rl_pay, PaySettingActivity.class);
        // With no trade password set yet, the row offers to set one; after the password is saved,
        // the same row switches to the change wording.
        assertEquals("设置交易密码", pay.tvPassword.getText().toString());
        LogOffActivity identity = HomeTab.open(pay, R.id.rl_password, LogOffActivity.class);
        assertEquals("身份验证", identity.tvTitle.getText().toString());
        String code = sendCode(identity);
        // A wrong code goes first to check the error toast, then the real code the server sent.
        confirm(identity, "000000");
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        confirm(identity, code);
        Ui.waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        // The trade password screen is built from the intent the identity screen started, so it
        // receives the same extras.
        SetTradePasswordActivity trade = Robolectric.buildActivity(SetTradePasswordActivity.class,
                shadowOf(identity).getNextStartedActivity()).setup().get();
        type(trade.splitEditText, "123456");
        // The password is typed twice; advancing the main looper 1100 ms between the two entries
        // lets any delayed work posted after the first entry run before the second.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        type(trade.splitEditText, "123456");
        Ui.tap(trade.tvConfirm);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog submits the password; both the trade screen and the identity
        // screen then finish, and the pay screen's row shows the new state.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.waitFor(() -> trade.isFinishing() && identity.isFinishing());
        assertEquals("修改交易密码", pay.tvPassword.getText().toString());

        LogOffTipActivity tip = HomeTab.open(setting, R.id.rl_log_off, LogOffTipActivity.class);
        LogOffActivity logOff = HomeTab.open(tip, R.id.tv_confirm, LogOffActivity.class);
        // Account deletion reuses LogOffActivity behind the tip screen; after a correct code the
        // app goes back to phone login.
        confirm(logOff, sendCode(logOff));
        Ui.waitFor(() -> shadowOf(logOff).peekNextStartedActivity() != null);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(logOff).getNextStartedActivity().getComponent().getClassName());
        LoginPhoneRequest login = new LoginPhoneRequest();
        login.setPhone("13800000001");
        login.setPassword("abc123");
        BaseResponse<UserInfo> answer = ApiClient.getInstance().getApi().loginByPhone(login).blockingFirst();
        // The deletion is checked on the server: the old phone and password now get the
        // not-registered message instead of a login.
        assertEquals("该手机号未注册，请使用验证码登录", answer.getMsg());
    }

    @Test
    public void loginPasswordByCode() {
        backend.signIn("13800000001", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SetIdentityActivity identity = HomeTab.open(setting, R.id.rl_login, SetIdentityActivity.class);
        // The identity screen is prefilled with the signed-in phone.
        assertEquals("13800000001", identity.etPhone.getText().toString());
        Ui.tap(identity.tvSend);
        // The fake server records each code it sends, so waiting on it shows the send request has
        // gone through.
        Ui.waitFor(() -> backend.server.lastSmsCode("13800000001") != null);
        identity.etCode.setText("000000");
        Ui.tap(identity.tvLogin);
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        identity.etCode.setText(backend.server.lastSmsCode("13800000001"));
        Ui.tap(identity.tvLogin);
        Ui.waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        SetLoginPasswordActivity password = Robolectric.buildActivity(SetLoginPasswordActivity.class,
                shadowOf(identity).getNextStartedActivity()).setup().get();
        password.etPassword.setText("newpass1");
        password.etPassword2.setText("newpass2");
        Ui.tap(password.tvLogin);
        // Mismatched passwords are caught on screen before any request, so the toast is read at
        // once without waiting.
        assertEquals(password.getString(R.string.sea_diff_password), ShadowToast.getTextOfLatestToast());
        password.etPassword2.setText("newpass1");
        Ui.tap(password.tvLogin);
        Ui.waitFor(() -> password.isFinishing() && identity.isFinishing());
        LoginPhoneRequest login = new LoginPhoneRequest();
        login.setPhone("13800000001");
        login.setPassword("newpass1");
        // The new password must work for a direct login, which returns code 200.
        assertEquals(200, ApiClient.getInstance().getApi().loginByPhone(login).blockingFirst().getCode());
    }

    @Test
    public void feedbackThroughCustomerService() {
        backend.signIn("13800000001", "abc123");
        HomeActivity home = HomeTab.start();
        // showTab(3) shows the Mine tab, where the ll_setting row lives.
        home.showTab(3);
        SettingActivity setting = HomeTab.open(home, R.id.ll_setting, SettingActivity.class);
        SetCustomerServiceActivity service = HomeTab.open(setting, R.id.rl_service, SetCustomerServiceActivity.class);
        SetFeedbackActivity feedback = HomeTab.open(service, R.id.rl_feedback, SetFeedbackActivity.class);
        Ui.tap(feedback.tvSubmit);
        // An empty feedback is refused with a prompt before anything is sent.
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        feedback.etFeedback.setText("提现到账时间能再快一些吗");
        Ui.tap(feedback.tvSubmit);
        Ui.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSendsTheImagesLeftAfterRemovals() throws Exception {
        backend.signIn("13800000001", "abc123");
        // The picker path needs the storage permission granted on the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetFeedbackActivity feedback = Robolectric.buildActivity(SetFeedbackActivity.class).setup().get();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            // Creates three files, fb0.png to fb2.png, whose paths feed the picker.
            paths[i] = Ui.picture("fb" + i + ".png").getPath();
        }
        // The paths go to PictureSelector.choose before the picker opens; tapping row 0's image
        // opens the picker and Ui.returnPicked hands the result back.
        PictureSelector.choose(paths);
        Ui.row(feedback.recyclerView, 0).findViewById(R.id.iv_image).performClick();
        Ui.returnPicked(feedback);
        // The list reaches three entries only when all three uploads have returned.
        Ui.waitFor(() -> SetFeedbackActivity.getUploadedPhotos(feedback).size() == 3);
        // The URL of the middle upload, trimmed, is the one value expected to be sent.
        String second = ((PhotoBean) SetFeedbackActivity.getUploadedPhotos(feedback).get(1)).getImageUrl().trim();
        // The first picture is removed, then the last one: only the second is sent.
        removeImage(feedback, 0);
        // Removing position 0 turns [fb0, fb1, fb2] into [fb1, fb2], so position 1 is now fb2,
        // which leaves only fb1.
        removeImage(feedback, 1);
        feedback.etFeedback.setText("截图见附件");
        Ui.tap(feedback.tvSubmit);
        Ui.waitFor(feedback::isFinishing);
        // With a single image left, imageUrls holds just its URL.
        assertEquals(second, feedback.imageUrls);
    }

    private static void removeImage(SetFeedbackActivity feedback, int position) {
        // RecyclerView only returns holders for rows that are laid out, so the list is measured
        // and laid out at 1080×1920 first; otherwise the lookup below can return null.
        feedback.recyclerView.measure(0, 0);
        feedback.recyclerView.layout(0, 0, 1080, 1920);
        feedback.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_del).performClick();
    }

    /** Asks for an SMS code; returns the code the server sent. */
    private String sendCode(LogOffActivity screen) {
        Ui.tap(screen.tvSend);
        Ui.waitFor(() -> backend.server.lastSmsCode("13800000001") != null);
        // The phone number is fixed at 13800000001, so this helper only suits tests signed in with
        // that number.
        return backend.server.lastSmsCode("13800000001");
    }

    private static void confirm(LogOffActivity screen, String code) {
        // Sets the code, then taps the screen's confirm button, whichever flow the LogOffActivity
        // is serving.
        screen.etCode.setText(code);
        Ui.tap(screen.findViewById(R.id.tv_confirm));
    }

    private static void type(View view, String text) {
        // Every EditText under the view gets the whole text, not one character each.
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                type(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void tapText(View view, String text) {
        // Clicks every TextView whose text matches exactly; the walk does not stop at the first
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
