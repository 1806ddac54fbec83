/*
 * Fades a view's background color in as a MyXScrollView scrolls vertically. The constructor
 * registers this object with the scroll view and keeps only the red, green and blue of the color;
 * each scroll change passes the offset to _listview_pross. Alpha is the offset divided by the
 * scroll view's height. Below the fraction mDouble of that height the background takes that alpha
 * and ShowPross is reported. Otherwise it turns opaque, the first such pass with an event set
 * reports ShowAllOk, and later ones report ShowAllPross.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;

public class ViewSAlphaUtil implements MyXScrollView.OnScrollChangeListenerx{

	public View mShowView;
	public int mColor;
	public Double mDouble;
	public onXScrollEvent mEvent;
	public boolean IsState = false;
	public int[] rgb = new int[3];

	public boolean getShowAllState(){
		return IsState;
	}

	public interface onXScrollEvent{
		void ShowPross(View lsv,double pross,double scrolly);
		void ShowAllPross(View lsv,double pross,double scrolly);
		void ShowAllOk(View lsv);
	}

	public ViewSAlphaUtil(View mShowView, MyXScrollView mLsvListViews,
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

	/**
	 * Example: height 1000, percent 0.5 and offset 200 give alpha 0.2 and background alpha 51;
	 * offset 600 reaches the 500 threshold and paints it opaque.
	 */
	public void _listview_pross(View mLsvListViews, View mShowView, int listviewHigh, Double percent){
		int listviewCount = mLsvListViews.getHeight();
		float alpha = (float) listviewHigh / (float) listviewCount;

		if(listviewHigh < listviewCount * percent){
			if(!IsState) IsState = false;
			if(mEvent != null){
				mEvent.ShowPross(mLsvListViews,alpha,listviewHigh);
			}

			if(alpha > 0){
				mShowView.setBackgroundColor(Color.argb((int)(alpha*255), rgb[0],rgb[1],rgb[2]));
			}
		}else{
			if(mEvent != null){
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
