// Stands in for PictureSelector v2's com.luck.picture.lib.photoview.OnPhotoTapListener (the picker library is not in the build).
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

/** A tap on the picture; x and y are fractions (0..1) of the view's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
