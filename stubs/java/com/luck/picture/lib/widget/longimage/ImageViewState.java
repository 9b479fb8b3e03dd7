// Stands in for PictureSelector v2's com.luck.picture.lib.widget.longimage.ImageViewState (the picker library is not in the build).
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

/** How a SubsamplingScaleImageView first shows its picture; the stand-in applies the orientation (degrees). */
public class ImageViewState {
    final float scale;
    final PointF center;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
