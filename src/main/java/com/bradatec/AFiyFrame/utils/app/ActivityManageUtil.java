package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the live activities, in start order, and of the launch type of each started class.
 * Framework activities enter it in onCreate and leave it in finish().
 */
public class ActivityManageUtil {

    /** Launch types of the framework activities. */
    public enum ACTIVITY_START_TYPE {
        Standard
    }

    private static ActivityManageUtil instance;

    /** Live activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    /** Started classes and their launch types. */
    private final Map<Class<?>, ACTIVITY_START_TYPE> startTypes = new LinkedHashMap<>();

    public static synchronized ActivityManageUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManageUtil();
        }
        return instance;
    }

    /** Records the launch type of a class being started. */
    public synchronized ActivityManageUtil pushToStatic(Class<?> cls, ACTIVITY_START_TYPE type) {
        startTypes.put(cls, type == null ? ACTIVITY_START_TYPE.Standard : type);
        return this;
    }

    /** Adds a live activity (once). */
    public synchronized ActivityManageUtil pushActivityObj(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
        return this;
    }

    /** Forgets the class record of a finishing activity when no other live instance of it is left. */
    public synchronized ActivityManageUtil finishActivity(Activity activity) {
        if (activity != null) {
            Class<?> cls = activity.getClass();
            for (Activity a : activities) {
                if (a != activity && a.getClass() == cls && !isGone(a)) {
                    return this;
                }
            }
            startTypes.remove(cls);
        }
        return this;
    }

    /** Removes an activity from the registry; with finish it is also finished. */
    public ActivityManageUtil qiutActivityObj(Activity activity, boolean finish) {
        synchronized (this) {
            activities.remove(activity);
        }
        if (finish && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        return this;
    }

    /** Whether a live activity of this class exists. */
    public synchronized boolean isHasActivity(Class<?> cls) {
        prune();
        for (Activity a : activities) {
            if (a.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** The most recently started live activity, null when none. */
    public synchronized Activity getTopActivity() {
        prune();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Drops activities that finished or were destroyed without leaving the registry. */
    private void prune() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (isGone(it.next())) {
                it.remove();
            }
        }
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
