/*
 * Shows a paged list of subordinate users together with a total count. DataInit wires
 * Adapter_SubordinateList into GcXRefreshViewUtilCom in mode All and starts a refresh. The util
 * then calls onRefreshLoad, which sends Request_GetSubordinateUser. A 20067 reply appends rows
 * through addList, sets the total from the page info and closes the refresh; an error closes it
 * and shows the error state. The screen also listens on the event bus and re-requests user info
 * when an event has status 10001.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_SubordinateList;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.other.Entity_SubordinateUser;
import com.zenroro.yy.request.other.Request_GetSubordinateUser;
import com.zenroro.yy.wight.watermark.WaterMarkDrawable;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtilCom;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 马上推广列表
 */
public class Activity_SubordinateUserList extends BaseLMActivity implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.container)
    public FrameLayout mContainer;

    @ViewInject(R.id.rvSubordinate)
    public RecyclerView rvSubordinate;
    public Adapter_SubordinateList adapter_subordinateList;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    /**
     * Handles paging, the spinner and the empty and error views for the list. Both response
     * callbacks use it, so it must be created in DataInit before any reply arrives.
     */
    public GcXRefreshViewUtilCom gcXRefreshViewUtil;

    @ViewInject(R.id.tv_MyGroupNum)
    public TextView tv_MyGroupNum;

    /**
     * On failure this hides the dialog, toasts the message, stops the refresh spinner and switches
     * the util to its error text.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    /**
     * The refresh util calls this for refresh and load-more alike, since the mode is All; only the
     * first int argument is forwarded to the request.
     */
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        SendRequest(new Request_GetSubordinateUser(i));
    }

    /**
     * Starts this screen only when UserComm reports the user online, and otherwise routes to
     * Activity_Register. A null context does nothing.
     */
    public static void open(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_SubordinateUserList.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    @Override
    public void DataInit() {
        super.DataInit();

        rvSubordinate.setLayoutManager(new LinearLayoutManager(this));
        adapter_subordinateList = new Adapter_SubordinateList(this, new ArrayList<>());
        rvSubordinate.setAdapter(adapter_subordinateList);
        adapter_subordinateList.setRClick(this);

        // The adapter is handed to the util so addList can fill it. The empty view text and icon
        // appear when no rows arrive.
        gcXRefreshViewUtil = new GcXRefreshViewUtilCom<>(myRefreshView, GcXRefreshMode.All, this, adapter_subordinateList);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.setEmptyView("Belum ada data", R.mipmap.ic_list_empty);

        // Triggers the first load through onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {


    }

    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Paints the container background with a WaterMarkDrawable built from the given text, two
        // colours and size 40.
        WaterMarkDrawable drawable = new WaterMarkDrawable("LoveMoney", getResources().getColor(R.color.color_EDEDED), 40, getResources().getColor(R.color.color_F1F4FE));
        mContainer.setBackground(drawable);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subordinate_user_list;
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm reqRCM = new Response_Comm(response);
        // Only type 20067 is handled. On success, a non-null body is appended along with its page
        // info, and the total is shown. Whether the reply succeeded or not, the refresh is closed
        // and the empty text is set, so the spinner does not stay on after a 20067 reply.
        if (response.getRequestTypeId() == 20067) {
            if (reqRCM.succeed()) {
                Entity_SubordinateUser entity_subordinateUser = reqRCM.getDataToObj(Entity_SubordinateUser.class);
                if (entity_subordinateUser != null) {
                    gcXRefreshViewUtil.addList(entity_subordinateUser.getDataset(), entity_subordinateUser.getPageInfo());
                    tv_MyGroupNum.setText(entity_subordinateUser.getPageInfo().getTotal());
                }
            } else {
                Toa(reqRCM.getErrMsg());
            }
            gcXRefreshViewUtil.completeRefresh();
            gcXRefreshViewUtil.setEmptyStr();
        }
    }

    /**
     * Returning true enables event bus delivery for this activity, which eventBus depends on.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Created on the first matching event and reused for later ones.
     */
    public RequestUserInfo requestGetUserInfo;

    /**
     * Only an EventUpdate with status 10001 triggers a user info fetch; null events and other
     * statuses are ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            if (eventUpdate.getStatus() == 10001) {
                if (requestGetUserInfo == null) {
                    requestGetUserInfo = new RequestUserInfo();
                }
                requestGetUserInfo.sendGetUserInfo();
            }
        }
    }
}
