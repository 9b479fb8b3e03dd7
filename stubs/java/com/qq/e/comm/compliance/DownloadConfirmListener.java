// Stands in for GDT's DownloadConfirmListener (ad SDK not served); the stand-in ads download nothing.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
