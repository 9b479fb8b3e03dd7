// Stands in for the jajepay ad SDK's IncentiveAd (ad SDK not served): only the type is used.
package com.jajepay.open;

public class IncentiveAd {
}
