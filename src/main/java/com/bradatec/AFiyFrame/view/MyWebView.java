/*
 * A WebView with a white background that, while isNeedMeasure is true (the default), invalidates
 * itself on every measure pass so it is redrawn after size changes. The two-argument constructor
 * lets code turn this off.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public boolean isNeedMeasure = true;

    public MyWebView(Context context, boolean isNeedMeasure) {
        super(context);
        this.isNeedMeasure = isNeedMeasure;
        init();
    }

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isNeedMeasure) {
            // invalidate only schedules a redraw; measurement itself continues unchanged below.
            invalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
