package com.bradatec.AFiyFrame.prossAop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the lifecycle of every framework activity on to the registered hooks. A hook may veto an
 * activity start in WillStart.
 */
public class ProssAop_AManager {

    /** A lifecycle hook; every method has an empty default. */
    public interface ActivityAop {
        default void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState) {
        }

        default void Resum(Activity activity, Class<?> cls) {
        }

        default void Pause(Activity activity, Class<?> cls) {
        }

        default void ReStart(Activity activity, Class<?> cls) {
        }

        default void Destory(Activity activity, Class<?> cls) {
        }

        default void SaveInstace(Activity activity, Class<?> cls, Bundle outState) {
        }

        /** false stops the start. */
        default boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options) {
            return true;
        }
    }

    private static final ProssAop_AManager INSTANCE = new ProssAop_AManager();

    public final List<ActivityAop> aops = new CopyOnWriteArrayList<>();

    public static ProssAop_AManager obj() {
        return INSTANCE;
    }

    public ProssAop_AManager register(ActivityAop aop) {
        if (aop != null && !aops.contains(aop)) {
            aops.add(aop);
        }
        return this;
    }

    public boolean unRegister(ActivityAop aop) {
        return aops.remove(aop);
    }

    public void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState) {
        for (ActivityAop aop : aops) aop.Create(activity, cls, intent, savedInstanceState);
    }

    public void Resum(Activity activity, Class<?> cls) {
        for (ActivityAop aop : aops) aop.Resum(activity, cls);
    }

    public void Pause(Activity activity, Class<?> cls) {
        for (ActivityAop aop : aops) aop.Pause(activity, cls);
    }

    public void ReStart(Activity activity, Class<?> cls) {
        for (ActivityAop aop : aops) aop.ReStart(activity, cls);
    }

    public void Destory(Activity activity, Class<?> cls) {
        for (ActivityAop aop : aops) aop.Destory(activity, cls);
    }

    public void SaveInstace(Activity activity, Class<?> cls, Bundle outState) {
        for (ActivityAop aop : aops) aop.SaveInstace(activity, cls, outState);
    }

    /** true unless a hook vetoes the start. */
    public boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options) {
        for (ActivityAop aop : aops) {
            if (!aop.WillStart(activity, intent, cls, requestCode, options)) {
                return false;
            }
        }
        return true;
    }
}
