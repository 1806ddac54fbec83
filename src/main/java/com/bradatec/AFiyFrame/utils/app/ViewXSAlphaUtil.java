/*
 * Fades a view's background in as a MyXScrollView scrolls, and reports progress to an optional
 * onXScrollEvent. The constructor registers this object with the scroll view and keeps only the
 * red, green and blue of the color; each change hands the vertical offset to _listview_pross.
 * There alpha is the offset over the scroll view's height, and the background turns opaque once
 * the offset reaches the fraction mDouble of that height.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

public class ViewXSAlphaUtil implements MyXScrollView.OnScrollChangeListenerx{

	public View mShowView;
	public int mColor;
	public Double mDouble;
	public onXScrollEvent mEvent;
	public boolean IsState = false;
	public int[] rgb = new int[3];
	public AbsListView mBindView;

	public boolean getShowAllState(){
		return IsState;
	}

	public interface onXScrollEvent{
		void ShowPross(View lsv,double pross,double scrolly);
		void ShowAllPross(View lsv,double pross,double scrolly);
		void ShowAllOk(View lsv);
	}

	/**
	 *
	 * @param mShowView 显示透明的view
	 * @param mLsvListViews 列表
	 * @param mColor 颜色：不带尾透明值 如: 0x23e04B34
	 * @param mDouble 透明进度，如 1 ～ 0.
	 */
	public ViewXSAlphaUtil(View mShowView, MyXScrollView mLsvListViews,
						   int mColor, Double mDouble) {
		this.mShowView = mShowView;
		this.mColor = mColor;
		this.mDouble = mDouble;
		mLsvListViews.addOnScrollChangeListenerx(this);
		rgb[0] = Color.red(mColor);
		rgb[1] = Color.green(mColor);
		rgb[2] = Color.blue(mColor);
	}

	/**
	 * 添加事件
	 */
	public void setScrollEvent(onXScrollEvent iEvent){
		mEvent = iEvent;
	}

	public int getHeight(View rview){
		if(rview != null && rview.getMeasuredHeight() == 0 )
			rview.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		return rview != null ? rview.getMeasuredHeight() : 0;
	}

	public void _listview_pross(View mLsvListViews, View mShowView, int listviewHigh, Double percent){
		int listviewCount = mLsvListViews.getHeight();
		float alpha = (float) listviewHigh / (float) listviewCount;

		if(listviewHigh < listviewCount * percent){
			// Clearing the flag on the way back below the threshold is what lets a later crossing
			// report ShowAllOk again.
			if(IsState) IsState = false;
			if(mEvent != null){
				mEvent.ShowPross(mLsvListViews,alpha,listviewHigh);
			}

			// Example: height 1000, percent 0.5 and offset 300 give alpha 0.3 and background alpha
			// 76; at offset 0 nothing is repainted.
			if(alpha > 0){
				mShowView.setBackgroundColor(Color.argb((int)(alpha*255), rgb[0],rgb[1],rgb[2]));
			}
		}else{
			if(mEvent != null){
				// ShowAllOk fires each time the threshold is crossed. Later scrolls past the threshold
				// report ShowAllPross.
				if(!IsState){
					IsState = true;
					mEvent.ShowAllOk(mLsvListViews);
				}else{
					mEvent.ShowAllPross(mLsvListViews,alpha,listviewHigh);
				}
			}

			mShowView.setBackgroundColor(Color.argb(255,rgb[0],rgb[1],rgb[2]));
		}
	}

	@Override
	public void onScrollChange(View view, int scrollx, int scrolly, int oldx, int oldy) {
		_listview_pross(view,mShowView,scrolly,mDouble);
	}
}
