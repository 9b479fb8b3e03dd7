// Stands in for WindMill's WMRewardInfo (ad SDK not served).
package com.windmill.sdk.reward;

public class WMRewardInfo {
}
