package com.app.huataolife.mine.activity;

import com.app.huataolife.R;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;

/** M3: the profile's nickname (empty → prompt) and phone (taken → the server's message) are changed on the server and in the stored user. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void nicknameAndPhoneAreChanged() {
        backend.signIn("13800000001", "abc123");
        ModifyNickNameActivity name = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        name.etContent.setText("  ");
        Ui.tap(name.tvConfirm);
        assertEquals(name.getString(R.string.set_modify_nick_name_hint), ShadowToast.getTextOfLatestToast());
        name.etContent.setText("小林");
        Ui.tap(name.tvConfirm);
        Ui.waitFor(name::isFinishing);

        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        phone.etPhone.setText("13800000002");
        Ui.tap(phone.tvModify);
        Ui.waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        phone.etPhone.setText("13800000099");
        Ui.tap(phone.tvModify);
        Ui.waitFor(phone::isFinishing);

        assertEquals("13800000099", UserManager2.getUserInfo(RuntimeEnvironment.getApplication()).getPhone());
        com.app.huataolife.pojo.ht.UserInfo onServer = ApiClient.getInstance().getApi()
                .getUserInfo(new RequestBaseBean()).blockingFirst().getData();
        assertEquals("小林", onServer.getNickname());
        assertEquals("13800000099", onServer.getPhone());
    }
}
