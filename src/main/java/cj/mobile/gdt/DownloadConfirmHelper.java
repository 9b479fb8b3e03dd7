package cj.mobile.gdt;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * GDT asks before an ad starts an app download; the layer lets it go ahead.
 */
public class DownloadConfirmHelper {
    public static final DownloadConfirmListener listener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            if (callBack != null) {
                callBack.onConfirm();
            }
        }
    };

    public static final DownloadConfirmListener defaultListener = listener;
}
