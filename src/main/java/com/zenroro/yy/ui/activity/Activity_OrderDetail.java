/*
 * Shows one order that is passed in through the launching Intent. A three-step progress bar is
 * driven by the order's time status, and amount, time and product rows are filled from the same
 * object. The extra key "entityOrder" links open and DataInit. A response handler hides the
 * loading dialog and shows an error toast on failure, but the displayed data comes only from the
 * Intent.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.order.Entity_Order;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * Activity_OrderDetail
 */
public class Activity_OrderDetail extends BaseLMActivity implements OnToolBarListener {

    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    /**
     * Built at the end of DataInit, whether or not an order was supplied, with
     * GcXRefreshMode.None.
     */
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    @ViewInject(R.id.tv_Step_one)
    public TextView tv_Step_one;
    @ViewInject(R.id.tv_Step_two)
    public TextView tv_Step_two;
    @ViewInject(R.id.tv_Step_three)
    public TextView tv_Step_three;
    @ViewInject(R.id.iv_Step_one)
    public ImageView iv_Step_one;
    @ViewInject(R.id.iv_Step_two)
    public ImageView iv_Step_two;
    @ViewInject(R.id.iv_Step_three)
    public ImageView iv_Step_three;
    @ViewInject(R.id.line_one)
    public ImageView line_one;
    @ViewInject(R.id.line_two)
    public ImageView line_two;
    @ViewInject(R.id.tv_Step_one_time)
    public TextView tv_Step_one_time;
    @ViewInject(R.id.tv_Step_two_time)
    public TextView tv_Step_two_time;
    @ViewInject(R.id.tv_Step_three_time)
    public TextView tv_Step_three_time;
    @ViewInject(R.id.li_BuyAmount)
    public LongView li_BuyAmount;
    @ViewInject(R.id.li_BuyTime)
    public LongView li_BuyTime;
    @ViewInject(R.id.li_PayTime)
    public LongView li_PayTime;
    @ViewInject(R.id.li_ProductName)
    public LongView li_ProductName;

    /**
     * The order travels as a Serializable extra, which DataInit reads back under the same key. A
     * null context does nothing, and a signed-out user goes to registration instead.
     */
    public static void open(Context context, Entity_Order entityOrder) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_OrderDetail.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
                }
                intent.putExtra("entityOrder", entityOrder);
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    public Entity_Order entityOrder;

    @Override
    public void DataInit() {
        super.DataInit();
        if (getIntent().hasExtra("entityOrder")) {
            entityOrder = (Entity_Order) getIntent().getSerializableExtra("entityOrder");
            if (null != entityOrder) {
                // Each progress element is selected once the status reaches its step: one for
                // status 1 to 3, two for 2 to 3, three for 3 only. Status 2, for example, selects
                // step one and step two, their icons and time labels, and line_one, while line_two
                // and step three stay unselected. Any other status value, such as 0, leaves the
                // whole bar unselected.
                tv_Step_one.setSelected((entityOrder.getOrderTimeStatus() == 1) | (entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                tv_Step_two.setSelected((entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                tv_Step_three.setSelected(entityOrder.getOrderTimeStatus() == 3);

                iv_Step_one.setSelected((entityOrder.getOrderTimeStatus() == 1) | (entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                iv_Step_two.setSelected((entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                iv_Step_three.setSelected(entityOrder.getOrderTimeStatus() == 3);

                // The connecting lines follow the later step: line_one lights up with step two and
                // line_two with step three.
                line_one.setSelected((entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                line_two.setSelected(entityOrder.getOrderTimeStatus() == 3);

                // The time texts are filled for every step whatever the status, so a step that has
                // not been reached still shows whatever time the order holds for it.
                tv_Step_one_time.setText(entityOrder.getAddTime());
                tv_Step_two_time.setText(entityOrder.getMaturityTime());
                tv_Step_three_time.setText(entityOrder.getFinishTime());

                tv_Step_one_time.setSelected((entityOrder.getOrderTimeStatus() == 1) | (entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                tv_Step_two_time.setSelected((entityOrder.getOrderTimeStatus() == 2) | (entityOrder.getOrderTimeStatus() == 3));
                tv_Step_three_time.setSelected(entityOrder.getOrderTimeStatus() == 3);

                // The investment is formatted with thousands commas and given the "Rp " prefix.
                // The buy and pay rows reuse the add time and finish time already shown under
                // steps one and three.
                li_BuyAmount.setRightMess("Rp " + DataUtils.addComma(entityOrder.getInvestment() + ""));
                li_BuyTime.setRightMess(entityOrder.getAddTime());
                li_PayTime.setRightMess(entityOrder.getFinishTime());
                li_ProductName.setRightMess(entityOrder.getProductName());
            }
        }
        //用来显示自适应空白状态布局
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The loading dialog is hidden before the outcome is checked, so it closes on both success
        // and failure.
        showAndDismissLoadDialog(false);
        Response_Comm response_Comm = new Response_Comm(response);
        if (response_Comm.succeed()) {
            switch (response.getRequestTypeId()) {
                case 20063://获取订单详情
                    Entity_Order entityOrder = response_Comm.getDataToObj(Entity_Order.class);
                    break;
            }
        } else {
            Toa(response_Comm.getErrMsg());//详情见Response_Comm类实现
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Network errors also close the loading dialog and show the error message from the
        // response.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType toolBarType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
