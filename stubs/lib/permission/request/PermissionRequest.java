/*
 * Stand-in for the outside library lib.permission.request (not served by any registry):
 * asks for runtime permissions through the served AndPermission (com.yanzhenjie.permission)
 * and reports the outcome to a PermissionCallback.
 */
package lib.permission.request;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

public class PermissionRequest {

    private final Context context;

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public void request(PermissionOptions options, final PermissionCallback callback) {
        AndPermission.with(context)
                .runtime()
                .permission(options.permissions)
                .onGranted(granted -> callback.onGranted())
                .onDenied(callback::onDenied)
                .start();
    }
}
