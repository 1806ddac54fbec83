/*
 * Older self-contained helper that connects an XRefreshView to one of three adapter types and a
 * shared Entity_PageInfo. The view's pull callbacks rewrite page_now in that page info, resetting
 * it to "1" on a top refresh and incrementing it on a bottom load, then call
 * OnRefreshViewLintener. The page info and adapter must be registered through setPageInfo before a
 * pull for page_now to change. It also builds the empty view and toggles it from the adapter's
 * item count.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.base.adapter.dataBinding.BaseDataBindRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;

/**
 * 功能描述：XrefreshView的工具类
 * 备注：老版本不再使用
 */
@Deprecated
public class GcXRefreshViewUtil implements XRefreshView.XRefreshViewListener {

    /**
     * The object passed to setPageInfo is kept and its page_now is rewritten in place, so the
     * caller sees each change.
     */
    public Entity_PageInfo pageInfo;
    public XRefreshView xRefreshView;
    public OnRefreshViewLintener onRefreshViewLintener;
    public BaseDataBindRecycleAdapter adapter;
    public BaseRecycleAdapter recycleAdapter;
    public MyBaseAdpter myAdapter;
    /**
     * page and pageSize are sent to the listener as they are and this class changes neither; the
     * page being requested is tracked in pageInfo.
     */
    public int page = 1, pageSize = 10;

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Read only by initXRefreshView, which runs in the constructor.
     */
    public int delayTime = 700;

    public Entity_PageInfo getPageInfo() {
        return pageInfo;
    }

    private void RefreshPageInfo() {
        // Each reset helper writes "1" only when the page info and its matching adapter type are
        // both set.
        if (pageInfo != null && adapter != null) {
            pageInfo.setPage_now("" + 1);
        }
    }

    private void RePageInfo() {
        if (pageInfo != null && recycleAdapter != null) {
            pageInfo.setPage_now("" + 1);
        }
    }


    private void ReMyPageInfo() {
        if (pageInfo != null && myAdapter != null) {
            pageInfo.setPage_now("" + 1);
        }
    }

    private void LoadMorePageInfo() {
        if (pageInfo != null) {
            // page_now is kept as a string, so "3" becomes "4"; a null or non-numeric value makes
            // Integer.parseInt throw.
            int page = Integer.parseInt(pageInfo.getPage_now()) + 1;
            pageInfo.setPage_now("" + page);
        }
    }

    /**
     * 设置是否显示空view
     */
    public GcXRefreshViewUtil notifyEmptyStatus() {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            // The three checks run in order and each overwrites the previous result, so when more
            // than one adapter is set the last non-null one decides: myAdapter, then
            // recycleAdapter, then adapter.
            if (adapter != null) {
                MLog.e("adapter.getItemCount() =" + adapter.getItemCount());
                xRefreshView.enableEmptyView(adapter.getItemCount() == 0);
            }
            if (recycleAdapter != null) {
                xRefreshView.enableEmptyView(recycleAdapter.getItemCount() == 0);
            }
            if (myAdapter != null) {
                xRefreshView.enableEmptyView(myAdapter.getCount() == 0);
            }
        }
        return this;
    }

    public GcXRefreshViewUtil setEmptyViewStr(String str) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View view = xRefreshView.getEmptyView();
            if (str != null && view != null) {
                TextView textView = view.findViewById(R.id.layout_novalue_title);
                textView.setText(str);
            }
        }
        return this;
    }

    public GcXRefreshViewUtil setEmptyViewClick(View.OnClickListener onClickListener) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View view = xRefreshView.getEmptyView();
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    public WeakReference<Context> weakReference;


    /**
     * 设置空view
     */

    public GcXRefreshViewUtil setEmptyView() {
        // The default view shows the no-value text together with the app logo icon.
        setEmptyView(weakReference.get().getString(R.string.str_NoValue), R.mipmap.ic_logoicons);
        return this;
    }


    /**
     * 设置空view
     */
    public GcXRefreshViewUtil setEmptyView(String str, int iconId) {
        if (this.xRefreshView != null) {
            View view = AppUtil.getNoValueView(weakReference.get(), str);
            view.setVisibility(View.VISIBLE);
            // An icon id of 0 or -1 leaves the image untouched; any other id is set as the image
            // resource and made visible.
            if (view != null && iconId != 0 && iconId != -1) {
                view.findViewById(R.id.img).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.img)).setImageResource(iconId);
            }
            xRefreshView.setEmptyView(view);
        }
        return this;
    }


    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }


    public GcXRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        this.weakReference = new WeakReference<>(context);
        initXRefreshView();
    }


    private void initXRefreshView() {
        xRefreshView.setPinnedTime(delayTime);
        xRefreshView.setMoveForHorizontal(true);
        // Bottom loading is always enabled here, since this class has no refresh mode.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }

    public void completeRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
    }

    public void setPageInfo(Entity_PageInfo pageInfo, BaseDataBindRecycleAdapter adapter) {
        this.pageInfo = pageInfo;
        this.adapter = adapter;
    }

    /**
     * Each overload sets only its own adapter field, so calling two overloads leaves two adapters
     * registered.
     */
    public void setPageInfo(Entity_PageInfo pageInfo, BaseRecycleAdapter recycleAdapter) {
        this.pageInfo = pageInfo;
        this.recycleAdapter = recycleAdapter;
    }

    public void setPageInfo(Entity_PageInfo pageInfo, MyBaseAdpter myAdapter) {
        this.pageInfo = pageInfo;
        this.myAdapter = myAdapter;
    }


    @Override
    public void onRefresh(boolean isPullDown) {
        // A refresh resets page_now to "1" for each adapter type that is set, before the listener
        // is told to reload.
        if (adapter != null) {
            RefreshPageInfo();
        }
        if (recycleAdapter != null) {
            RePageInfo();
        }
        if (myAdapter != null) {
            ReMyPageInfo();
        }
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, page, pageSize);
    }

    /**
     * The no-argument refresh callback does nothing here; only the boolean variant resets the page
     * and notifies.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Increments before notifying, so the listener can read the page to load from getPageInfo.
        LoadMorePageInfo();
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, page, pageSize);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    public void onRelease(float direction) {

    }
}
