// Stands in for Baidu's AdSettings (ad SDK not served).
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
