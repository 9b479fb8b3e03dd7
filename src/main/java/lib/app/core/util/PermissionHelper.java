package lib.app.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests with a callback. Permissions already held report
 * {@link PermissionCallback#onGranted()} at once; otherwise a headless fragment asks and reports
 * the outcome, so the calling activity needs no onRequestPermissionsResult of its own.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 6;
    private static final String FRAGMENT_TAG = "lib.app.core.util.PermissionHelper";

    public interface PermissionCallback {
        void onGranted();

        /** Some permissions were denied; asking again may still show the system dialog. */
        void onDenied(String... permissions);

        /** Some permissions were denied with "don't ask again". */
        void onNeverAskAgain(String... permissions);
    }

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            if (!fm.isStateSaved()) {
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = ask;
                fragment.callback = callback;
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
                return;
            }
        }
        // The activity itself receives the result under REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
    }

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    /** Reports the current state of the permissions to the callback, after a request ended. */
    public static void handlePermissionResult(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    neverAsk = true;
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else if (neverAsk) {
            callback.onNeverAskAgain(denied.toArray(new String[0]));
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Asks for the permissions once and reports to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a pending request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            PermissionCallback cb = callback;
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (activity != null && cb != null) {
                handlePermissionResult(activity, permissions, cb);
            }
        }
    }
}
