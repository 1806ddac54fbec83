/*
 * Fades a title or header view's background in as an AbsListView or a MyScrollView scrolls, and
 * reports the progress to an optional onScrollEvent. Each constructor attaches this object as the
 * scroll listener and keeps only the red, green and blue of the color. List scrolls go to the
 * first _listview_pross, which estimates the offset with getListviewScrollY; scroll-view changes
 * go to the second, which gets the offset directly. Both divide the offset by the scrolled view's
 * height and switch to an opaque background once it reaches the fraction mDouble of that height.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.bradatec.AFiyFrame.view.MyListView;
import com.bradatec.AFiyFrame.view.MyScrollView;

/**
 * 透明度应用，主头部和标题栏＋listview: 会自动去加listview的OnScrllChange事件，
 *
 * 或者 scroll 的事件，当达到某个距离的时候，将改变透明度
 * 需要标题栏的背景色是没有透明度的
 *
 * 如：
 * void initEvent(){
 *  mAlpahUtil.setScrollEvent(new onScrollEvent() {
		@Override
		public void ShowPross(View lsv, double pross, double scrolly) {
			mTextView_Title.setVisibility(View.GONE);
		}
		@Override
		public void ShowAllPross(View lsv, double pross, double scrolly) {
			mTextView_Title.setVisibility(View.VISIBLE);
			mTextView_Title.setAlpha((float)pross);
		}
		@Override
		public void ShowAllOk(View lsv) {
		}
	   });
 * }
 */
public class ViewTopAlphaUtil implements AbsListView.OnScrollListener,MyScrollView.OnScrollChangeListenerx {

	public View mShowView;
	public int mColor;
	/**
	 * Fraction of the scrolled view's height at which the background becomes fully opaque, for
	 * example 0.5 for half the height.
	 */
	public Double mDouble;
	public onScrollEvent mEvent;
	public boolean IsState = false;
	public int[] rgb = new int[3];
	/**
	 * Set only by the list constructor; onScroll reads the offset from this list, not from its own
	 * arguments.
	 */
	public AbsListView mBindView;
	public interface onScrollEvent{
		void ShowPross(View lsv,double pross,double scrolly);
		void ShowAllPross(View lsv,double pross,double scrolly);
		void ShowAllOk(View lsv);
	}

	public boolean getShowAllState(){
		return IsState;
	}

	/**
	 *
	 * @param mShowView 显示透明的view
	 * @param mLsvListViews 列表
	 * @param mColor 颜色：不带尾透明值 如: 0x23e04B34
	 * @param mDouble 透明进度，如 1 ～ 0.
	 */
	public ViewTopAlphaUtil(View mShowView, AbsListView mLsvListViews,
							  int mColor, Double mDouble) {
		this.mShowView = mShowView;
		this.mBindView = mLsvListViews;
		this.mColor = mColor;
		this.mDouble = mDouble;
		// A MyListView gets this object through addOnScrollListener; any other list gets it
		// through setOnScrollListener, which replaces a listener already set on that list.
		if(mLsvListViews instanceof MyListView)
			((MyListView)mLsvListViews).addOnScrollListener(this);
		else
			mLsvListViews.setOnScrollListener(this);
		rgb[0] = Color.red(mColor);
		rgb[1] = Color.green(mColor);
		rgb[2] = Color.blue(mColor);
	}

	public ViewTopAlphaUtil(View mShowView, MyScrollView mLsvListViews,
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
	public void setScrollEvent(onScrollEvent iEvent){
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
	 * Estimates the list's scroll offset from the first visible row: its hidden part plus rows
	 * above times its height, taking all rows as equal height. Example: first visible position 3,
	 * row height 100, top -40 gives 40 + 3*100 = 340.
	 */
	public int getListviewScrollY(AbsListView mLsvListViews){
		View c = mLsvListViews.getChildAt(0); //this is the first visible row
		// No child means an empty or not yet laid out list, which is taken as offset 0.
		if(c == null) return 0;
		int firstVisiblePosition = mLsvListViews.getFirstVisiblePosition();
		int fv = firstVisiblePosition;
		int scrollY = -c.getTop() + fv * c.getHeight();
		return scrollY;
	}

	public void _listview_pross(AbsListView mLsvListViews, View mShowView, Double percent){
		int listviewHigh = getListviewScrollY(mLsvListViews);
		int listviewCount = mLsvListViews.getHeight();
		// Example: list height 800, percent 0.5 and offset 340 give alpha 0.425, below the 400
		// threshold, so the background alpha is (int)(108.375) = 108.
		float alpha = (float) listviewHigh / (float) listviewCount;

		if(listviewHigh < listviewCount * percent){
			if(!IsState) IsState = false;
			if(mEvent != null){
				mEvent.ShowPross(mLsvListViews,alpha,listviewHigh);
			}

			// At offset 0 alpha is 0 and the background is left as last painted.
			if(alpha > 0){
				mShowView.setBackgroundColor(Color.argb((int)(alpha*255), rgb[0],rgb[1],rgb[2]));
			}
		}else{
			// IsState is only ever set to true in this class, so ShowAllOk is reported once per
			// instance and every later pass at or past the threshold reports ShowAllPross.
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

	/**
	 * Same steps as the list version, but the offset comes straight from the scroll view's scrollY
	 * and the height from that scroll view.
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The callback's arguments are ignored; the offset is recomputed from the bound list.
		_listview_pross(mBindView,mShowView,mDouble);
	}

	@Override
	public void onScrollChange(View view, int scrollx, int scrolly, int oldx, int oldy) {
		_listview_pross(view,mShowView,scrolly,mDouble);
	}
}
