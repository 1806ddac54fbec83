/*
 * A singleton that forwards activity registration and removal to the framework's
 * ActivityManageUtil stack, so all screens share one registry.
 */
package com.zenroro.yy.utils;

import android.app.Activity;

import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;

/**
 * The app's activity stack; it is the framework's registry (ActivityManageUtil).
 */
public class ActivityManager {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ActivityManageUtil.getInstance().pushActivityObj(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityManageUtil.getInstance().qiutActivityObj(activity, false);
    }
}
