package cj.mobile.adapter;

import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

/**
 * Baidu reward in server-verify mode: sends the reward report on its own thread about one second
 * after the video shows.
 */
public class ServerVerifyTask implements Runnable {
    public final BaiduRewardListener parent;

    public ServerVerifyTask(BaiduRewardListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException ignored) {
            // the report is still sent
        }
        long time = System.currentTimeMillis() / 1000L;
        String sign = StringUtils2.sign(new StringBuilder().append(parent.slot).append(parent.positionId).append(time).append(parent.owner.slotId));
        new AdReporter().reportReward(parent.context, time, parent.slot, parent.owner.slotId, parent.owner.extraId, parent.positionId, sign);
    }
}
