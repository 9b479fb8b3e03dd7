// Stands in for PictureSelector v2's com.luck.picture.lib.config.PictureConfig (the picker library is not in the build).
package com.luck.picture.lib.config;

/** Picker constants with PictureSelector's values. */
public final class PictureConfig {
    /** selectionMode: several files may be picked. */
    public static final int MULTIPLE = 2;
    /** The request code callers pass to forResult by default. */
    public static final int CHOOSE_REQUEST = 188;
    /** Key of the picked media (a Serializable ArrayList of LocalMedia) in the result intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
