/*
 * Walks the app's start chain under Robolectric. It covers the first launch through consent,
 * permissions and the guide to login, later launches with and without a stored user, SMS and
 * password login, invite-code binding, and the home screen's tabs. Later launches go through
 * restart, which marks consent and the guide as done, optionally signs a user in, clears leftover
 * activities and the IM session, and reruns the application's onCreate to act as a new process in
 * the shared JVM. Ui.next follows each started intent into the next activity, and Ui.waitFor polls
 * for answers from backend.server, whose lastSmsCode exposes the code it sent.
 */
package com.app.huataolife.launcher.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.ChatFragment;
import com.app.huataolife.home.fragment.FindFragment;
import com.app.huataolife.home.fragment.HomeFragment2;
import com.app.huataolife.home.fragment.MineFragment;
import com.app.huataolife.login.activity.LoginInviteCodeActivity;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ui.AgreementDialog;
import io.rong.imkit.RongIM;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.AppContext;
import lib.app.core.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain from StartUpActivity (and the process start) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpFlowTest {
    /**
     * Each test gets its own Backend. The SMS codes and user records the tests read come from
     * backend.server.
     */
    @Rule
    public Backend backend = new Backend();

    /** Consent (not cancelable), a denied permission request, the three guide pages, then login. */
    @Test
    public void firstLaunchAsksConsentAndPermissionsThenGuidesToLogin() {
        // Nothing is stored before this test, so setup alone brings up the consent dialog.
        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // Because the dialog is not cancelable, back or outside taps cannot skip consent.
        assertFalse(shadowOf(agreement).isCancelable());
        Ui.tap(agreement.findViewById(R.id.tv_confirm));
        // Confirming stores the agreement flag. restart sets the same flag directly so later tests
        // skip this dialog.
        assertTrue(PreferenceStore.getInstance(start).getBoolean(AgreementDialog.AGREEMENT_KEY));

        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The array matches the request's length, and every permission is answered as denied. This
        // shows the chain goes on to the guide without any grant.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric shows no system permission prompt, so the result is delivered to the
        // activity by hand.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        GuideActivity guide = Ui.next(start, GuideActivity.class);
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        // The first two taps move from page one to page three, where the button reads the try-now
        // label. The third tap leaves the guide.
        Ui.tap(guide.btnGotoMain);
        Ui.tap(guide.btnGotoMain);
        assertEquals("立即体验", guide.btnGotoMain.getText().toString());
        Ui.tap(guide.btnGotoMain);
        Ui.next(guide, LoginPhoneActivity.class);
        // Both the start screen and the guide finish, so back from login cannot return to them.
        assertTrue(start.isFinishing() && guide.isFinishing());
    }

    /** Disagreeing asks again with an exit choice; agreeing there goes on like the first dialog. */
    @Test
    public void disagreeAsksAgainWithAnExitChoice() {
        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // Cancel does not end the flow; it opens a second agreement dialog.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // Its exit choice ends the process (System.exit), which would end the test run too.
        assertEquals("不同意退出", ((TextView) again.findViewById(R.id.tv_cancel)).getText().toString());
        // Confirming the second dialog stores the same flag and goes on to the permission request,
        // as the first dialog's confirm does.
        Ui.tap(again.findViewById(R.id.tv_confirm));
        assertTrue(PreferenceStore.getInstance(start).getBoolean(AgreementDialog.AGREEMENT_KEY));
        assertNotNull(shadowOf(start).getLastRequestedPermission());
    }

    /** Without a user (login opens); empty phone, SMS code, wrong code, IM connect, home. */
    @Test
    public void laterLaunchWithoutUserLogsInBySmsCode() {
        // A null phone means restart stores no user, so the start screen routes to login.
        LoginPhoneActivity login = Ui.next(laterStart(null, null), LoginPhoneActivity.class);
        Ui.tap(login.checkbox);
        Ui.tap(login.tvPhoneRegister);
        // The empty phone is rejected at once; the toast is checked without waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.etPhone.setText("13800000001");
        Ui.tap(login.tvSend);
        Ui.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server.lastSmsCode("13800000001");
        // Picks a code that must differ from the one sent: 111111 if the sent code happens to be
        // 000000, and 000000 otherwise.
        login.etCode.setText("000000".equals(code) ? "111111" : "000000");
        Ui.tap(login.tvPhoneRegister);
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The real code then logs in.
        login.etCode.setText(code);
        Ui.tap(login.tvPhoneRegister);
        Ui.next(login, HomeActivity.class);
        assertEquals("13800000001", UserManager2.getUserInfo(login).getPhone());
        // The stored IM user id shows the IM connect step finished after home opened, so it is
        // polled for.
        Ui.waitFor(() -> "10001".equals(PreferenceStore.getInstance(login).getString("qutao_rongyun_user_id")));
    }

    /** Password mode; error 11006 clears the password and offers code login; the right password logs in. */
    @Test
    public void passwordLoginOffersCodeLoginOnWrongPassword() {
        LoginPhoneActivity login = Ui.next(laterStart(null, null), LoginPhoneActivity.class);
        Ui.tap(login.checkbox);
        // passwordLogin taps the other-login icon first, which switches the screen to password
        // mode.
        passwordLogin(login, "13800000001", "wrong1");
        // Waits until the latest dialog is the alert carrying a sure button, not an earlier
        // dialog.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("密码错误", ((TextView) offer.findViewById(R.id.tv_alert_msg)).getText().toString());
        // The wrong password has been cleared from the field.
        assertEquals("", login.etPassword.getText().toString());
        // Accepting the offer switches the screen to code mode: the code row shows and the
        // password row is gone.
        Ui.tap(offer.findViewById(R.id.btn_alert_sure));
        assertEquals(View.VISIBLE, login.rlCode.getVisibility());
        assertEquals(View.GONE, login.rlPassword.getVisibility());

        // Tapping the other-login icon again from code mode brings back the password fields for
        // the right password.
        passwordLogin(login, "13800000001", "abc123");
        Ui.next(login, HomeActivity.class);
    }

    /** An inviteCodeStatus of 0 leads to the invite code screen; binding opens home and the LoginEvent closes login. */
    @Test
    public void userWithoutInviteCodeBindsOneThenGoesHome() {
        LoginPhoneActivity login = Ui.next(laterStart(null, null), LoginPhoneActivity.class);
        Ui.tap(login.checkbox);
        passwordLogin(login, "13800000003", "pass3333");
        LoginInviteCodeActivity invite = Ui.next(login, LoginInviteCodeActivity.class);
        // Login stays open under the invite screen; it closes only after binding.
        assertFalse(login.isFinishing());
        Ui.tap(invite.tvConfirm);
        // An empty invite code is rejected with a toast.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        invite.etPhone.setText("LX8K2Q");
        Ui.tap(invite.tvConfirm);
        Ui.next(invite, HomeActivity.class);
        assertTrue(invite.isFinishing());
        // Login closes through the posted event, possibly after home has opened, so it is polled
        // for rather than asserted at once.
        Ui.waitFor(login::isFinishing);
        // The stored user now carries status 1 after binding.
        assertEquals(1, UserManager2.getUserInfo(login).getInviteCodeStatus());
    }

    /** A later start with a stored user whose inviteCodeStatus is 0 clears the user and opens login. */
    @Test
    public void laterStartOfUserWithoutInviteCodeIsSentBackToLogin() {
        // No activity is built in this test, so the clearing and the login start follow from
        // restart alone.
        restart("13800000003", "pass3333");
        HuaTaoApplication app = (HuaTaoApplication) RuntimeEnvironment.getApplication();
        Ui.waitFor(() -> UserManager2.getUserInfo(app) == null);
        Intent kicked = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), kicked.getComponent().getClassName());
        // An activity started from an application context needs NEW_TASK, and this intent was
        // recorded on the application.
        assertTrue((kicked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** With a user (review flag first, then home); the four tabs are added at the start and each shows its page. */
    @Test
    public void laterLaunchWithUserOpensHomeWhoseTabsShowTheirPages() {
        // With a stored user, the start screen goes on to home.
        HomeActivity home = Ui.next(laterStart("13800000001", "abc123"), HomeActivity.class);
        assertNotNull(UserManager.getShenHeInfo());
        ViewGroup bar = home.findViewById(R.id.ll_tabs);
        // Index 0 takes the first matching fragment. A later test uses index 1 returning null to
        // show that no second copy exists.
        Fragment shown = Ui.fragment(home.getSupportFragmentManager(), HomeFragment2.class, 0);
        assertTrue(bar.getChildAt(0).isSelected() && !shown.isHidden());
        @SuppressWarnings("unchecked")
        Class<? extends Fragment>[] pages = new Class[]{null, FindFragment.class, ChatFragment.class, MineFragment.class};
        for (int i : new int[]{1, 3, 2}) {
            assertTrue(Ui.fragment(home.getSupportFragmentManager(), pages[i], 0).isHidden()); // added at the start, hidden
        }
        for (int i : new int[]{1, 3, 2}) {
            Ui.tap(bar.getChildAt(i));
            Fragment page = Ui.fragment(home.getSupportFragmentManager(), pages[i], 0);
            // Each tap must select its tab, show its page and hide the previous page. The new page
            // then becomes the previous one for the next round.
            assertTrue(bar.getChildAt(i).isSelected() && !page.isHidden() && shown.isHidden());
            shown = page;
        }
    }

    /** A recreated home keeps one set of tabs, and the bar shows them. */
    @Test
    public void recreatedHomeKeepsOneSetOfTabs() {
        // Signs in without restart and builds home directly.
        backend.signIn("13800000001", "abc123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate destroys and rebuilds the activity as a configuration change does, and
        // fragments come back from saved state.
        controller.recreate();
        HomeActivity home = controller.get();
        // No second ChatFragment means the rebuilt home reused the restored tabs instead of adding
        // a new set.
        assertNull(Ui.fragment(home.getSupportFragmentManager(), ChatFragment.class, 1));
        Ui.tap(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2));
        // The bar still switches to the restored chat page.
        assertFalse(Ui.fragment(home.getSupportFragmentManager(), ChatFragment.class, 0).isHidden());
    }

    private static void passwordLogin(LoginPhoneActivity login, String phone, String password) {
        Ui.tap(login.ivOtherLogin);
        login.etPhone.setText(phone);
        login.etPassword.setText(password);
        Ui.tap(login.tvPhoneRegister);
    }

    /** A new process with consent given, the guide seen and (when phone is given) the user stored. */
    private void restart(String phone, String password) {
        HuaTaoApplication app = (HuaTaoApplication) RuntimeEnvironment.getApplication();
        // Marks consent and the guide as done, so a start goes straight past both.
        PreferenceStore.getInstance(app).putBoolean(AgreementDialog.AGREEMENT_KEY, true);
        PreferenceStore.getInstance(app).putBoolean("qutao_isShowGuide", true);
        if (phone != null) {
            backend.signIn(phone, password);
        }
        // A new process has no screens and no IM connection yet (earlier tests share this JVM).
        AppContext.activities.clear();
        RongIM.getInstance().logout();
        // onCreate reruns on the existing application object only after the user and flags are
        // stored, so it sees them as a fresh process would.
        app.onCreate();
        // These permissions are granted before any start screen is built, so the start screen
        // finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private StartUpActivity laterStart(String phone, String password) {
        restart(phone, password);
        // The start screen is built only after restart has reset the shared state.
        return Robolectric.buildActivity(StartUpActivity.class).setup().get();
    }
}
