/*
 * Loads images through Glide, either into an ImageView or as an Observable that runs on an io
 * thread and delivers on the main thread. Every view load first asks usable, which rejects null
 * arguments and finishing or destroyed activities. Most view loads build on request, which
 * remembers each view's first drawable in a weak map and reuses it as the placeholder and error
 * image. The many other public names only forward to loadImage or loadCircleImage.
 */
package lib.app.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Image loading through Glide: into views (plain, circle, rounded), and as Observables that load
 * on an io thread and deliver on the main thread.
 */
public final class ImageLoader {

    /** Longest side of a bitmap from {@link #loadCompressed}. */
    private static final int COMPRESSED_MAX_SIDE = 1280;

    /** Each view's picture as this class first found it: the layout's placeholder. */
    private static final Map<ImageView, Drawable> PLACEHOLDERS = new WeakHashMap<>();

    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView view, String url) {
        if (usable(context, view)) {
            request(context, view, url).into(view);
        }
    }

    /** Rounded corners of radiusDp; 0 loads plainly. */
    public static void loadImage(Context context, ImageView view, String url, int radiusDp) {
        // A radius of zero or less takes the plain load, so no RoundedCorners is built with it.
        if (radiusDp <= 0) {
            loadImage(context, view, url);
        } else if (usable(context, view)) {
            // dp2px rounds to the nearest pixel, e.g. 8dp at density 2.5 gives (int)(20 + 0.5) =
            // 20.
            int px = DisplayUtils.dp2px(context, radiusDp);
            // CenterCrop runs first, so the corners are cut from the cropped image that fills the
            // view.
            request(context, view, url).transform(new CenterCrop(), new RoundedCorners(px)).into(view);
        }
    }

    public static void load(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void load(Context context, ImageView view, String url, int radiusDp) {
        loadImage(context, view, url, radiusDp);
    }

    public static void display(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void displayImage(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void loadImageWithStyle(Context context, ImageView view, String url, int radiusDp) {
        loadImage(context, view, url, radiusDp);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholderRes) {
        if (usable(context, view)) {
            // Uses the given resource for placeholder and error instead of the remembered
            // drawable, and leaves PLACEHOLDERS untouched.
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                    .into(view);
        }
    }

    public static void loadCircleImage(Context context, ImageView view, String url) {
        if (usable(context, view)) {
            request(context, view, url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        }
    }

    public static void loadHeadImage(Context context, ImageView view, String url) {
        loadCircleImage(context, view, url);
    }

    public static void loadAvatar(Context context, ImageView view, String url) {
        loadCircleImage(context, view, url);
    }

    public static void loadRoundImage(Context context, ImageView view, String url, int radiusDp) {
        loadImage(context, view, url, radiusDp);
    }

    public static void loadRoundedImage(Context context, ImageView view, String url, int radiusDp) {
        loadImage(context, view, url, radiusDp);
    }

    public static void loadRoundCorner(Context context, ImageView view, String url, int radiusDp) {
        loadImage(context, view, url, radiusDp);
    }

    /** The full-size bitmap of the url or file path. */
    public static Observable<Bitmap> loadBitmap(Context context, String url) {
        // The application context keeps the background load from holding an activity that may be
        // closed by the time it runs.
        final Context app = context.getApplicationContext();
        // get() blocks the io thread until Glide finishes; a failed load throws from the callable
        // and reaches the subscriber's onError.
        return Observable.fromCallable(() -> Glide.with(app).asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** A bitmap scaled down to fit {@link #COMPRESSED_MAX_SIDE}. */
    public static Observable<Bitmap> loadCompressed(Context context, String url) {
        final Context app = context.getApplicationContext();
        // Passing 1280 as the target size lets Glide downsample while decoding instead of decoding
        // at the original size.
        return Observable.fromCallable(() -> Glide.with(app).asBitmap().load(url)
                        .submit(COMPRESSED_MAX_SIDE, COMPRESSED_MAX_SIDE).get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The url downloaded to Glide's disk cache. */
    public static Observable<File> loadFile(Context context, String url) {
        final Context app = context.getApplicationContext();
        return Observable.fromCallable(() -> Glide.with(app).asFile().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The url's load, showing the view's placeholder while it loads and when it is empty or fails. */
    private static RequestBuilder<Drawable> request(Context context, ImageView view, String url) {
        // Only the first request for a view records its drawable, so a later call does not pick up
        // an image that an earlier load set.
        if (!PLACEHOLDERS.containsKey(view)) {
            // A null drawable is stored too, so the view still counts as recorded; weak keys let a
            // discarded view's entry be collected.
            PLACEHOLDERS.put(view, view.getDrawable());
        }
        Drawable placeholder = PLACEHOLDERS.get(view);
        return Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
    }

    private static boolean usable(Context context, ImageView view) {
        if (context == null || view == null) {
            return false;
        }
        // Glide.with throws for a destroyed activity, and a finishing one is about to go, so both
        // are skipped.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        // Any other context, such as the application, counts as usable.
        return true;
    }
}
