/*
 * A ScrollView whose height is forced to its first child's full natural height, so all content
 * fits without scrolling; with no child it measures normally.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewX extends ScrollView {

    public ScrollViewX(Context context) {
        super(context);

    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 根据childview的实际高度决定scrollview显示具体高度，这时不能用wrap_content
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = this.getChildAt(0);
        if (child != null) {
            // An UNSPECIFIED height lets the child report its full content height rather than the
            // space the parent offers.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int chidhviewheigth = child.getMeasuredHeight();
            // Example: a child measuring 1500 px gives an EXACTLY 1500 spec; a non-positive height
            // becomes 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(chidhviewheigth > 0 ? chidhviewheigth : 0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
