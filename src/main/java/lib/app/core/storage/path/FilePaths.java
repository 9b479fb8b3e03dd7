package lib.app.core.storage.path;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import lib.app.core.util.AppContext;

/**
 * Folders for image files, each ending with a separator so a file name can be appended: the
 * public pictures folder where saved images go, and the app's cache folder for the fallback.
 */
public final class FilePaths {

    public static final String IMAGE_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "huataolife" + File.separator;
    public static final String imageDir = IMAGE_DIR;

    public static final String CACHE_DIR = appCacheDir();
    public static final String cacheDir = CACHE_DIR;

    private FilePaths() {
    }

    private static String appCacheDir() {
        Context context = AppContext.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.app.huataolife/cache");
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
