// Stands in for Kuaishou's AdExposureFailedReason (ad SDK not served).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
}
