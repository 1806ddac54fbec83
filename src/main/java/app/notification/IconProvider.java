/*
 * Supplies the download notification's large icon by asking the PackageManager for this
 * application's own icon.
 */
package app.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Large icon of the download notification: the application's icon.
 */
public class IconProvider {
    public static Drawable getIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}
