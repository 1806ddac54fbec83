/*
 * Stand-in for the outside permission library "permission.core.request" (not served by any
 * registry); the request itself is made by AndPermission (com.yanzhenjie.permission).
 */
package permission.core.request;

/** What to ask for and the texts of the rationale and denied dialogs. */
public class PermissionOptions {

    final String[] permissions;
    final String deniedMessage;
    final String negativeText;
    final String positiveText;
    final String rationaleMessage;
    final String rationaleButtonText;

    private PermissionOptions(Builder b) {
        permissions = b.permissions;
        deniedMessage = b.deniedMessage;
        negativeText = b.negativeText;
        positiveText = b.positiveText;
        rationaleMessage = b.rationaleMessage;
        rationaleButtonText = b.rationaleButtonText;
    }

    public static class Builder {
        private String[] permissions;
        private String deniedMessage;
        private String negativeText;
        private String positiveText;
        private String rationaleMessage;
        private String rationaleButtonText;

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Shown when a permission is refused for good; offers the settings page. */
        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        /** Button that closes the denied dialog. */
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** Button of the denied dialog that opens the settings page. */
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** Shown before asking again for a permission refused once. */
        public Builder setRationaleMessage(String rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        public Builder setRationaleButtonText(String rationaleButtonText) {
            this.rationaleButtonText = rationaleButtonText;
            return this;
        }

        public PermissionOptions build() {
            return new PermissionOptions(this);
        }
    }
}
