/*
 * Stand-in for the outside library lib.permission.request (not served by any registry):
 * the set of runtime permissions one request asks for.
 */
package lib.permission.request;

public class PermissionOptions {

    final String[] permissions;

    private PermissionOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] permissions;

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionOptions build() {
            return new PermissionOptions(permissions);
        }
    }
}
