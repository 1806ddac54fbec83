/*
 * Wraps an XRefreshView so that pull-to-refresh and pull-to-load can be limited by a
 * GcXRefreshMode, and tracks the current pull in nowActionStatus. The constructors store the view
 * and a weakly held context, configure the view and register this object as its listener. The
 * view's callbacks set the status to TopRefresh or BottomLoad, and completeRefresh stops both
 * animations and sets it back to Complete, which subclasses read as "no pull pending".
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

import java.lang.ref.WeakReference;

/**
 * 功能描述：XrefreshView的工具类
 */
public abstract class GcBaseXRefreshViewUtil implements XRefreshView.XRefreshViewListener {
    public XRefreshView xRefreshView;
    public GcXRefreshMode gcXRefreshMode;
    /**
     * Milliseconds passed to setPinnedTime; it is read only when initXRefreshView runs during
     * construction.
     */
    public int delayTime = 700;

    //当前刷新的状态
    public GcRefreshStatus nowActionStatus = GcRefreshStatus.Complete;

    /**
     * The context is held weakly so this helper does not keep it alive; get() returns null once it
     * has been collected.
     */
    public WeakReference<Context> weakReference;


    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        this.weakReference = new WeakReference<>(context);
        this.gcXRefreshMode = GcXRefreshMode.All;
        initXRefreshView();
    }


    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode _gcXRefreshMode, Context context) {
        // The delegated constructor has already set up the view in All mode, so the mode is
        // replaced and setup runs again to make the pull flags match the chosen mode.
        this(xRefreshView, context);
        this.gcXRefreshMode = _gcXRefreshMode;
        initXRefreshView();
    }

    private void initXRefreshView() {
        xRefreshView.setPinnedTime(delayTime);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Registering this object routes the view's refresh and load callbacks to onRefresh and
        // onLoadMore below.
        xRefreshView.setXRefreshViewListener(this);
        // Runs last so the mode can turn off flags enabled just above, such as release-to-load in
        // TopRefresh mode.
        initXRefreshMode();
    }

    public void completeRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            // The status returns to Complete only when a view exists.
            nowActionStatus = GcRefreshStatus.Complete;
        }
    }

    public void setDelayTime(int _delayTime) {
        this.delayTime = _delayTime;
    }

    public void setPinnedContent(boolean flag) {
        xRefreshView.setPinnedContent(flag);
    }

    public void setAutoRefresh(boolean flag) {
        xRefreshView.setAutoRefresh(flag);
    }


    public void startRefresh() {
        if (this.xRefreshView != null) this.xRefreshView.startRefresh();
    }

    /**
     * 初始化刷新的模式
     */
    public void initXRefreshMode() {
        // All and BottomLoad keep the release and pull-up flags as initXRefreshView set them;
        // TopRefresh and None turn pull-up after completion off.
        switch (gcXRefreshMode) {
            case All:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                break;
            case TopRefresh:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enableReleaseToLoadMore(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
            case BottomLoad:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(true);
                break;
            case None:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
        }
    }

    @Override
    public void onRefresh(boolean b) {
        nowActionStatus = GcRefreshStatus.TopRefresh;

    }

    @Override
    public void onLoadMore(boolean b) {
        nowActionStatus = GcRefreshStatus.BottomLoad;
    }

    @Override
    public void onHeaderMove(double v, int i) {

    }

    public void onRelease(float v) {

    }

    @Override
    public void onRefresh() {
        nowActionStatus = GcRefreshStatus.TopRefresh;
    }


}
