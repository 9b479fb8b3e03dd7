// Stands in for PictureSelector v2's picker screen com.luck.picture.lib.PictureSelectorActivity (the picker library is not in the build).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker without screens of its own: it returns the choice queued with
 * PictureSelector.choose(...) at once, or else lets the user pick pictures in the system's
 * document picker and copies them into the app's cache (callers read files by path). The result
 * is the files already selected followed by the new ones, at most the maximum; leaving without a
 * pick answers RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "picker_max";
    static final String EXTRA_COMPRESS = "picker_compress";
    static final String EXTRA_MIME_TYPE = "picker_mime_type";
    static final String EXTRA_SELECTED = "picker_selected";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<String> queued = PictureSelector.nextChoice();
        if (queued != null) {
            finishWith(queued);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Only "more than one" reaches the document picker, which takes no count. The user may
        // therefore pick past the maximum, and finishWith drops the surplus. The real picker's
        // grid stops selection at the limit instead.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = copyToCache(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finishWith(paths);
        }
    }

    @SuppressWarnings("unchecked")
    private void finishWith(List<String> paths) {
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        int mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, 1);
        ArrayList<LocalMedia> result = new ArrayList<>();
        Object selected = getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (selected != null) {
            result.addAll((List<LocalMedia>) selected);
        }
        for (String path : paths) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCompressPath(compress ? path : null);
            media.setMimeType(mimeType);
            result.add(media);
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    /** Copies a picked document into cache/picked and returns the copy's path, or null. */
    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The copy always ends in .jpg whatever the source format, and it lives in the cache. The
        // real picker returns each file's own path rather than a copy.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
