/*
 * Shows the logged-in user's withdrawal history as a paged, pull-to-refresh list over a
 * watermarked background. GcXRefreshViewUtilCom drives the paging: it calls onRefreshLoad with a
 * page number, the page request goes out, and the 20059 answer hands its dataset and page info
 * back to the same helper, which fills the adapter. Every answer ends the refresh animation. The
 * placeholder then switches to the empty text after an answer arrives and to the error text after
 * a network error.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_WithDrawList;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.withdraw.Entity_WithDrawList;
import com.zenroro.yy.request.withdraw.Request_WithDrawDetails;
import com.zenroro.yy.wight.watermark.WaterMarkDrawable;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_WithDrawDetails extends BaseLMActivity implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.rvWithDraw)
    public MyRecyclerView rvWithDraw;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    /**
     * Owns the paging state; it is built with the adapter, so rows passed to addList end up in
     * adapter_withDrawList.
     */
    public GcXRefreshViewUtilCom gcXRefreshViewUtilCom;
    public Adapter_WithDrawList adapter_withDrawList;

    /**
     * Same entry rules as the withdraw screen: a null context is ignored, logged-out users are
     * redirected to registration, and the animation is set only for Activity callers.
     */
    public static void open(Context context){
        if (context == null) return;
        if (!UserComm.IsOnLine()){
            Activity_Register.open(context);
            return;
        }
        Intent intent = new Intent(context, Activity_WithDrawDetails.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw_details;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        rvWithDraw.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through the refresh helper.
        adapter_withDrawList = new Adapter_WithDrawList(this,new ArrayList<>());
        rvWithDraw.setAdapter(adapter_withDrawList);
        adapter_withDrawList.setRClick(this);
        // The adapter has to exist first because the helper is constructed with it.
        gcXRefreshViewUtilCom = new GcXRefreshViewUtilCom<>(myRefreshView, GcXRefreshMode.All, this, adapter_withDrawList);
        gcXRefreshViewUtilCom.setOnRefreshViewLintener(this);
        gcXRefreshViewUtilCom.setEmptyView("Belum ada data", R.mipmap.ic_list_empty);
        // The first load is started only after the listener and empty view are set, so the first
        // onRefreshLoad call reaches this screen.
        gcXRefreshViewUtilCom.startRefresh();
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Draws a watermark drawable behind the whole container; the two colour resources and the
        // number 40 are handed to WaterMarkDrawable unchanged.
        WaterMarkDrawable waterMarkDrawable = new WaterMarkDrawable("LoveMoney",getResources().getColor(R.color.color_EDEDED),40,getResources().getColor(R.color.color_F1F4FE));
        mContainer.setBackground(waterMarkDrawable);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {

    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // Only the page number the helper supplies goes into the request.
        SendRequest(new Request_WithDrawDetails(page));
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(baseHttpResponse);
        if (responseComm.succeed()) {
            switch (baseHttpResponse.getRequestTypeId()) {
                // withdraw details page
                case 20059:
                    Entity_WithDrawList entity_productList = responseComm.getDataToObj(Entity_WithDrawList.class);
                    // The rows and the server's page info go back to the helper, which owns the
                    // adapter's list.
                    gcXRefreshViewUtilCom.addList(entity_productList.getDataset(), entity_productList.getPageInfo());
                    break;
                default:
                    break;
            }
        } else {
            Toa(responseComm.getErrMsg());
        }
        // Runs after both success and failure so the pull or load-more spinner does not stay open;
        // setEmptyStr then switches the helper's placeholder to the empty message set in DataInit.
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // A network error ends the spinner the same way, but the placeholder switches to the error
        // text instead.
        gcXRefreshViewUtilCom.completeRefresh();
        gcXRefreshViewUtilCom.setErrorStr();
    }
}
