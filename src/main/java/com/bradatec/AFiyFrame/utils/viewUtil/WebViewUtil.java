/*
 * Static helpers for the lifecycle of one H5 WebView. newWebView builds the view and initWebView
 * configures it before loadUrl. onWebViewPause and onWebViewResume follow the host screen's
 * lifecycle. webViewDestroy must be the last call, since a destroyed WebView cannot be used again.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradatec.AFiyFrame.view.MyWebView;

/**
 * Creates, sets up and tears down the WebViews of the H5 screens.
 */
public class WebViewUtil {

    /** A full-size MyWebView for a container; it does not re-measure itself. */
    public static MyWebView newWebView(Context context) {
        MyWebView webView = new MyWebView(context, false);
        // Both sides are MATCH_PARENT so the view fills whatever container it is added to; adding
        // it to that container is left to the caller.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    /**
     * JavaScript and DOM storage on, page fitted to the width, links kept inside the WebView (a
     * caller may set its own client afterwards); zoom only with supportZoom.
     */
    public static void initWebView(WebView webView, boolean supportZoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode zooms the page out until its layout width
        // matches the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(supportZoom);
        // Pinch zoom follows supportZoom, and the on-screen zoom buttons stay hidden even when
        // zoom is on.
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
        // The compatibility mode lets an HTTPS page load some HTTP subresources instead of
        // blocking all mixed content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient());
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * Call this from the host's onPause so this WebView's extra processing pauses; onWebViewResume
     * undoes it and belongs in onResume.
     */
    public static void onWebViewPause(WebView webView) {
        webView.onPause();
    }

    public static void onWebViewResume(WebView webView) {
        webView.onResume();
    }

    /** Takes the WebView out of its container, then destroys it. */
    public static void webViewDestroy(WebView webView, ViewGroup container) {
        // The view is removed from its container before destroy(), because the WebView must be
        // detached from the view tree before it is destroyed.
        container.removeView(webView);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
