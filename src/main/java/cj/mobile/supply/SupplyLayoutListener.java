package cj.mobile.supply;

import android.view.ViewTreeObserver;

/**
 * Marks a self-served splash as shown at its first layout.
 */
public class SupplyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SupplyAd supplyAd;

    public SupplyLayoutListener(SupplyAd supplyAd) {
        this.supplyAd = supplyAd;
    }

    @Override
    public void onGlobalLayout() {
        supplyAd.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        supplyAd.onShown();
    }
}
