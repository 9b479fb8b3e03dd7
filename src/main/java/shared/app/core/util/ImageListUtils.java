package shared.app.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.huataolife.pojo.ht.PicDetailInfo;

import java.util.List;

import lib.app.core.util.ImageLoader;

/**
 * Fills a vertical LinearLayout with one full-width image per picture, as detail pages show
 * their long description images.
 */
public final class ImageListUtils {

    private ImageListUtils() {
    }

    /** Replaces the container's views with the pictures, in order; empty URLs are skipped. */
    public static void showImageList(Context context, List<PicDetailInfo> pictures, LinearLayout container) {
        if (context == null || container == null) {
            return;
        }
        container.removeAllViews();
        if (pictures == null) {
            return;
        }
        for (PicDetailInfo picture : pictures) {
            if (picture == null || TextUtils.isEmpty(picture.getImage())) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The height follows the image's aspect ratio at the full width.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView);
            ImageLoader.loadImage(context, imageView, picture.getImage());
        }
    }

    public static void addImageViews(Context context, List<PicDetailInfo> pictures, LinearLayout container) {
        showImageList(context, pictures, container);
    }
}
