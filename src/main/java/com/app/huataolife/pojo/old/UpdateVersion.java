/*
 * Update check result: a forced-update flag and the newest version code.
 */
package com.app.huataolife.pojo.old;

/**
 * 版本更新信息
 */
public class UpdateVersion {
    private boolean forciblyUpdate;
    private long newVersionCode;

    public boolean isForciblyUpdate() {
        return forciblyUpdate;
    }

    public long getNewVersionCode() {
        return newVersionCode;
    }

    /**
     * Only the flag can be set; the version code comes from deserialization.
     */
    public void setForciblyUpdate(boolean forciblyUpdate) {
        this.forciblyUpdate = forciblyUpdate;
    }
}
