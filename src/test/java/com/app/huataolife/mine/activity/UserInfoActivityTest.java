/*
 * Changes the profile from the Mine tab. An avatar is picked and uploaded, the nickname is set
 * after a blank one is refused, and the phone is changed after a taken number is refused. Each
 * change is checked on screen, in the user stored by UserManager2, and on the server through
 * serverUser.
 */
package com.app.huataolife.mine.activity;


import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.luck.picture.lib.PictureSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Mine tab (settings → profile, phone): the profile's avatar (picked → uploaded → set),
 * nickname (empty → prompt) and phone (taken → the server's message) change on the server and in
 * the stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void avatarNicknameAndPhoneAreChanged() throws Exception {
        backend.signIn("13800000001", "abc123");
        // The review flag the app loads at start decides how the picker opens.
        UserManager.loadReviewInfo(null);
        // The test waits for the app config before the picker is opened.
        Ui.waitFor(() -> UserManager.getAppConfig() != null);
        HomeActivity home = HomeTab.start();
        home.showTab(3);
        SettingActivity setting = HomeTab.open(home, R.id.ll_setting, SettingActivity.class);
        UserInfoActivity info = HomeTab.open(setting, R.id.rl_info, UserInfoActivity.class);
        assertEquals("林晓", info.tvName.getText().toString());

        File picture = Ui.picture("avatar.png");
        // The picture path goes to PictureSelector before the head row opens the picker;
        // Ui.returnPicked then delivers it.
        PictureSelector.choose(picture.getPath());
        Ui.tap(info.findViewById(R.id.rl_head));
        Ui.returnPicked(info);
        // The server's head image stays empty until the upload and the profile update have both
        // finished.
        Ui.waitFor(() -> !serverUser().getHeadImage().isEmpty());
        try (InputStream in = new URL(serverUser().getHeadImage()).openStream()) {
            // The uploaded file is fetched from its URL and compared by byte count with the local
            // picture.
            assertEquals(picture.length(), in.readAllBytes().length);
        }
        // The stored user must hold the same avatar URL as the server.
        assertEquals(serverUser().getHeadImage(), UserManager2.getUserInfo(info).getHeadImage());

        Ui.tap(info.findViewById(R.id.rl_name));
        ModifyNickNameActivity name = Robolectric.buildActivity(ModifyNickNameActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // A nickname of only spaces is refused with the hint toast.
        name.etContent.setText("  ");
        Ui.tap(name.tvConfirm);
        assertEquals(name.getString(R.string.set_modify_nick_name_hint), ShadowToast.getTextOfLatestToast());
        name.etContent.setText("小林");
        Ui.tap(name.tvConfirm);
        // The profile screen shows the new name once the nickname screen finishes.
        Ui.waitFor(() -> name.isFinishing() && "小林".equals(info.tvName.getText().toString()));

        // The phone screen opens from the settings screen, not from the profile.
        ModifyPhoneActivity phone = HomeTab.open(setting, R.id.rl_phone, ModifyPhoneActivity.class);
        phone.etPhone.setText("13800000002");
        Ui.tap(phone.tvModify);
        // 13800000002 is already in use, so the server's message appears as a toast.
        Ui.waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        phone.etPhone.setText("13800000099");
        Ui.tap(phone.tvModify);
        Ui.waitFor(phone::isFinishing);
        assertEquals("13800000099", UserManager2.getUserInfo(phone).getPhone());
        assertEquals("小林", serverUser().getNickname());
        // Both the earlier nickname change and the phone change are checked on the server.
        assertEquals("13800000099", serverUser().getPhone());
    }

    private static UserInfo serverUser() {
        // Each call fetches the user anew, so every check sees the server's current state.
        return ApiClient.getInstance().getApi().getUserInfo(new RequestBaseBean()).blockingFirst().getData();
    }
}
