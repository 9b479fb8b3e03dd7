// Stands in for WindMill's AdInfo (ad SDK not served): the stand-in serves its ads itself, network 0.
package com.windmill.sdk.models;

public class AdInfo {
    public int getNetworkId() {
        return 0;
    }
}
