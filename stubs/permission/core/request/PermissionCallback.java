/*
 * Stand-in for the outside permission library "permission.core.request" (not served by any
 * registry); the request itself is made by AndPermission (com.yanzhenjie.permission).
 */
package permission.core.request;

import java.util.List;

/** Result of a permission request. */
public interface PermissionCallback {

    /** Every permission was granted. */
    void onGranted();

    /** These permissions were refused. */
    void onDenied(List<String> permissions);
}
