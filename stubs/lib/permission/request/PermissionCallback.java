/*
 * Stand-in for the outside library lib.permission.request (not served by any registry):
 * the result callback of PermissionRequest.request.
 */
package lib.permission.request;

import java.util.List;

public interface PermissionCallback {
    /** Every asked permission is granted. */
    void onGranted();

    /** At least one permission was refused; the refused ones are listed. */
    void onDenied(List<String> deniedPermissions);
}
