/*
 * Resolves a view id from its name at run time through Resources.getIdentifier, searching the
 * app's own package.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public class ResUtil {

    /** The view id with this name, 0 when there is none. */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
