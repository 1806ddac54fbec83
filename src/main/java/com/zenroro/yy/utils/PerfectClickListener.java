/*
 * Base click listener that debounces taps. Subclasses implement onNoDoubleClick, which runs only
 * when at least MIN_CLICK_DELAY_TIME ms have passed since the last accepted click on this listener
 * instance.
 */
package com.zenroro.yy.utils;

import android.view.View;

/**
 * Click listener that ignores a click coming less than a second after the last accepted one.
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at zero lets the first click through. Only accepted clicks move it, so rapid taps
     * don't extend the wait: clicks at 1000, 1500 and 2000 ms after a pass run at 1000 and 2000.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
