/*
 * Stand-in for com.andview.refreshview.XScrollView of the XRefreshView library (not served by any
 * reachable registry): a ScrollView that can be the content of the XRefreshView stand-in, which
 * finds its top and bottom through canScrollVertically.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
