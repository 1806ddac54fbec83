/*
 * Forwards XRefreshView pulls to an OnRefreshViewLintener for screens without a list, passing -1
 * for page and page size because no paging is kept.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

/**
 * 功能描述：一用于没有列表的刷新控件
 */
public class GcNoListRefreshViewUtil extends GcBaseXRefreshViewUtil {

    public OnRefreshViewLintener onRefreshViewLintener;

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode _gcXRefreshMode, Context context) {
        super(xRefreshView, _gcXRefreshMode, context);
    }

    @Override
    public void onLoadMore(boolean b) {
        super.onLoadMore(b);
        // The callback fires only when the mode allows bottom loading; the superclass call has
        // already set the status to BottomLoad either way.
        if (gcXRefreshMode == GcXRefreshMode.All || gcXRefreshMode == GcXRefreshMode.BottomLoad) {
            if (onRefreshViewLintener != null)
                onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, -1, -1);
        }
    }


    @Override
    public void onRefresh(boolean b) {
        super.onRefresh(b);
        // Same gate for top refresh: in BottomLoad and None modes the status is recorded but no
        // one is notified.
        if (gcXRefreshMode == GcXRefreshMode.All || gcXRefreshMode == GcXRefreshMode.TopRefresh) {
            if (onRefreshViewLintener != null)
                onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, -1, -1);
        }
    }

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    public void setEnableRecyclerViewPullUp(boolean flag) {
    }
}
