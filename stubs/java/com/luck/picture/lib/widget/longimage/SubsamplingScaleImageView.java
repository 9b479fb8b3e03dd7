// Stands in for PictureSelector v2's com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView (the picker library is not in the build).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a tall picture from a file, decoded at a size the screen can draw (at most 4096 pixels on
 * either side) and turned by the state's orientation. The stand-in does not zoom.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    private static final int MAX_SIDE = 4096;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
    }

    /** The real view's zoom limit; the stand-in shows the picture unzoomed. */
    public void setMaxScale(float maxScale) {
    }

    public void setImage(ImageSource source, ImageViewState state) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > MAX_SIDE || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.path, options);
        if (bitmap != null && state != null && state.orientation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(state.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        setImageBitmap(bitmap);
    }
}
