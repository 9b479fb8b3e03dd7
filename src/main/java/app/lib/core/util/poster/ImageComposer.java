package app.lib.core.util.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.app.huataolife.pojo.old.AppDataResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import lib.app.core.UserManager;
import lib.app.core.util.BitmapHelper;

/**
 * Makes invite posters: the QR code of the user's register link, and a poster image with that
 * code laid over a background, written to a JPEG file.
 */
public final class ImageComposer {

    private static final ImageComposer INSTANCE = new ImageComposer();

    /** Side of the QR bitmap made for the register link. */
    private static final int QR_SIZE = 500;

    private ImageComposer() {
    }

    public static ImageComposer getInstance() {
        return INSTANCE;
    }

    /**
     * The QR code of the register link in the loaded app data, made on an io thread; an error
     * when the app data or its link is missing.
     */
    public Observable<Bitmap> createQrObservable(Context context) {
        return Observable.fromCallable(() -> {
            AppDataResponse data = UserManager.getAppData();
            if (data == null || TextUtils.isEmpty(data.registerUrl)) {
                throw new IllegalStateException("no register url");
            }
            Bitmap qr = BitmapHelper.createQrCode(data.registerUrl, QR_SIZE);
            if (qr == null) {
                throw new IllegalStateException("qr code failed");
            }
            return qr;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Draws the background at its size with the QR code (a quarter of the width, on a white
     * card) in the bottom right corner and the text, if any, bottom left; writes the poster to
     * the app's cache folder and returns the file's path.
     */
    public String compose(Context context, Bitmap background, Bitmap qr, String text) throws IOException {
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(background, 0, 0, null);

        int margin = width / 24;
        if (qr != null) {
            int side = width / 4;
            int pad = side / 16;
            int right = width - margin;
            int bottom = height - margin;
            Paint card = new Paint(Paint.ANTI_ALIAS_FLAG);
            card.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(right - side - 2 * pad, bottom - side - 2 * pad, right, bottom),
                    pad, pad, card);
            canvas.drawBitmap(qr, null, new Rect(right - side - pad, bottom - side - pad, right - pad, bottom - pad), null);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(width / 20f);
            paint.setShadowLayer(4, 0, 0, Color.BLACK);
            canvas.drawText(text, margin, height - margin, paint);
        }

        File file = new File(context.getCacheDir(), "poster_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            poster.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
