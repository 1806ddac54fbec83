/*
 * Shows one paged list of orders, filtered by a status code passed in through newInstance.
 * DataInit reads that status and wires a RecyclerView to Adapter_OrderList. It hands both to
 * GcXRefreshViewUtilCom, whose startRefresh leads to onRefreshLoad sending Request_GetOrderList
 * for the wanted page. The reply comes back through onResponseOk or onResponseError, which feed
 * rows into the helper and close the refresh. Tapping the check view of a row opens
 * Activity_OrderDetail for that order.
 */
package com.zenroro.yy.ui.fragment.order;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_OrderList;
import com.zenroro.yy.base.BaseLMFragment;
import com.zenroro.yy.model.order.Entity_Order;
import com.zenroro.yy.model.order.Entity_OrderList;
import com.zenroro.yy.request.order.Request_GetOrderList;
import com.zenroro.yy.ui.activity.Activity_OrderDetail;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

public class Fragment_Order extends BaseLMFragment implements OnRItemClick, OnRefreshViewLintener {

    @ViewInject(R.id.rvOrder)
    public RecyclerView rvOrder;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myXRefreshView;

    /**
     * Drives refresh and load-more on myXRefreshView, calls back onRefreshLoad with the page to
     * fetch and receives each page through addList.
     */
    public GcXRefreshViewUtilCom gcXRefreshViewUtilCom;
    public Adapter_OrderList adapter_orderList;

    /**
     * Status filter sent with every list request; -1 when the arguments carry no status.
     */
    public int order_status;
    /**
     * The status travels in the arguments Bundle under "order_status", so it survives the system
     * recreating the fragment, which a constructor parameter would not.
     */
    public static Fragment_Order newInstance(int order_status) {
        Fragment_Order fragment = new Fragment_Order();
        Bundle bundle = new Bundle();
        bundle.putInt("order_status", order_status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public String getFragmentTag() {
        return "订单列表";
    }

    @Override
    public void onBind() {
        super.onBind();
    }
    @Override
    public void DataInit() {
        super.DataInit();

        // getArguments() must not be null here, so the fragment is expected to be created through
        // newInstance.
        order_status = getArguments().getInt("order_status", -1);

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_orderList = new Adapter_OrderList(getContext(), new ArrayList<>());
        rvOrder.setAdapter(adapter_orderList);
        adapter_orderList.setRClick(this);
        gcXRefreshViewUtilCom = new GcXRefreshViewUtilCom(myXRefreshView, GcXRefreshMode.All, getContext(), adapter_orderList);
        gcXRefreshViewUtilCom.setOnRefreshViewLintener(this);
        gcXRefreshViewUtilCom.setEmptyView("Belum ada data", R.mipmap.ic_list_empty);
        // Listener and empty view are set before startRefresh because that call begins the first
        // load, which ends in onRefreshLoad.
        gcXRefreshViewUtilCom.startRefresh();

    }
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Only clicks on a row's tv_Check view act; a null item at that position is ignored rather
        // than opening the detail screen with nothing.
        switch (view.getId()) {
            case R.id.tv_Check:
                Entity_Order entity_order = adapter_orderList.getItem(position);
                if (entity_order == null) {
                    return;
                }
                Activity_OrderDetail.open(getContext(), entity_order);
                break;
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {

        // The page number comes from the helper, so a refresh and a load-more differ only in that
        // value; the reply arrives later in onResponseOk or onResponseError.
        SendRequest(new Request_GetOrderList(page, order_status));

    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);

        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        // completeRefresh runs on failure too, or the refresh view would keep waiting for this
        // page.
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setErrorStr();
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        if (response_comm.succeed()) {
            switch (httpResponse.getRequestTypeId()) {
                // Replies with request type id 20064 are parsed as Entity_OrderList; other ids
                // pass through the switch with no rows added.
                case 20064:
                    //订单列表
                    Entity_OrderList entity_orderList = response_comm.getDataToObj(Entity_OrderList.class);
                    // When the parsed list is null nothing is added, but the refresh is still
                    // closed below.
                    if (entity_orderList != null) {
                        gcXRefreshViewUtilCom.addList(entity_orderList.getDataset(), entity_orderList.getPageInfo());
                    }
                    break;
            }
        } else {
            Toa(response_comm.getErrMsg());
        }
        // Runs after both a successful reply and a server-side failure, so every reply reaching
        // onResponseOk ends the refresh.
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setEmptyStr();
    }

}
