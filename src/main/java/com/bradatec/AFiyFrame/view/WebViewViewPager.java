/*
 * Makes a ViewPager whose height follows the current page. Each measure pass measures that page
 * with unbounded height and fixes the pager to the result. Selecting a page requests layout, so
 * the height changes along with the page. A current WebView page gets a proxied WebChromeClient
 * whose progress callback also requests layout before passing the call on to the wrapped client.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;
import com.bradatec.AFiyFrame.utils.reflect.proxy.ProxyUtil;

public class WebViewViewPager extends ViewPager {
	/**
	 * Must be assigned before a WebView page is measured, because onMeasure reads it at that
	 * point.
	 */
	public WebChromeClientProxy webChromeClientProxy;
	public OnPageChangeListener pageChangeListener;
	
	public WebViewViewPager(Context context) {
		this(context, null);
	}
	
	public WebViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageChangeListener = new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Re-measures so that the height matches the newly selected page.
				WebViewViewPager.this.requestLayout();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		};
		addOnPageChangeListener(pageChangeListener);
	}
	
	/**
	 * Returns null when there is no adapter, when the adapter is not an Adapter_ViewPagerCoom, or
	 * when the current index is not below the count.
	 */
	public View getCurrView(){
		PagerAdapter adapter = getAdapter();
		if(adapter == null){
			return null;
		}
		if(adapter instanceof Adapter_ViewPagerCoom == false){
			return null;
		}
		
		int p = getCurrentItem();
		if(p >= adapter.getCount()){
			return null;
		}
		Adapter_ViewPagerCoom viewPagerCoom = (Adapter_ViewPagerCoom) adapter;
		return viewPagerCoom.getItem(p);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View currView = getCurrView();
		if(currView != null){
			// Unbounded height lets the page report its full content height. For example, a page
			// measuring 1200 px makes the pager's spec EXACTLY 1200.
			currView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = currView.getMeasuredHeight();
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
			if(currView instanceof WebView){
				WebView webView = (WebView) currView;
				webView.setWebChromeClient(webChromeClientProxy.getWebChromeClient());
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public class WebChromeClientProxy extends WebChromeClient{
		public WebChromeClient proxyObj;
		public WebChromeClient proxy;
		
		public WebChromeClientProxy(WebChromeClient proxyObj) {
			super();
			this.proxyObj = proxyObj;
		}
		
		public WebChromeClient getWebChromeClient            ( ){
			// Built once and cached. If ProxyUtil throws, the error is printed, null is returned,
			// and the next call tries again.
			if(proxy == null){
				//代理 WebChromeClient，onProgressChanged 交给本代理类处理
				InvoComm invoComm = new InvoComm(proxyObj).setInvoCationMethodName("onProgressChanged").setInvoCationMethodObj(this);
				
				try {
					proxy = (WebChromeClient) ProxyUtil.proxy(WebChromeClient.class, WebChromeClientProxy.class, invoComm);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}
			return proxy;
		}
		
		@Override
		public void onProgressChanged            ( WebView view, int newProgress ) {
			// Requesting layout lets the pager re-measure the page as its content loads, and the
			// wrapped client still receives the progress.
			WebViewViewPager.this.requestLayout();
			proxyObj.onProgressChanged(view, newProgress);
		}
	}

}
