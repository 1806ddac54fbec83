/*
 * Drives a paged list behind an XRefreshView: a pull calls OnRefreshViewLintener with the page
 * number and size, the caller fetches that page and passes it to addList, which fills the adapter
 * and adjusts the pull flags from the returned page info. A top refresh restarts at page 1 and
 * clears the list before the new items are added, while a bottom load appends. Exactly one adapter
 * is set, by whichever constructor was used, and the other stays null.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.dataBinding.BaseDataBindRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：支持列表中刷新视图的管理
 */
public class GcXRefreshViewListUtil<T, B extends ViewDataBinding> extends GcXRefreshViewEmptyViewUtil {

    public OnRefreshViewLintener onRefreshViewLintener;
    public BaseDataBindRecycleAdapter<T, B> bindRecycleAdapter;
    public BaseRecycleAdapter<T> baseRecycleAdapter;

    /**
     * pageNow is the next page to request; setxRecyclerViewStatus moves it forward after each page
     * is received.
     */
    public int pageNow = 1, pageSize = DefaultPageSize;
    public int pageCount = 0;//必须赋值才能去实现加载

    public static final int DefaultPageSize = 10;

    //--返回数据处理--start--------------------------------------------
    public void addList(List<T> list, Entity_PageInfo pageInfo) {
        if (pageInfo != null) {
            this.pageCount = pageInfo.getPage_count();
            // An empty page_size falls back to 10; a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            this.pageSize = TextUtils.isEmpty(pageInfo.getPage_size()) ? DefaultPageSize :
                    Integer.parseInt(pageInfo.getPage_size());
        }
        if (list == null) list = new ArrayList<>();

        // The list is cleared only for a top refresh, so the new first page replaces the old rows;
        // a bottom load keeps them and appends.
        if (this.nowActionStatus == GcRefreshStatus.TopRefresh) {
            if (baseRecycleAdapter != null) {
                baseRecycleAdapter.getList().clear();
                baseRecycleAdapter.notifyDataSetChanged();
            }
            if (bindRecycleAdapter != null) {
                bindRecycleAdapter.getList().clear();
                bindRecycleAdapter.notifyDataSetChanged();
            }
        } else if (this.nowActionStatus == GcRefreshStatus.BottomLoad) {
        }

        // When no pull is pending the items are not added; completeRefresh resets the status to
        // Complete, so a second addList for the same pull adds nothing but still updates the
        // paging flags.
        if (nowActionStatus != GcRefreshStatus.Complete) {
            if (baseRecycleAdapter != null) baseRecycleAdapter.addAll(list);
            if (bindRecycleAdapter != null) bindRecycleAdapter.addAll(list);

            completeRefresh();
        }
        setxRecyclerViewStatus(pageInfo);
    }


    @Override
    public int getDataCount() {
        // The plain adapter is checked first; -1 tells notifyEmptyStatus that no adapter exists.
        if (this.baseRecycleAdapter != null) return this.baseRecycleAdapter.getItemCount();
        if (this.bindRecycleAdapter != null) return this.bindRecycleAdapter.getItemCount();

        return -1;
    }

    public void setxRecyclerViewStatus(Entity_PageInfo pageInfo) {
        if (this.xRefreshView == null || pageInfo == null) return;
        /*设置刷新模式*/
        switch (gcXRefreshMode) {
            case All:
                int _pageNow = Integer.parseInt(pageInfo.getPage_now());

                // For example, with page_now "2" and pageCount 5, loading stays on and pageNow
                // becomes 3; with page_now "5", or with pageCount still 0, loading is turned off
                // and pageNow is unchanged.
                if (_pageNow >= pageCount) {
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                } else {
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.enablePullUpWhenLoadCompleted(true);
                    pageNow = _pageNow + 1;
                }
                break;
            // TopRefresh and None do not move pageNow; their flags are simply set again on every
            // response.
            case TopRefresh:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
            case BottomLoad:
                xRefreshView.setPullRefreshEnable(false);
                int pageNow_ = Integer.parseInt(pageInfo.getPage_now());

                if (pageNow_ >= pageCount) {
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                } else {
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.enablePullUpWhenLoadCompleted(true);
                    pageNow = pageNow_ + 1;
                }
                break;
            case None:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
        }
    }

    //--返回数据处理--end--------------------------------------------


    public GcXRefreshViewListUtil(XRefreshView xRefreshView, Context context,
                                  BaseDataBindRecycleAdapter<T, B> bindRecycleAdapter) {
        super(xRefreshView, context);
        this.bindRecycleAdapter = bindRecycleAdapter;
    }

    public GcXRefreshViewListUtil(XRefreshView xRefreshView, GcXRefreshMode _gcXRefreshMode,
                                  Context context,
                                  BaseDataBindRecycleAdapter<T, B> bindRecycleAdapter) {
        super(xRefreshView, _gcXRefreshMode, context);
        this.bindRecycleAdapter = bindRecycleAdapter;
    }

    public GcXRefreshViewListUtil(XRefreshView xRefreshView,
                                  Context context, BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }

    public GcXRefreshViewListUtil(XRefreshView xRefreshView, GcXRefreshMode _gcXRefreshMode, Context context,
                                  BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, _gcXRefreshMode, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }


    @Override
    public void onRefresh(boolean b) {
        super.onRefresh(b);
        // Reset before notifying, so the listener always receives page 1 for a top refresh.
        pageNow = 1;
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, pageNow, pageSize);
    }

    @Override
    public void onLoadMore(boolean b) {
        super.onLoadMore(b);
        // Requests the pageNow computed from the last response, which setxRecyclerViewStatus
        // advanced past the page received.
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, pageNow, pageSize);

    }

    /**
     * addList replaces this whenever it is given a page info, using 10 if page_size is empty.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }
}
