/*
 * Maps a screen name to its Activity class by reflection.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Resolves the screen names used by jumpToActivity: a name is the full class name of an Activity.
 */
public class ActivityClsInfo {

    /** The Activity class for the name, or null when there is none. */
    public static Class GoActivityToClass(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Class.forName also initializes the class. A name such as java.lang.String resolves
            // but is not an Activity, so null is returned.
            Class<?> cls = Class.forName(name);
            return Activity.class.isAssignableFrom(cls) ? cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
