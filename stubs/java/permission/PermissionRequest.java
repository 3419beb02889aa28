/*
 * Stand-in for the runtime permission helper (not the real library): every permission counts as
 * granted, so request() answers onSuccessful on the main thread.
 */
package permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PermissionRequest {

    private final PermissionCallback mCallback;

    public PermissionRequest(Activity activity, PermissionCallback callback) {
        mCallback = callback;
    }

    public void request() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onSuccessful();
            }
        });
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
