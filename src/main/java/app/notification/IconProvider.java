package app.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Large icon of the download notification: the application's icon.
 */
public class IconProvider {
    /**
     * @return the app icon, or null when it can't be loaded
     */
    public static Drawable getIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
