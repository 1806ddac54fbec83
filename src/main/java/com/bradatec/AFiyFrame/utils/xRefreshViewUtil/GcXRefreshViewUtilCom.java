/*
 * Ties paged loading to an XRefreshView and a BaseRecycleAdapter. A pull-down refresh resets
 * pageNow to 1, and a pull-up load keeps it as it is. Both then call the registered listener with
 * the page and page size to request. The caller fetches the data and returns it through addList.
 * addList clears the adapter on a top refresh, appends the rows and ends the refresh. It then uses
 * the returned page info to turn loading on or off and to advance pageNow. pageNow, pageSize and
 * pageCount are shared by these callbacks and addList, so the page moves forward only when addList
 * is called after each request.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.ArrayList;
import java.util.List;

public class GcXRefreshViewUtilCom<T> extends GcXRefreshViewEmptyViewUtil {
    public BaseRecycleAdapter<T> baseRecycleAdapter;
    public OnRefreshViewLintener onRefreshViewLintener;
    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh, and is set to the returned
     * page plus one while more pages remain.
     */
    public int pageNow = 1;
    public int pageSize = 10;
    /**
     * Total page count taken from the last page info. The returned page number is compared against
     * it to decide whether more can be loaded.
     */
    public int pageCount = 0;
    public static final int DefaultPageSize=10;
    public GcXRefreshViewUtilCom(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context mContext, BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, gcXRefreshMode, mContext);
        this.baseRecycleAdapter=baseRecycleAdapter;
    }
    public GcXRefreshViewUtilCom(XRefreshView xRefreshView, Context mContext, BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, mContext);
        this.baseRecycleAdapter=baseRecycleAdapter;
    }
    /**
     * 默认分页数量10
     * @param data
     * @param entity_pageInfo
     */
    public void addList(List<T> data, Entity_PageInfo entity_pageInfo){
        if(entity_pageInfo!=null) {
            pageCount = entity_pageInfo.getPage_count();
            // A blank page_size falls back to 10. A non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            pageSize=TextUtils.isEmpty(entity_pageInfo.getPage_size())?DefaultPageSize:Integer.parseInt(entity_pageInfo.getPage_size());
        }
        // Null data is treated as an empty page, so addAll still runs and the refresh still
        // completes.
        if(data==null)data=new ArrayList<>();
        // On a top refresh the old rows are dropped first, so the first page replaces the list
        // instead of being appended to it.
        if(nowActionStatus==GcRefreshStatus.TopRefresh){
            if(baseRecycleAdapter!=null) {
                baseRecycleAdapter.getList().clear();
                baseRecycleAdapter.notifyDataSetChanged();
            }
        }
        // When the status is Complete, the data is not added and completeRefresh is not called;
        // only the load flags below are updated.
        if(nowActionStatus!=GcRefreshStatus.Complete){
            if(baseRecycleAdapter!=null) {
                baseRecycleAdapter.addAll(data);
            }
            completeRefresh();
        }
        // This runs even with null page info, in which case setxRecyclerViewStatus changes
        // nothing.
        setxRecyclerViewStatus(entity_pageInfo);
    }

    /**
     * 获取适配器中数据量
     * @return
     */
    @Override
    public int getDataCount(){
        // Returns -1 when there is no adapter, which keeps that case apart from an empty list (0).
        if(baseRecycleAdapter!=null) return baseRecycleAdapter.getItemCount();
        else return -1;
    }

    /**
     * 返回设置的分页数量
     * @return
     */
    public int getPageCount(){
        return pageCount;
    }

    /**
     * 返回现在加载了第几页
     * @return
     */
    public int getPageNow() {
        return pageNow;
    }

    /**
     * 返回请求中的一页数据量
     * @return
     */
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        // Requests the pageNow set by the last addList. For example, after page 2 of 5 has been
        // received, this requests page 3.
        if(onRefreshViewLintener!=null) onRefreshViewLintener.onRefreshLoad(xRefreshView,GcXRefreshMode.BottomLoad,pageNow,pageSize);
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        super.onRefresh(isPullDown);
        // Reset before the listener is told, so a pull-down always asks for the first page.
        pageNow=1;
        if(onRefreshViewLintener!=null) onRefreshViewLintener.onRefreshLoad(xRefreshView,GcXRefreshMode.TopRefresh,pageNow,pageSize);
    }


    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    /**
     * 设置每一页数据量(默认10)
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置各种刷新状态
     * @param entity_pageInfo
     */
    public void setxRecyclerViewStatus(Entity_PageInfo entity_pageInfo){
        if(xRefreshView!=null&&entity_pageInfo!=null){
            switch (gcXRefreshMode){
                case All:
                    // page_now must be numeric, or parseInt throws. Example: "2" with pageCount 5
                    // gives 2 < 5, so loading stays on and pageNow becomes 3. "5" turns loading
                    // off and leaves pageNow unchanged.
                    int pageNowD =Integer.parseInt(entity_pageInfo.getPage_now());//返回页码
                    if(pageNowD>=pageCount) {
                        xRefreshView.setPullLoadEnable(false);//设置是否支持加载更多（包括点击加载更多和上拉加载更多）,false即不支持加载更多
                        xRefreshView.enablePullUpWhenLoadCompleted(false);//设置上提加载是否可用，false即只显示“加载完成”,不显示“加载更多”,比如没有更多数据时候可以调用
                    } else {
                        xRefreshView.setPullLoadEnable(true);//支持加载更多
                        xRefreshView.enablePullUpWhenLoadCompleted(true);
                        pageNow=pageNowD+1;
                    }
                    break;
                case BottomLoad:
                    // Same paging rules as All, but pull-down refresh is switched off.
                    xRefreshView.setPullRefreshEnable(false);//禁止下拉
                    int pageNowE=Integer.parseInt(entity_pageInfo.getPage_now());
                    if(pageNowE>=pageCount) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.enablePullUpWhenLoadCompleted(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.enablePullUpWhenLoadCompleted(true);
                        pageNow=pageNowE+1;
                    }
                    break;
                case TopRefresh:
                    // Refresh only: loading more is off and pageNow is not changed.
                    xRefreshView.setPullRefreshEnable(true);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;
                case None:
                    xRefreshView.setPullRefreshEnable(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;
            }
        }
    }
}
