/*
 * Stand-in for com.andview.refreshview.callback.IHeaderCallBack of the XRefreshView library, which no
 * registry this build can reach serves. A header view implements it to follow the pull-to-refresh
 * states that the XRefreshView stand-in in this folder reports.
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** Pulled less than the header height (or back to rest). */
    void onStateNormal();

    /** Pulled past the header height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** percent = offsetY / header height; deltaY = change since the last call. */
    void onHeaderMove(double percent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
