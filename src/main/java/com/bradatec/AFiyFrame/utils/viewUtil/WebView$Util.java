/*
 * Hooks a WebViewClient into a WebView to record the page's content height when loading finishes
 * and to notify an optional listener. reMeasure sets the parent view's height from the WebView's
 * current content height, optionally plus extra, after converting it with DisplayUtil.dip2px. The
 * Context is held weakly.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebView$Util{
    public WebView webView;
    public View parentView;
    public int newMeasureH = -1;
    public OnLoadFinishListener onLoadFinishListener;
    public Map<Integer,Boolean> loadResult;
    /**
     * Weak, so get() returns null once the context has been collected.
     */
    public WeakReference<Context> weakReference;

    public WebView$Util(WebView webView, View parentView, Context context) {
        this.webView = webView;
        this.parentView = parentView;
        weakReference = new WeakReference<>(context);
        loadResult = new HashMap<>();
        initWebView();
    }

    private void initWebView(){
        // Replaces any WebViewClient set on this WebView earlier.
        webView.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the height when each page finishes, before the listener runs, so the
            // listener can read it through getNewMeasureH.
            newMeasureH = view.getContentHeight();
            if(onLoadFinishListener != null)
                onLoadFinishListener.obLoadFinish();
        }
    }

    public interface OnLoadFinishListener{
        void obLoadFinish();
    }

    /**
     * -1 until the first page finishes loading.
     */
    public int getNewMeasureH() {
        return newMeasureH;
    }

    public void setNewMeasureH(int newMeasureH) {
        this.newMeasureH = newMeasureH;
    }

    /**
     * Uses the WebView's content height at call time, not the stored newMeasureH, and treats it as
     * dp for dip2px. The parent's params must be LinearLayout.LayoutParams.
     */
    public void reMeasure(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)parentView.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(weakReference.get(), webView.getContentHeight());
        parentView.setLayoutParams(layoutParams);
    }

    /**
     * extra is added before conversion, so it is in the same dp units as the content height.
     */
    public void reMeasure(int extra){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)parentView.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(weakReference.get(), webView.getContentHeight()+extra);
        parentView.setLayoutParams(layoutParams);
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }
}
