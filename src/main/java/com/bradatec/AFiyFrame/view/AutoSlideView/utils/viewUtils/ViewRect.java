package com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils;

import android.view.View;

/**
 * Measured size of a (possibly unattached) view.
 */
public class ViewRect {
    public int width;
    public int height;

    public ViewRect(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Measures the view with no size limit and returns its wanted width and height.
     */
    public static ViewRect getViewRect(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new ViewRect(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
