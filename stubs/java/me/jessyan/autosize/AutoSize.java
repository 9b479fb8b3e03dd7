// Stands in for AndroidAutoSize's AutoSize (not served): init keeps the application in AutoSizeConfig.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

public final class AutoSize {

    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }
}
