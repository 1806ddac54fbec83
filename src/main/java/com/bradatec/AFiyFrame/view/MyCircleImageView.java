/*
 * RoundedImageView subclass that clips its image to an oval, so a square view shows a circle.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ImageView that shows its image cut to a circle (an oval RoundedImageView), e.g. an avatar.
 */
public class MyCircleImageView extends RoundedImageView {

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the XML attributes, so the oval shape always wins and applies
        // from the first draw.
        setOval(true);
    }
}
