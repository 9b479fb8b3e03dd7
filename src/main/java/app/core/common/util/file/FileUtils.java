package app.core.common.util.file;

import android.content.Context;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * File helpers for images: the rotation an image's EXIF data asks for, and a file name for an
 * image downloaded from a URL.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Degrees (0, 90, 180 or 270) to turn the image at path so it shows upright. */
    public static float getImageRotation(Context context, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90f;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180f;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270f;
                default:
                    return 0f;
            }
        } catch (IOException e) {
            return 0f;
        }
    }

    /**
     * The last path segment of url without its query, with ".jpg" added when it has no image
     * extension; a time-based name when the URL has no usable segment.
     */
    public static String buildFileName(String url) {
        String name = url == null ? "" : url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        String lower = name.toLowerCase();
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg") && !lower.endsWith(".png")
                && !lower.endsWith(".gif") && !lower.endsWith(".webp")) {
            name = name + ".jpg";
        }
        return name;
    }
}
