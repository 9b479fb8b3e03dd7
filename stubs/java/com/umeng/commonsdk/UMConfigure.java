// Stands in for the Umeng common SDK's UMConfigure (not served): keeps what init is given, nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initDone;
    private static volatile boolean logEnabled;
    private static volatile String appKey;
    private static volatile String channel;

    /** Before consent: only the key and channel are kept. */
    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /** As in the SDK, only the first init takes effect. */
    public static synchronized void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        if (initDone) {
            return;
        }
        appKey = key;
        channel = channelName;
        initDone = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean getInitStatus() {
        return initDone;
    }

    public static String getChannel() {
        return channel;
    }
}
