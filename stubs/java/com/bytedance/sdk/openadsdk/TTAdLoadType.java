// Stands in for Pangle's TTAdLoadType (ad SDK not served).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
