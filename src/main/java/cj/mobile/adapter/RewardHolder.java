package cj.mobile.adapter;

/**
 * Reward settings of a self-served ("sup") video, read by RewardCallback and SupplyVideoActivity.
 */
public class RewardHolder {
    /** True: the reward is reported 1 s after the video shows (DownloadTask), not at the reward. */
    public boolean verified;
    /** The user id the reward is reported for; empty: no report. */
    public String serverVerify;
    /** The caller's extend value. */
    public String extra;
}
