/*
 * Stand-in for the outside permission library "permission.core.request" (not served by any
 * registry); the request itself is made by AndPermission (com.yanzhenjie.permission).
 */
package permission.core.request;

import android.app.Activity;
import android.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;

/** Asks an activity's runtime permissions. */
public class PermissionRequester {

    /** Request code of the settings page opened from the denied dialog. */
    public static final int REQUEST_SETTING = 10230;

    private final Activity activity;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public void request(final PermissionOptions options, final PermissionCallback callback) {
        AndPermission.with(activity).runtime().permission(options.permissions)
                .rationale((context, permissions, executor) -> new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(options.rationaleMessage)
                        .setPositiveButton(options.rationaleButtonText, (dialog, which) -> executor.execute())
                        .show())
                .onGranted(permissions -> callback.onGranted())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        new AlertDialog.Builder(activity)
                                .setMessage(options.deniedMessage)
                                .setNegativeButton(options.negativeText, null)
                                .setPositiveButton(options.positiveText, (dialog, which) ->
                                        AndPermission.with(activity).runtime().setting().start(REQUEST_SETTING))
                                .show();
                    }
                    callback.onDenied(permissions);
                })
                .start();
    }
}
