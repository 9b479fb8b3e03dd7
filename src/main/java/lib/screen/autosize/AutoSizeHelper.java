package lib.screen.autosize;

import android.content.Context;

import me.jessyan.autosize.AutoSize;

/**
 * Starts AutoSize in its compat, multi-process mode for the application of the given context.
 */
public class AutoSizeHelper {

    public static void initCompat(Context context) {
        AutoSize.initCompatMultiProcess(context.getApplicationContext());
    }
}
