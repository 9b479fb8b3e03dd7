package app.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.trade.activity.PayQrCodeActivity;
import com.app.huataolife.trade.activity.PayVoucherActivity;
import com.app.huataolife.trade.activity.RealNameActivity;

import app.ui.DialogHelper;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.AppContext;

/**
 * The gate in front of money and trade actions: the user must be signed in and real-name
 * verified. The is* checks (several names, one meaning) say whether the gate is passed; the
 * gate methods (login, toLogin, ... with a direct flag and a reason) send the user to the step
 * that is missing: the login screen without a session, else real-name verification, right away
 * when direct, otherwise after a dialog that gives the reason.
 */
public final class LoginManager {

    /** Gate reason: a feature that needs verification. */
    public static final int REASON_FEATURE = 1;
    /** Gate reason: withdrawing money. */
    public static final int REASON_WITHDRAW = 2;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether a user is signed in on this device. */
    private boolean hasSession() {
        return currentUser() != null && !TextUtils.isEmpty(UserManager2.getToken());
    }

    /** Whether the signed-in user is real-name verified. */
    public boolean isRealNameVerified() {
        UserInfo user = currentUser();
        return user != null && user.getVerified() == 1 && hasSession();
    }

    public boolean isLoggedIn() {
        return isRealNameVerified();
    }

    public boolean isLogin() {
        return isRealNameVerified();
    }

    public boolean isRunning() {
        return isRealNameVerified();
    }

    public boolean isAuthenticated() {
        return isRealNameVerified();
    }

    /**
     * Whether the withdraw screen can open: it needs the user's account loaded. When it is not,
     * a toast says so and the account is loaded for the next tap.
     */
    public boolean canWithdraw() {
        if (UserManager2.getUserAccount() != null) {
            return true;
        }
        Context context = AppContext.getCurrentContext();
        if (context != null) {
            Toast.makeText(context, "账户信息加载中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        UserManager.fetchUserAccount(null);
        return false;
    }

    /**
     * Sends the user to the missing step: the login screen without a session; else, when not
     * verified, real-name verification, at once when direct, otherwise after a dialog giving
     * the reason ({@link #REASON_FEATURE}, {@link #REASON_WITHDRAW}).
     */
    public void login(boolean direct, int reason) {
        Activity activity = AppContext.getCurrentActivity();
        Context context = activity != null ? activity : AppContext.getContext();
        if (context == null) {
            return;
        }
        if (!hasSession()) {
            open(context, LoginPhoneActivity.class);
            return;
        }
        if (isRealNameVerified()) {
            return;
        }
        if (direct || activity == null || activity.isFinishing()) {
            open(context, RealNameActivity.class);
            return;
        }
        String message = reason == REASON_WITHDRAW ? "提现前需要先完成实名认证" : "该功能需要完成实名认证后才能使用";
        new DialogHelper().showConfirmDialog(activity, "实名认证", message, "取消", "去认证", Gravity.CENTER,
                new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            open(activity, RealNameActivity.class);
                        }
                    }
                });
    }

    public void startLogin(boolean direct, int reason) {
        login(direct, reason);
    }

    public void toLogin(boolean direct, int reason) {
        login(direct, reason);
    }

    public void requestLogin(boolean direct, int reason) {
        login(direct, reason);
    }

    public void showLogin(boolean direct, int reason) {
        login(direct, reason);
    }

    public void start(boolean direct, int reason) {
        login(direct, reason);
    }

    public void verifyRealName(boolean direct, int reason) {
        login(direct, reason);
    }

    /**
     * Opens a gold-bean trade record behind the gate: payment QR codes (qrCode true) or the
     * payment proof screen.
     */
    public void openDetail(RecordDetailInfo info, boolean qrCode) {
        if (!isRealNameVerified()) {
            login(false, REASON_FEATURE);
            return;
        }
        Activity activity = AppContext.getCurrentActivity();
        if (activity == null || info == null) {
            return;
        }
        if (qrCode) {
            PayQrCodeActivity.start(activity, info);
        } else {
            PayVoucherActivity.start(activity, info);
        }
    }

    private UserInfo currentUser() {
        Context context = AppContext.getContext();
        return context != null ? UserManager2.getUserInfo(context) : UserManager2.getCurrentUser();
    }

    private static void open(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
