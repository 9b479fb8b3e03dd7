// Stands in for PictureSelector v2's com.luck.picture.lib.photoview.PhotoViewAttacher (the picker library is not in the build).
package com.luck.picture.lib.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Takes over an ImageView's touches and reports a single tap (as fractions of the view's size)
 * and a long press to the listeners set here. The stand-in does not zoom.
 */
public class PhotoViewAttacher {
    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (photoTapListener == null) {
                            return false;
                        }
                        float width = Math.max(1, PhotoViewAttacher.this.imageView.getWidth());
                        float height = Math.max(1, PhotoViewAttacher.this.imageView.getHeight());
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, e.getX() / width, e.getY() / height);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                        }
                    }
                });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /** Call after the view's picture changed: redraws it. */
    public void update() {
        imageView.invalidate();
    }
}
