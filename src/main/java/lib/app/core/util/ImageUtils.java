package lib.app.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.calvirel.chat.rongyun.RongYunManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Image helpers: resource and file URIs for avatars, bitmaps of views and URIs, and the group
 * avatar made of the members' head images.
 */
public final class ImageUtils {

    /** Side of a group avatar in pixels. */
    private static final int GROUP_AVATAR_SIZE = 240;
    /** Gap between and around the member images. */
    private static final int GROUP_AVATAR_GAP = 6;
    /** At most this many members appear in a group avatar. */
    private static final int GROUP_AVATAR_MAX = 4;

    private ImageUtils() {
    }

    /** An android.resource URI of the drawable or mipmap resId, usable wherever an image URL is. */
    public static String getResourceUri(Context context, int resId) {
        Resources res = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(resId)
                + "/" + res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId);
    }

    public static String getDefaultPortraitUrl(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    /** The image behind a file, content or android.resource URI; null when it is not an image. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** The view drawn into a bitmap of its size; an unlaid-out view is measured and laid out first. */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the group's avatar from the head images of the first members (the default user
     * icon for a member whose image cannot be loaded), writes it to a PNG file in the app's files
     * and caches it as the group's portrait for the chat kit. Runs in the background.
     */
    public static void createGroupAvatar(Context context, final String groupId, final String groupName,
                                         final List<GroupMemberInfo> members) {
        final Context app = context.getApplicationContext();
        Observable.fromCallable(() -> Uri.fromFile(writeGroupAvatar(app, groupId, members)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> RongYunManager.getInstance().cacheGroupInfo(groupId, groupName, uri),
                        Throwable::printStackTrace);
    }

    private static File writeGroupAvatar(Context context, String groupId, List<GroupMemberInfo> members)
            throws IOException {
        int count = Math.max(1, Math.min(GROUP_AVATAR_MAX, members == null ? 0 : members.size()));
        int columns = count == 1 ? 1 : 2;
        int rows = (count + columns - 1) / columns;
        int cell = (GROUP_AVATAR_SIZE - GROUP_AVATAR_GAP * (columns + 1)) / columns;
        int top = (GROUP_AVATAR_SIZE - rows * cell - (rows - 1) * GROUP_AVATAR_GAP) / 2;

        Bitmap avatar = Bitmap.createBitmap(GROUP_AVATAR_SIZE, GROUP_AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        // The first row takes what the full rows below leave, centred, e.g. 1 over 2 for three.
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? count - (rows - 1) * columns : columns;
            int rowWidth = inRow * cell + (inRow - 1) * GROUP_AVATAR_GAP;
            int left = (GROUP_AVATAR_SIZE - rowWidth) / 2;
            int y = top + row * (cell + GROUP_AVATAR_GAP);
            for (int i = 0; i < inRow; i++, index++) {
                String url = members == null || index >= members.size() ? null : members.get(index).getHeadImage();
                Bitmap head = loadHead(context, url, cell);
                int x = left + i * (cell + GROUP_AVATAR_GAP);
                canvas.drawBitmap(head, null, new Rect(x, y, x + cell, y + cell), null);
            }
        }

        File dir = new File(context.getFilesDir(), "group_avatar");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, groupId + ".png");
        OutputStream out = new FileOutputStream(file);
        try {
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    private static Bitmap loadHead(Context context, String url, int size) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return Glide.with(context).asBitmap().load(url).centerCrop().submit(size, size)
                        .get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                // Falls through to the default icon.
            }
        }
        Bitmap fallback = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_user_default);
        return fallback != null ? fallback : Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }
}
