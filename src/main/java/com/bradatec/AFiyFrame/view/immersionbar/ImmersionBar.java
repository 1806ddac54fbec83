/*
 * A builder: with() captures the activity, the two setters only record choices, and init applies
 * them all at once to the window and its decor view. Nothing on screen changes until init runs.
 * Each init starts from the decor view's current system UI flags.
 */
package com.bradatec.AFiyFrame.view.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar setup of an activity: transparent bar drawn over the content, light or dark icons.
 */
public class ImmersionBar {

    private final Activity activity;
    private boolean transparent;
    private boolean darkFont;

    /**
     * Private, so instances can only be obtained through with().
     */
    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The content is laid out under a transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /** Dark status bar icons (for light bars); API 23 and up. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starting from the current flags keeps any flags this class does not touch.
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            // The translucent flag must be cleared and the draw-bar-backgrounds flag added, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE
            // keeps the insets fixed while the bars show and hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light-status-bar flag exists only from API 23; below that level the icon colour
        // stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Cleared explicitly when darkFont is false, so an earlier dark setting on the
                // same window is undone.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        // One write applies all the flag changes together.
        decor.setSystemUiVisibility(flags);
    }
}
