/*
 * Hosts a WebView page. The screen loads the "url" extra, shows load progress and takes its
 * toolbar title from the "title" extra or the page. DataInit creates the WebView, adds it to
 * frame_Container and installs two clients. The view client watches navigations for one URL
 * prefix, which opens the payment result for OrderId and closes this screen. Pause, resume and
 * destroy are forwarded to WebViewUtil. The back key walks web history before leaving.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * H5页面
 */
public class Activity_H5 extends BaseActivity implements OnToolBarListener {
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;
    @ViewInject(R.id.frame_Container)
    public FrameLayout frame_Container;
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;


    public MyWebView webView;
    /**
     * Set only by the four-argument open; the three-argument overload leaves it null, and null is
     * then passed on to Activity_PayResult.
     */
    public String OrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        String title = getIntent().getStringExtra("title");
        final String url = getIntent().getStringExtra("url");
        OrderId = getIntent().getStringExtra("OrderId");
        webView = WebViewUtil.newWebView(Activity_H5.this);
        // The WebView is created in code and added to the container, so onDestroy must remove it
        // from the same container.
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        WebViewUtil.loadUrl(webView, url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MLog.d("aaaaa", "shouldOverrideUrlLoading:" + url);
                // Matching uses contains, so the prefix may appear anywhere in the URL. On a match
                // the payment result opens and this screen finishes without loading the page.
                if (url.contains("https://www.google.com/")) {
                    Activity_PayResult.open(Activity_H5.this, OrderId);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar; any lower value shows it again with that value.
                if (newProgress == 100) {
                    //加载完毕后隐藏
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 网页正在加载，打开进度条 newProgress为进度值
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String URLtitle) {
                super.onReceivedTitle(view, URLtitle);
                // A non-empty "title" extra always wins; the page title is used only when the
                // extra is null or empty.
                if (!TextUtils.isEmpty(title)) {
                    toolCommBar.setTitle(title);
                } else {
                    if (URLtitle != null) {
                        toolCommBar.setTitle(URLtitle);
                    }
                }
            }
        });
    }

    @Override
    public void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public boolean statusBarTvColorIsDefault() {
        return false;
    }

    public static void open(Context context, String title, String url) {
        if (context != null) {
            Intent mIntent = new Intent(context, Activity_H5.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            mIntent.putExtra("title", title);
            mIntent.putExtra("url", url);
            context.startActivity(mIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView timers are process-wide, so they are resumed before the view is torn down
        // together with its container.
        webView.resumeTimers();
        WebViewUtil.webViewDestroy(webView, frame_Container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates web history while any exists; only then does the default handling close
        // the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Same as the three-argument open, but it also passes the order id used when the watched URL
     * is reached.
     */
    public static void open(Context context, String title, String url, String orderId) {
        if (context != null) {
            Intent mIntent = new Intent(context, Activity_H5.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            mIntent.putExtra("title", title);
            mIntent.putExtra("url", url);
            mIntent.putExtra("OrderId", orderId);
            context.startActivity(mIntent);
        }
    }
}
