package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class CustomViewpager extends ViewPager {
    public OnPageChangeListener _mEvent;
    public int current;
    public int height = 0;
    public boolean scrollble = true;//true为可滑动

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    public CustomViewpager(Context context) {
        this(context, null);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        _mEvent = new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                resetHeight(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };

        addOnPageChangeListener(_mEvent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the pager to the current page: the page is measured with unlimited height, then
        // that height is forced exactly. The pager adds its pages while it measures, so it
        // measures once first. Child order is not page order once pages come and go, so the page
        // is the laid-out child standing at current's place, else the first page not laid out
        // yet (the pager adds the current page before its neighbours). Without one, the last
        // height is reused.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        View childView = null;
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor)
                continue;
            if (child.isLaidOut() ? Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth) == current : childView == null)
                childView = child;
        }
        if (childView != null) {
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = childView.getMeasuredHeight();
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming the event without passing it on stops swipe paging while scrolling is
        // disabled.
        if (!scrollble) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void resetHeight(int current) {
        // The layout params must be LinearLayout params or the cast fails; the height applied is
        // the one from the last measure.
        this.current = current;
        if (getChildCount() > current) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }
}
