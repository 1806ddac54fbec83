/*
 * The method returns nothing, so a listener can only watch an event and never consume it.
 */
package com.bradatec.AFiyFrame.view.xListView;

import android.view.MotionEvent;

/**
 * Sees every touch event of a MyListView/MyGridView before the list handles it.
 */
public interface OnTouchOutListener {
    void OnTouchOut(MotionEvent ev);
}
