/*
 * Measures a view outside layout so a caller can learn its natural height before the view is laid
 * out or attached.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils;

import android.view.View;

/**
 * Measured height of a (possibly unattached) view.
 */
public class ViewRect {
    public int height;

    /**
     * Measures the view with no size limit and returns its wanted height.
     */
    public static ViewRect getViewRect(View view) {
        // An UNSPECIFIED spec of size 0 puts no limit on either axis, so a view that wraps its
        // content reports its full height.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        ViewRect rect = new ViewRect();
        rect.height = view.getMeasuredHeight();
        return rect;
    }
}
