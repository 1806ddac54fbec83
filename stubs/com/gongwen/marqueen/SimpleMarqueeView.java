// Stand-in for the gongwen MarqueeView library (com.gongwen.marqueen, not served by Maven Central):
// a ViewFlipper that shows the factory's views one after another, each sliding in from below.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class SimpleMarqueeView extends ViewFlipper {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval and the 500 ms slides are fixed here and attrs is only handed to
        // ViewFlipper, unlike the library, which reads them from the view's XML attributes.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the shown views with the factory's.
     */
    public void setMarqueeFactory(MarqueeFactory<?, ?> factory) {
        removeAllViews();
        for (View view : factory.getMarqueeViews()) addView(view);
    }
}
