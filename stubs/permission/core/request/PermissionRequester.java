/*
 * Stand-in for the outside permission library "permission.core.request" (not served by any
 * registry); the request itself is made by AndPermission (com.yanzhenjie.permission).
 */
package permission.core.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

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
                .rationale((context, permissions, executor) -> {
                    if (TextUtils.isEmpty(options.rationaleMessage)) {
                        executor.execute();
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setMessage(options.rationaleMessage)
                            .setPositiveButton(text(options.rationaleButtonText, android.R.string.ok), (dialog, which) -> executor.execute())
                            .show();
                })
                .onGranted(permissions -> callback.onGranted())
                .onDenied(permissions -> {
                    if (!TextUtils.isEmpty(options.deniedMessage) && !activity.isFinishing()
                            && AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        new AlertDialog.Builder(activity)
                                .setMessage(options.deniedMessage)
                                .setNegativeButton(text(options.negativeText, android.R.string.cancel), null)
                                .setPositiveButton(text(options.positiveText, android.R.string.ok), (dialog, which) ->
                                        AndPermission.with(activity).runtime().setting().start(REQUEST_SETTING))
                                .show();
                    }
                    callback.onDenied(permissions);
                })
                .start();
    }

    private String text(String text, int defaultRes) {
        return TextUtils.isEmpty(text) ? activity.getString(defaultRes) : text;
    }
}
