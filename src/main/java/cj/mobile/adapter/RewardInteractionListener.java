/*
 * Forwards a reward video's click, close, end, start and reward events to the caller's
 * CJRewardListener, reading ids and callbacks from the RewardVideoLoadListener that created it.
 * The server reward report goes out from one of two places, depending on the owner's needVerify
 * flag. It is a delayed background task at video start when the flag is true, or a direct report
 * on reward verification when it is false. In both cases it is sent only with a non-empty sceneId.
 */
package cj.mobile.adapter;

import com.kwad.sdk.api.KsRewardVideoAd;

import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.util.StringUtils2;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoLoadListener parent;

    public RewardInteractionListener(RewardVideoLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        parent.listener.onClick();
    }

    @Override
    public void onPageDismiss() {
        parent.listener.onClose();
    }

    @Override
    public void onVideoPlayError(int what, int errorCode) {
        // Playback errors are only logged, and neither the listener nor the load callback is told.
        AdLogger.error("reward", "ks" + what + "---" + errorCode);
    }

    @Override
    public void onVideoSkipToEnd(long l) {
    }

    @Override
    public void onVideoPlayEnd() {
        parent.listener.onVideoEnd();
    }

    @Override
    public void onVideoPlayStart() {
        AdReporter.reportShow(parent.activity, parent.placementId, "ks", parent.adUnitId, parent.owner.ecpm, parent.owner.sceneId, parent.slotTag);
        parent.listener.onShow();
        parent.listener.onVideoStart();
        if (!parent.owner.needVerify) return;
        if (parent.owner.sceneId == null || parent.owner.sceneId.equals("")) return;

        // The report runs on a new thread, so the one-second wait in RewardReportTask does not
        // hold up this SDK callback.
        new Thread(new RewardReportTask(this)).start();
    }

    @Override
    public void onRewardVerify() {
        // Without start-time verification the reward is reported here
        if (!parent.owner.needVerify) {
            if (parent.owner.sceneId != null && !parent.owner.sceneId.equals("")) {
                long time = System.currentTimeMillis() / 1000L;
                // The signed string is placementId, slotTag, the time in seconds and sceneId,
                // concatenated in the same order RewardReportTask uses.
                String s = StringUtils2.sign(new StringBuilder().append(parent.placementId).append(parent.slotTag).append(time).append(parent.owner.sceneId));
                new AdReporter().reportReward(parent.activity, time, parent.placementId, parent.owner.sceneId, parent.owner.extra, parent.slotTag, s);
            }
        }
        // The caller gets its reward token on every verification, whether or not a report was sent
        // here.
        parent.listener.onReward(CryptoUtils.encrypt(parent.slotTag + AdConfig.getRewardSuffix()));
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
    }
}
