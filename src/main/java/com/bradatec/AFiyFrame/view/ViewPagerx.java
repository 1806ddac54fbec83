/*
 * A ViewPager whose swiping can be turned off, and which calls onResume on the fragment the
 * adapter returns for each newly selected page. init registers an internal listener with the
 * parent class; setOnPageChangeListener keeps only that one registered and stores any other as
 * set_pagelistener, which the internal listener forwards to.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager，切换页面时会调用当前Fragment的onResume
 */
public class ViewPagerx extends ViewPager {
	public boolean Slide = true; // 是否允许滑动

	public void SetSlide(boolean can) {
		Slide = can;
	}

	public ViewPagerx(Context context) {
		super(context);
		init();
	}

	public ViewPagerx(Context context, AttributeSet as) {
		super(context, as);
		init();
	}

	public void CurrentItemChage(int index) {
		try {
			FragmentPagerAdapter pageAdapter = (FragmentPagerAdapter) this
					.getAdapter();
			if (pageAdapter != null) {
				Log.e("index", "index:" + index);
				// An adapter that is not a FragmentPagerAdapter fails the cast and is only logged.
				Fragment fragment = pageAdapter.getItem(index); // 获取当前的Fragment
				fragment.onResume();// 调用要刷新的Fragment
			}
		} catch (Exception e) {
			Log.e("setError", e.getMessage());
		}
	}

	public void init() {
		setOnPageChangeListener(sys_pagelistener);// 绑定页面选择事件
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// When sliding is off, the touch is consumed so the pager does not scroll.
		if (Slide)// 如果允许滑动的话，启用返回操作
			return super.onTouchEvent(arg0);
		else
			return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Returning false leaves touches with the child pages, so they stay clickable while
		// swiping is off.
		if (Slide)
			return super.onInterceptTouchEvent(arg0);
		else
			return false;
	}

	public ViewPager.OnPageChangeListener set_pagelistener; // 存储用户设置的页面切换事件

	public ViewPager.OnPageChangeListener sys_pagelistener = new ViewPager.OnPageChangeListener() { // 重写系统事件
		@Override
		public void onPageSelected(int arg0) {
			if (set_pagelistener != null) {
				Log.e("xxx","回调用户设置的事件");
				set_pagelistener.onPageSelected(arg0); // 回调用户设置的事件
			}
			CurrentItemChage(arg0); // 页切换事件
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (set_pagelistener != null) {
				set_pagelistener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (set_pagelistener != null) {
				set_pagelistener.onPageScrollStateChanged(arg0);
			}
		}
	};

	/**
	 * 只有内部的监听器交给父类，其余的监听器保存下来，由内部监听器转发
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
		if (onPageChangeListener == sys_pagelistener) {
			super.setOnPageChangeListener(onPageChangeListener);
		} else {
			// Only one external listener is held; a second call replaces the first.
			set_pagelistener = onPageChangeListener;
		}
	}
}
