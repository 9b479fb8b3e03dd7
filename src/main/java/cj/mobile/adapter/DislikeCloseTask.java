/*
 * Runnable posted to the UI thread by BaiduDislikeListener that reports the disliked ad's express
 * view to the caller's onClose.
 */
package cj.mobile.adapter;

public class DislikeCloseTask implements Runnable {
    public final BaiduDislikeListener owner;

    public DislikeCloseTask(BaiduDislikeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onClose(owner.response.getExpressAdView());
    }
}
