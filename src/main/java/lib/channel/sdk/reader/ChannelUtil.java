package lib.channel.sdk.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the install channel from the manifest meta-data {@code CHANNEL} of the APK, read once and
 * kept. Without one the channel is {@link #DEFAULT_CHANNEL}.
 */
public class ChannelUtil {
    public static final String META_KEY = "CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private static volatile String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = readChannel(context);
        }
        return channel;
    }

    private static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(META_KEY);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls through to the default channel.
        }
        return DEFAULT_CHANNEL;
    }
}
