/*
 * Single shared object whose lifecycle methods the framework activities call. Every body is empty,
 * so the order of calls has no effect.
 */
package com.bradatec.AFiyFrame.prossAop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hook point of the framework activities. This program registers no hook, so the calls
 * change nothing and WillStart lets every start through.
 */
public class ProssAop_AManager {

    /**
     * Created eagerly when the class loads, so obj never returns null.
     */
    private static final ProssAop_AManager INSTANCE = new ProssAop_AManager();

    public static ProssAop_AManager obj() {
        return INSTANCE;
    }

    /**
     * Like the other lifecycle hooks, this method does nothing with its arguments.
     */
    public void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState) {
    }

    public void Resum(Activity activity, Class<?> cls) {
    }

    public void Pause(Activity activity, Class<?> cls) {
    }

    public void ReStart(Activity activity, Class<?> cls) {
    }

    public void Destory(Activity activity, Class<?> cls) {
    }

    public void SaveInstace(Activity activity, Class<?> cls, Bundle outState) {
    }

    /** Whether the start may go on: always, as no hook vetoes it. */
    public boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options) {
        // Callers may pass any class or request code; the answer does not depend on them.
        return true;
    }
}
