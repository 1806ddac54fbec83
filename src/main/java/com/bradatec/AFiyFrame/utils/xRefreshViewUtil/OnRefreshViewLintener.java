/*
 * Callback raised by the pull-to-refresh helpers. The xRefreshView argument is the view that
 * fired, and the mode tells a reload of the first page apart from appending the next page.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import com.andview.refreshview.XRefreshView;

/**
 * Told when the user pulls to refresh (mode TopRefresh) or to load more (mode BottomLoad), with the
 * page to request; helpers that keep no paging state pass -1 for both numbers.
 */
public interface OnRefreshViewLintener {
    void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int pageNow, int pageSize);
}
