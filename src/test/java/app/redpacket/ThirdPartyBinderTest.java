/*
 * Signs in through the Backend rule, opens the fourth home tab and then Settings, and taps the
 * WeChat row twice. The first tap has no account property set and must toast a failure. The second
 * has one set, and the row's label and the stored user's bind status must then show the binding.
 */
package app.redpacket;

import android.view.ViewGroup;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.mine.activity.SettingActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.UserManager2;

import static org.junit.Assert.assertEquals;

/** Mine tab → Settings → WeChat: sign-in with the device's WeChat account binds it; no account → refused. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBinderTest {
    private static final String WECHAT = UMShareAPI.ACCOUNT_KEY_PREFIX + "WEIXIN";

    @Rule
    public Backend backend = new Backend();

    @After
    public void noWechat() {
        // Cleared after every test, so an account set here never carries into later tests in the
        // same JVM.
        System.clearProperty(WECHAT);
    }

    @Test
    public void bindWechatFromSettings() {
        backend.signIn("13800000001", "abc123");
        HomeActivity home = HomeTab.start();
        // Child 3 of the tab bar is the fourth tab, which holds the settings row opened next.
        Ui.tap(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(3));
        SettingActivity settings = HomeTab.open(home, R.id.ll_setting, SettingActivity.class);
        assertEquals("点击绑定", settings.tvWetchat.getText().toString());

        Ui.tap(settings.findViewById(R.id.rl_wetchat));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        System.setProperty(WECHAT, "wx-openid-lx");
        Ui.tap(settings.findViewById(R.id.rl_wetchat));
        Ui.waitFor(() -> "已绑定".equals(settings.tvWetchat.getText().toString()));
        assertEquals(1, UserManager2.getUserInfo(RuntimeEnvironment.getApplication()).getWechatBindStatus());
    }
}
