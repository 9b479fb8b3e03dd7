// Stands in for GDT's DownloadConfirmCallBack (ad SDK not served).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
