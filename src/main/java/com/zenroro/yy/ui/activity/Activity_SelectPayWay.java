/*
 * Lets a signed-in user pick how to pay a repayment amount, choosing from a store list and a bank
 * list. The available methods arrive as an Entity_Payment extra and fill the two adapters. A tap
 * in either list makes one exclusive selection across both, which sets payCode and
 * entity_rechargeWay. Commit sends a unified-order request with that code, and a successful
 * response opens the payment details screen with the order and the chosen method.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_SelectPayWayNew;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.repay.Entity_Payment;
import com.zenroro.yy.model.repay.Entity_RechargeWay;
import com.zenroro.yy.model.repay.Entity_UniteOrder;
import com.zenroro.yy.request.recharge.Request_UnifiedOrder;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_SelectPayWay extends BaseLMActivity
        implements OnToolBarListener, OnRItemClick {
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;


    @ViewInject(R.id.rvStorePay)
    public MyRecyclerView rvStorePay;
    public Adapter_SelectPayWayNew adapter_SelectStorePay;
    @ViewInject(R.id.tvBankPay)
    public TextView tvBankPay;
    @ViewInject(R.id.rvBankPay)
    public MyRecyclerView rvBankPay;
    public Adapter_SelectPayWayNew adapter_SelectBankPay;

    @ViewInject(R.id.tvRepayAmount)
    public TextView tvRepayAmount;
    @ViewInject(R.id.tvStorePay)
    public TextView tvStorePay;
    @ViewInject(R.id.tvCommit)
    public TextView tvCommit;
    public String rechargeAmount;
    public String payCode;

    public Entity_RechargeWay entity_rechargeWay;
    public Entity_Payment entity_payment;

    /**
     * When the user is not online, the register screen opens instead and the amount and payment
     * data are dropped. Unlike Activity_Register.open, no NEW_TASK flag is added, so callers
     * should pass an Activity.
     */
    public static void open(Context context, String orderAmount, Entity_Payment entity_payment) {
        if (context != null) {
           if(UserComm.IsOnLine())
           {
               Intent intent = new Intent(context, Activity_SelectPayWay.class);
               if (context instanceof Activity) {
                   ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
               }
               intent.putExtra("rechargeAmount", orderAmount);
               intent.putExtra("entity_payment", entity_payment);
               context.startActivity(intent);
           }else
           {
               Activity_Register.open(context);
           }

        }
    }


    /**
     * Extras are read before super.DataInit(). The payment extra is optional; without it both
     * lists stay empty and the user cannot select a method.
     */
    @Override
    public void DataInit() {

        rechargeAmount = getIntent().getStringExtra("rechargeAmount");
        tvRepayAmount.setText(DataUtils.addComma(rechargeAmount));
        if (getIntent().hasExtra("entity_payment")) {
            entity_payment = (Entity_Payment) getIntent().getSerializableExtra("entity_payment");
        }

        super.DataInit();
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, this);

        rvStorePay.setLayoutManager(new LinearLayoutManager(this));
        adapter_SelectStorePay = new Adapter_SelectPayWayNew(this, new ArrayList<>());
        rvStorePay.setAdapter(adapter_SelectStorePay);
        adapter_SelectStorePay.setRClick(this);


        rvBankPay.setLayoutManager(new LinearLayoutManager(this));
        adapter_SelectBankPay = new Adapter_SelectPayWayNew(this, new ArrayList<>());
        rvBankPay.setAdapter(adapter_SelectBankPay);
        adapter_SelectBankPay.setRClick(this);


        // Each section's header and list are shown only when its flag is true and its list is
        // non-empty. For example, a true bank flag with zero banks hides the bank section.
        if (entity_payment != null) {
            //填充数据
            tvBankPay.setVisibility(entity_payment.isRechargeBankIs()
                    &&
                    entity_payment.getUseFulBankList().size() > 0 ? View.VISIBLE : View.GONE);
            rvBankPay.setVisibility(entity_payment.isRechargeBankIs()
                    && entity_payment.getUseFulBankList().size() > 0 ? View.VISIBLE : View.GONE);

            if (entity_payment.getUseFulBankList() != null) {
                adapter_SelectBankPay.setList(entity_payment.getUseFulBankList());
            }

            tvStorePay.setVisibility(entity_payment.isRechargeStoreIs()
                    &&
                    entity_payment.getUseFulStoreList().size() > 0 ?
                    View.VISIBLE : View.GONE);
            rvStorePay.setVisibility(entity_payment.isRechargeStoreIs()
                    && entity_payment.getUseFulStoreList().size() > 0 ? View.VISIBLE : View.GONE);
            if (entity_payment.getUseFulStoreList() != null) {
                adapter_SelectStorePay.setList(entity_payment.getUseFulStoreList());
            }
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pay_way;
    }




    /**
     * A method must be picked first. rechargeAmount is the raw extra, not the comma-formatted
     * display text, and it must parse as a plain integer, for example "150000".
     */
    @ClickEvent({R.id.tvCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                if (TextUtils.isEmpty(payCode)) {
                    Toa("Pilih cara pembayaran ！");
                    return;
                }
                showAndDismissLoadDialog(true);
                SendRequest(new Request_UnifiedOrder(Integer.parseInt(rechargeAmount), payCode));
                break;
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Only request type 20060 is acted on. The details screen opens only when the order parses and
     * a method was selected; otherwise the dialog simply closes.
     */
    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        MLog.d("aaaa", "result:" + response_comm.getDataByString());
        switch (baseHttpResponse.getRequestTypeId()) {
            case 20060:
                Entity_UniteOrder entity_uniteOrder = response_comm.getDataToObj(Entity_UniteOrder.class);
                if (entity_uniteOrder != null) {
                    if (entity_rechargeWay != null) {
                        Activity_PayDetails.open(this, entity_uniteOrder,entity_rechargeWay);

                    }

                }
                break;

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    /**
     * The adapter's ID is matched against the RecyclerView IDs, which tells a store tap apart from
     * a bank tap.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        switch (baseRecycleAdapter.getId()) {
            case R.id.rvStorePay:
                SelectPayWay(i, false);
                break;
            case R.id.rvBankPay:
                SelectPayWay(i, true);
                break;
        }
    }

    /**
     * Selection is exclusive across both lists because the other adapter's index is set to -1. For
     * example, tapping bank item 2 gives store index -1 and bank index 2. payCode and
     * entity_rechargeWay then both come from bank item 2, so the commit request and the details
     * screen stay consistent.
     */
    private void SelectPayWay(int i, boolean isBank) {
        adapter_SelectStorePay.SetIndex(isBank ? -1 : i);
        adapter_SelectBankPay.SetIndex(isBank ? i : -1);
        payCode = isBank ? adapter_SelectBankPay.getItem(i).getCode() :
                adapter_SelectStorePay.getItem(i).getCode();
        entity_rechargeWay = isBank ? adapter_SelectBankPay.getItem(i) : adapter_SelectStorePay.getItem(i);
    }
}
