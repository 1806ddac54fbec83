/*
 * Bridges ordinary click listeners to the PhotoView library. setOnClickListener stores the
 * listener and turns it into a view-tap listener. onAttachedToWindow installs it again so the
 * listener survives a detach and a reattach.
 */
package com.bradatec.AFiyFrame.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view (pinch, double tap, drag) on the PhotoView library. The library consumes
 * the touch events and never performs a click, so a click listener set here is called from the
 * library's single-tap callback instead.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    /**
     * Kept here so it can be applied again; null means there is no tap listener.
     */
    private OnClickListener mClickListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        applyTapListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the library builds a new attacher after a detach; hand the tap listener on again
        applyTapListener();
    }

    private void applyTapListener() {
        // A null listener clears the tap listener. Otherwise a tap anywhere on the image calls
        // onClick with this view, and the tap coordinates are dropped.
        setOnViewTapListener(mClickListener == null ? null : (view, x, y) -> mClickListener.onClick(this));
    }
}
