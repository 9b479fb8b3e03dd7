// Stands in for the RongCloud IM kit (io.rong.imkit, not served): kit utilities.
package io.rong.imkit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class RongUtils {

    /** android.resource://package/type/name of a drawable (or mipmap) resource. */
    public static Uri getUriFromDrawableRes(Context context, int id) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getResources().getResourcePackageName(id) + "/"
                + context.getResources().getResourceTypeName(id) + "/" + context.getResources().getResourceEntryName(id));
    }
}
