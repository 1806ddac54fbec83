/*
 * ViewPager subclass that catches the pointer-index exception that zoomable pages can trigger
 * during pinch gestures.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pages: a pinch inside a page can make ViewPager's pointer handling throw
 * IllegalArgumentException (pointer index out of range); such events are dropped instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, so the page keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports the event as not handled, so paging is skipped for that event only.
            return false;
        }
    }
}
