package lib.stats.sdk.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import lib.channel.sdk.reader.ChannelUtil;

/**
 * Starts the analytics SDK with the install channel. Umeng keeps only the first init, so calling
 * this after the Application's own Umeng init changes nothing there.
 */
public class StatsHelper {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        UMConfigure.init(app, APP_KEY, ChannelUtil.getChannel(app), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
