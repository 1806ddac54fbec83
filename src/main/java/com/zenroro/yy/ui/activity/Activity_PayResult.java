/*
 * Shows the outcome of one recharge order. DataInit reads the order id from the intent and sends a
 * query, while a 30-second countdown timer, started in onResume, updates the waiting panel each
 * second. When the reply with request type id 20066 carries a known status, CheckPayResult hides
 * the waiting panel and shows success or failure in the title and result text. The timer field is
 * shared by these paths and by onDestroy, which cancels it and sets it to null so the later null
 * checks skip it.
 */
package com.zenroro.yy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.request.recharge.Request_QueryRechargeOrder;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * @Title: Activity_PayResult
 * @Description: 支付结果
 */
public class Activity_PayResult extends BaseLMActivity implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;

    @ViewInject(R.id.li_waitPayResult)
    public LinearLayout li_waitPayResult;
    @ViewInject(R.id.tvCountDown)
    public TextView tvCountDown;
    @ViewInject(R.id.tvPrompt)
    public TextView tvPrompt;
    @ViewInject(R.id.tvResult)
    public TextView tvResult;

    @ViewInject(R.id.tv_PayResult)
    public TextView tv_PayResult;


    /**
     * Order id passed in by open and sent unchanged in the query request.
     */
    public String OrderId;

    /**
     * Counts down 30000 ms in 1000 ms steps, and integer division shows whole seconds, so 29,400
     * ms left reads "29s". When time runs out, the waiting panel becomes INVISIBLE and keeps its
     * layout space.
     */
    public CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            tvCountDown.setText((millisUntilFinished / 1000) + "s");
            tvPrompt.setText("Please wait");
            tvResult.setText("Please be patient,we will complete the review\n within 1 minute");
        }
        @Override
        public void onFinish() {
            li_waitPayResult.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Launches the result screen for a logged-in user with the order id as an extra and opens
     * registration otherwise; a null context does nothing.
     */
    public static void open(Context context,String OrderId) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent it = new Intent(context, Activity_PayResult.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                it.putExtra("OrderId", OrderId);
                context.startActivity(it);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    /**
     * Calls the timer's onFinish directly to hide the waiting panel, then writes the outcome into
     * the toolbar title and the result text; the selected state is true only on success.
     */
    private void CheckPayResult(boolean isSucceed){
        if(timer!=null){
            timer.onFinish();
        }
        topBar.setTitle(isSucceed?"pembayaran berhasil":"Pembayaran gagal");
        tv_PayResult.setText(isSucceed?"pembayaran berhasil":"Pembayaran gagal");
        tv_PayResult.setSelected(isSucceed);
        tv_PayResult.setVisibility(View.VISIBLE);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        OrderId = getIntent().getStringExtra("OrderId");


        // The query is sent once here, and the screen updates only from its reply.
        SendRequest(new Request_QueryRechargeOrder(OrderId));
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Base resp = new Response_Comm(response);
        // A failed reply of any request type shows its error message.
        if (resp.succeed()) {
            if (response.getRequestTypeId() == 20066) {
                String Status = resp.getResultsByString();
                // An empty status is ignored. NO_PAY and OPEN_PAY_URL both count as failure and
                // SUCCESS as success; PAY_CACLE or any other value changes nothing, so the
                // countdown panel stays until the timer finishes.
                if(!TextUtils.isEmpty(Status)) {
                    switch (Status){
                        case "NO_PAY": CheckPayResult(false);//未支付
                            break;
                        case "OPEN_PAY_URL":CheckPayResult(false);
                            break;
                        case "SUCCESS":CheckPayResult(true);//已支付
                            break;
                        case "PAY_CACLE"://已撤销
                            break;
                    }
                }
            }
        } else {
                Toa(resp.getErrMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks after the views are gone, and nulling the field makes the
        // checks in onResume and CheckPayResult skip the timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() restarts the countdown from 30 seconds, so each resume shows the full wait
        // again.
        if(timer!=null){
            timer.start();
        }
    }

    @Override
    public void onLeftEvent(View view) {
        this.finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

}
