/*
 * XRefreshView whose pull-down header is replaced with YLHeadView as soon as the view is created,
 * for instance when it is inflated from layout XML.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

/**
 * XRefreshView with the framework's spinning-icon header, YLHeadView.
 */
public class MyXRefreshView extends XRefreshView {

    public MyXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor so every instance already has this header before the user first
        // pulls.
        setCustomHeaderView(new YLHeadView(context));
    }
}
