package lib.app.core.util.permission;

import android.app.Activity;

import io.reactivex.Observable;
import lib.app.core.util.PermissionHelper;

/** Asks for permissions and emits once whether all of them are granted. */
public class PermissionRequester {

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> PermissionHelper.requestPermissions(activity, permissions,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        emit(true);
                    }

                    @Override
                    public void onDenied(String... denied) {
                        emit(false);
                    }

                    @Override
                    public void onNeverAskAgain(String... denied) {
                        emit(false);
                    }

                    private void emit(boolean granted) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    }
                }));
    }
}
