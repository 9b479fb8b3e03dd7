package cj.mobile.adapter;

import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

/**
 * Self-served reward video in server-verify mode: sends the reward report on its own thread about
 * one second after the video shows.
 */
public class DownloadTask implements Runnable {
    public final RewardCallback callback;

    public DownloadTask(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException ignored) {
            // the report is still sent
        }
        RewardHolder holder = callback.loader;
        long time = System.currentTimeMillis() / 1000L;
        String sign = StringUtils2.sign(new StringBuilder().append(callback.posId).append(callback.slotId).append(time).append(holder.serverVerify));
        new AdReporter().reportReward(callback.activity, time, callback.posId, holder.serverVerify, holder.extra, callback.slotId, sign);
    }
}
