/*
 * Shows the page from the url extra in a WebView built in code, with a progress bar that follows
 * loading. DataInit creates the WebView and adds it to frame_Container; the activity's pause,
 * resume and destroy callbacks are forwarded to WebViewUtil, and Back walks page history before
 * leaving. The commit button closes the screen, opening Activity_Home first when the screen was
 * marked as a start screen and either it is the task root or no home activity exists. An
 * EventUpdate with status 7 also closes it.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMPermissActivity;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

public class Activity_Protocol extends BaseLMPermissActivity implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * Not injected; it is created in DataInit, so the lifecycle and key methods below rely on
     * DataInit having run.
     */
    public MyWebView webView;
    @ViewInject(R.id.frame_Container)
    public FrameLayout frame_Container;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    /**
     * Defaults to true, and DataInit keeps that default when the Intent lacks the extra.
     */
    public boolean IsFromStart=true;
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;
    @ViewInject(R.id.tvCommit)
    public TextView tvCommit;
    public static void open(Context mContext, String url, boolean IsGoFirst) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Activity_Protocol.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mIntent.putExtra("url", url);
            mIntent.putExtra("IsFromStart", IsGoFirst);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void onLeftEvent(View mView) {
        finish();
    }

    @Override
    public void onRightEvent(View mView, ToolBarType rightType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void DataInit() {

        IsFromStart = getIntent().getBooleanExtra("IsFromStart", IsFromStart);

        String url = getIntent().getStringExtra("url");
        // Created in code and added to frame_Container so onDestroy can remove and destroy it
        // together with the container.
        webView = WebViewUtil.newWebView(this);
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        WebViewUtil.loadUrl(webView, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress, so it
                // reappears on each new load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        tvCommit.setOnClickListener(perfectClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resumeTimers acts on every WebView in the process, not only this one; it runs before
        // this view is destroyed with its container.
        webView.resumeTimers();
        WebViewUtil.webViewDestroy(webView, frame_Container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only leaves the screen when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    public void NoDoubleClick(View mView) {
        super.NoDoubleClick(mView);
        switch (mView.getId()) {
            case R.id.tvCommit:
                if (IsFromStart) {
                    // Home is opened only when it would otherwise be missing, which is when this
                    // is the task root or no Activity_Home is tracked.
                    if (isTaskRoot() || !ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                        Activity_Home.open(this,true);
                    }
                }
                finish();
                break;
        }
    }

    @Subscribe
    public void eventBus(EventUpdate mEventUpdate) {
        if (mEventUpdate == null) return;
        switch (mEventUpdate.getStatus()) {
            // Status 7 closes this screen; other statuses are ignored.
            case 7:
                finish();
                break;
        }
    }
}
