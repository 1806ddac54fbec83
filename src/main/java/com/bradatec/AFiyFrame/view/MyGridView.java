/*
 * Extends GridView so that it measures to its full content height, letting every item show when
 * the grid sits inside a scrolling parent. It also offers a helper that estimates how far a list
 * or grid has scrolled.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.bradatec.AFiyFrame.view.xListView.OnTouchOutListener;

/**
 * 自定义GridView
 * 
 *
 */
public class MyGridView extends GridView {

	public OnTouchOutListener onTouchListener; // 触屏事件
	
	public MyGridView(Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按最大值测量，使内容全部展开
		 int expandSpec = MeasureSpec.makeMeasureSpec(
                 Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
         // MeasureSpec keeps the mode in its top two bits, so the size is shifted right by two to
         // stay within the range a spec can hold.
         super.onMeasure(widthMeasureSpec, expandSpec);
	}

	
	
	/**
	 * Estimates the scroll offset of the given view, not this one, assuming rows of equal height,
	 * and returns 0 when it has no children; with first position 3, first child top -20 and height
	 * 100 it returns 20 + 2 × 100 = 220.
	 */
	public int getListviewScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		if(firstVisiblePosition>0){
			firstVisiblePosition--;
		}
		return -c.getTop() + firstVisiblePosition * c.getHeight();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        return super.onTouchEvent(event);
    }
    
    /**
     * Takes an OnTouchOutListener, so it overloads rather than replaces View's setOnTouchListener.
     */
    public void setOnTouchListener(OnTouchOutListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

}
