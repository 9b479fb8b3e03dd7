/*
 * Sends the signed reward report for RewardInteractionListener off the calling thread, one second
 * after the task starts.
 */
package cj.mobile.adapter;

import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

public class RewardReportTask implements Runnable {
    public final RewardInteractionListener parent;

    public RewardReportTask(RewardInteractionListener parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the wait ends early and the report is still sent.
            Thread.sleep(1000L);
        } catch (InterruptedException e1) {

        }
        // The timestamp is taken after the wait, so the signed time is the send time, not the
        // video start.
        long time = System.currentTimeMillis() / 1000L;
        String s = StringUtils2.sign(new StringBuilder().append(parent.parent.placementId).append(parent.parent.slotTag).append(time).append(parent.parent.owner.sceneId));
        new AdReporter().reportReward(parent.parent.activity, time, parent.parent.placementId, parent.parent.owner.sceneId, parent.parent.owner.extra, parent.parent.slotTag, s);
    }
}
