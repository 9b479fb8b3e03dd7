package com.app.huataolife.mine.activity;

import com.app.huataolife.R;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4 login password: SMS code (wrong code → the server's message) → new password → it signs in. */
@RunWith(RobolectricTestRunner.class)
public class SetIdentityActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void codeThenNewLoginPassword() {
        backend.signIn("13800000001", "abc123");
        SetIdentityActivity identity = Robolectric.buildActivity(SetIdentityActivity.class).setup().get();
        assertEquals("13800000001", identity.etPhone.getText().toString());
        Ui.tap(identity.tvSend);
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
        Ui.tap(password.findViewById(R.id.tv_confirm));
        assertEquals(password.getString(R.string.sea_diff_password), ShadowToast.getTextOfLatestToast());
        password.etPassword2.setText("newpass1");
        Ui.tap(password.findViewById(R.id.tv_confirm));
        Ui.waitFor(password::isFinishing);
        assertTrue(identity.isFinishing());

        LoginPhoneRequest login = new LoginPhoneRequest();
        login.setPhone("13800000001");
        login.setPassword("newpass1");
        BaseResponse<UserInfo> answer = ApiClient.getInstance().getApi().loginByPhone(login).blockingFirst();
        assertEquals(200, answer.getCode());
    }
}
