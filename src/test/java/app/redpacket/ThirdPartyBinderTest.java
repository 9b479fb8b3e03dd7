package app.redpacket;

import com.app.huataolife.R;
import com.app.huataolife.mine.activity.SettingActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.UserManager2;

import static org.junit.Assert.assertEquals;

/** C9: Settings → WeChat: sign-in with the device's WeChat account binds it; no account → refused. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBinderTest {
    private static final String WECHAT = UMShareAPI.ACCOUNT_KEY_PREFIX + "WEIXIN";

    @Rule
    public Backend backend = new Backend();

    @After
    public void noWechat() {
        System.clearProperty(WECHAT);
    }

    @Test
    public void bindWechatFromSettings() {
        backend.signIn("13800000001", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("点击绑定", settings.tvWetchat.getText().toString());

        ChatPeer.tap(settings.findViewById(R.id.rl_wetchat));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        System.setProperty(WECHAT, "wx-openid-lx");
        ChatPeer.tap(settings.findViewById(R.id.rl_wetchat));
        ChatPeer.waitFor(() -> "已绑定".equals(settings.tvWetchat.getText().toString()));
        assertEquals(1, UserManager2.getUserInfo(RuntimeEnvironment.getApplication()).getWechatBindStatus());
    }
}
