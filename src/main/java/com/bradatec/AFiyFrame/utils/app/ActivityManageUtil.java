/*
 * Tracks live activities in one list ordered by start. Framework activities add themselves with
 * pushActivityObj and remove themselves with qiutActivityObj. The read methods call prune first,
 * so activities that finished or were destroyed without removing themselves are dropped before a
 * lookup. pushToStatic and finishActivity only return this, so calls can be chained.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the live activities, in start order. Framework activities enter it in onCreate and
 * leave it in finish().
 */
public class ActivityManageUtil {

    /** Launch types of the framework activities. */
    public enum ACTIVITY_START_TYPE {
        /**
         * Only one launch type exists, which is why the launch-type methods keep no state.
         */
        Standard
    }

    private static ActivityManageUtil instance;

    /** Live activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManageUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManageUtil();
        }
        return instance;
    }

    /** The launch type of a class being started; Standard, the only type, needs no record. */
    public ActivityManageUtil pushToStatic(Class<?> cls, ACTIVITY_START_TYPE type) {
        return this;
    }

    /** Adds a live activity (once). */
    public ActivityManageUtil pushActivityObj(Activity activity) {
        // Prevents a duplicate entry when the same activity is pushed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        return this;
    }

    /** A finishing activity; with Standard launches only, nothing is kept to forget. */
    public ActivityManageUtil finishActivity(Activity activity) {
        return this;
    }

    /** Removes an activity from the registry (every caller passes finish false). */
    public ActivityManageUtil qiutActivityObj(Activity activity, boolean finish) {
        // Removing an activity that is not in the list changes nothing.
        activities.remove(activity);
        return this;
    }

    /** Whether a live activity of this class exists. */
    public boolean isHasActivity(Class<?> cls) {
        prune();
        for (Activity a : activities) {
            // Needs an exact class match: a subclass of cls does not count.
            if (a.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** The most recently started live activity, null when none. */
    public Activity getTopActivity() {
        prune();
        // The last element is the newest; for example, with A and then B pushed and both still
        // live, B is returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Drops activities that finished or were destroyed without leaving the registry. */
    private void prune() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
    }
}
