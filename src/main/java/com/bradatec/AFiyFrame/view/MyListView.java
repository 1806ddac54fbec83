/*
 * ListView that by default measures to its full content height so it can sit inside a scrolling
 * parent; setMyListView switches back to normal measuring. It registers itself as its own scroll
 * listener and passes each scroll callback on, in the order they were added, to the listeners
 * added through addOnScrollListener. Calling setOnScrollListener from outside would replace this
 * view as the single listener and end that pass-on. Touch events go to the OnTouchOutListener
 * before normal handling.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bradatec.AFiyFrame.view.xListView.OnTouchOutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ListView
 * 
 *
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public OnTouchOutListener onTouchOutListener;
	/**
	 * Dispatch follows insertion order, and a listener added twice is called twice; null entries
	 * found during dispatch are removed.
	 */
	public List<AbsListView.OnScrollListener> mEvent = new ArrayList<AbsListView.OnScrollListener>();
	public boolean IsMyListView = true;

	public MyListView(Context context) {
		this(context, null);
	}
	
	public MyListView(Context context, AttributeSet attrs ) {
		this(context, attrs,0);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnScrollListener(this);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// When true, the height is measured as if unbounded so that every row is shown.
		if (IsMyListView) {
			// 高度按最大值测量，使内容全部展开
			 int expandSpec = MeasureSpec.makeMeasureSpec(
	                 Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	         super.onMeasure(widthMeasureSpec, expandSpec);
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mEvent != null && mEvent.size() > 0) {
			int i = 0;
			// Removing a null entry does not advance i, so the element shifted into slot i is
			// still visited: for [A, null, B], A runs, the null is removed, then B runs.
			do {
				OnScrollListener event = mEvent.get(i);
				if (event != null) {
					event.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
					i++;
				} else {
					mEvent.remove(i);
				}
			} while (i < mEvent.size());
		}
	}

	public void addOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listener != null)
			mEvent.add(listener);
	}

	public void removeScrollListener(AbsListView.OnScrollListener listener) {
		// Only the first matching entry is removed.
		if (listener != null)
			mEvent.remove(listener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mEvent != null && mEvent.size() > 0) {
			int i = 0;
			do {
				OnScrollListener event = mEvent.get(i);
				if (event != null) {
					event.onScrollStateChanged(view, scrollState);
					i++;
				} else {
					mEvent.remove(i);
				}
			} while (i < mEvent.size());
		}
	}


	public boolean isMyListView() {
		return IsMyListView;
	}


	public void setMyListView(boolean isMyListView) {
		IsMyListView = isMyListView;
		// Requesting a new layout makes the new measuring mode apply right away.
		requestLayout();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(onTouchOutListener!=null){
    		// The listener sees every event before the list handles it, and the return value is
    		// still the list's own.
    		onTouchOutListener.OnTouchOut(event);
    	}
        return super.onTouchEvent(event);
    }
    
	public void setOnTouchOutListener(OnTouchOutListener onTouchOutListener) {
		this.onTouchOutListener = onTouchOutListener;
	}

}
