// Stands in for Baidu's MobadsPermissionSettings (ad SDK not served).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
