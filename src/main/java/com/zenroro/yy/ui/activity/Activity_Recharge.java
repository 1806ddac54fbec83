/*
 * Lets the user enter a recharge amount and start payment. DataInit requests the payment options,
 * and onResponseOk keeps the parsed Entity_Payment. Pressing recharge checks the amount, then
 * either opens a payment-way chooser with that entity or sends a unified order request whose reply
 * opens the returned URL and order id in Activity_H5. Errors and unsuccessful replies only show a
 * message.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.repay.Entity_Payment;
import com.zenroro.yy.model.repay.Entity_UniteOrder;
import com.zenroro.yy.request.recharge.Request_RepaymentType;
import com.zenroro.yy.request.recharge.Request_UnifiedOrder;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_Recharge extends BaseLMActivity implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    @ViewInject(R.id.iv_Agree)
    public ImageView iv_Agree;
    @ViewInject(R.id.tv_Recharge)
    public TextView tv_Recharge;
    @ViewInject(R.id.cet_Amount)
    public ClearEditText cet_Amount;
    @ViewInject(R.id.tv_Protocol)
    public TextView tv_Protocol;

    /**
     * Null until the payment-options reply arrives; while null, recharge goes straight to the
     * unified order request.
     */
    public Entity_Payment entity_payment;


    /**
     * 已登录则进入充值页，否则进入注册页
     */
    public static void open(Context mContext) {
        // Only users reported online by UserComm reach this screen; everyone else goes to
        // registration, with no transition animation set here.
        if (mContext != null) {
            if (UserComm.IsOnLine()) {
                Intent mIntent = new Intent(mContext, Activity_Recharge.class);
                if (mContext instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
                }
                mContext.startActivity(mIntent);
            } else {
                //去注册界面
                Activity_Register.open(mContext);
            }
        }
    }

    @Override
    public void onLeftEvent(View mView) {
        finish();
    }

    @Override
    public void onRightEvent(View mView, ToolBarType rightType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        showAndDismissLoadDialog(true);
        // The loading dialog shown here is dismissed by either response handler.
        SendRequest(new Request_RepaymentType());
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Uses mode None and no refresh listener is set, so this wrapper triggers no reload on
        // this screen.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, getContext());
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // Shows the transport error text; no other state changes.
        Toa(response.getErrorMsg());
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm result = new Response_Comm(response);
        // Logs the raw reply data before the success check, for both reply types.
        MLog.d("aaaa", "result:" + result.getDataByString());
        if (result.succeed()) {
            switch (response.getRequestTypeId()) {
                case 20060:
                    //统一申请充值订单
                    Entity_UniteOrder uniteOrder = result.getDataToObj(Entity_UniteOrder.class);
                    // A null order object opens nothing and shows no message.
                    if (uniteOrder != null) {
                        Activity_H5.open(this, "", uniteOrder.getUrl(),uniteOrder.getOrderId());
                    }
                    break;
                case 20069:
                    //选择充值方式
                    Entity_Payment paymentFirm = result.getDataToObj(Entity_Payment.class);
                    if (paymentFirm != null) {
                        // A null payload keeps any entity from an earlier reply.
                        this.entity_payment = paymentFirm;
                    }
                    break;
            }
        } else {
            Toa(result.getErrMsg());
        }

    }

    @ClickEvent({R.id.tv_Protocol, R.id.iv_Agree, R.id.tv_Recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Recharge:
                String moneyStr = cet_Amount.getText().toString();
                // Empty input asks for an amount; otherwise the text is parsed as an int and must
                // be at least 20000, e.g. 19999 is rejected and 20000 passes.
                if (TextUtils.isEmpty(moneyStr)) {
                    Toa("Harap masukkan jumlah isi ulang");
                } else if (Integer.parseInt(moneyStr) < 20000) {
                    Toa("Jumlah isi ulang tidak boleh kurang dari 20000");
                } else {
                    // Payment type 1 opens the chooser with the amount as text; any other type, or
                    // options not yet loaded, sends the order directly with the parsed amount.
                    if (entity_payment != null && entity_payment.getPaymentType() == 1) {
                        Activity_SelectPayWay.open(this, cet_Amount.getText().toString(), entity_payment);
                    } else {
                        showAndDismissLoadDialog(true);
                        SendRequest(new Request_UnifiedOrder(Integer.parseInt(cet_Amount.getText().toString())));
                    }
                }
                break;
        }
    }
}
