/*
 * Converts dp and sp sizes to whole or fractional pixels, and reads the screen size in pixels.
 * Every value comes from the display metrics of the context's resources.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixel conversion and screen size.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2pxF(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows with it,
        // unlike dip2px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp2pxF(context, sp) + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
