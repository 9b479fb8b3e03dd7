/*
 * Runs off the UI thread: it sleeps 100 ms and then, if the activity still exists and is not
 * destroyed, shows the owner's interstitial on the UI thread.
 */
package cj.mobile.adapter;

import android.app.Activity;

public class DelayedShowTask implements Runnable {
    private final GdtInterstitialLoader owner;
    private final Activity activity;

    public DelayedShowTask(GdtInterstitialLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            // The check comes after the sleep because the activity may be destroyed during it.
            if (activity != null && !activity.isDestroyed()){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        owner.interstitialAd.show(activity);
                    }
                });
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
