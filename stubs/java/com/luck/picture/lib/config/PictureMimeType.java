// Stands in for PictureSelector v2's com.luck.picture.lib.config.PictureMimeType (the picker library is not in the build).
package com.luck.picture.lib.config;

/** The media kinds a picker can open; only pictures are offered. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The kind "pictures" (PictureSelector's value 1). */
    public static int ofImage() {
        return 1;
    }
}
