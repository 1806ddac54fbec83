/*
 * Adds to PopupWindow a way to lay the popup out over the status bar.
 */
package com.bradatec.AFiyFrame.popwind.base;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * PopupWindow base of the framework's and the app's full-screen popups.
 */
public class BasePopwindow extends PopupWindow {

    public BasePopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Lets the popup lay out over the whole screen, status bar included, so its dimmed backdrop
     * covers that too.
     */
    public void setTranslucentStatus(Context context) {
        // Turning clipping off lets the popup extend past the normal screen bounds.
        setClippingEnabled(false);
        if (Build.VERSION.SDK_INT >= 29) {
            // API 29 made setIsLaidOutInScreen public; earlier versions need the private field set
            // by reflection.
            setIsLaidOutInScreen(true);
        } else {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.setBoolean(this, true);
            } catch (Exception e) {
                // If reflection fails, the stack trace is printed and the popup keeps its default
                // layout.
                e.printStackTrace();
            }
        }
    }
}
