/*
 * Lets a signed-in user pick one recharge channel for an amount and place an order for it. open()
 * passes the amount string and an optional Entity_Payment through the Intent. DataInit reads them
 * and fills two three-column grids, one for store channels and one for bank channels, hiding a
 * section when its flag is off or its list is empty. Taps from either grid go to SelectPayWay,
 * which keeps one selection across both grids and records payCode and entity_rechargeWay. Tapping
 * tvRepay sends Request_UnifiedOrder, and the 20060 reply opens Activity_GetRepaymentCode with the
 * order and the remembered channel.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenroro.yy.R;
import com.zenroro.yy.adapter.Adapter_SelectPayWay;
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

/**
 * 选择还款方式
 */
@Deprecated
public class Activity_SelectRepayment extends BaseLMActivity implements OnRItemClick, OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tvBankPay)
    public TextView tvBankPay;
    @ViewInject(R.id.rvBankPay)
    public MyRecyclerView rvBankPay;
    /**
     * Backs the bank grid; its selected index is reset to -1 whenever a store item is chosen.
     */
    public Adapter_SelectPayWay adapter_SelectBankPay;

    @ViewInject(R.id.tvStorePay)
    public TextView tvStorePay;
    @ViewInject(R.id.rvStorePay)
    public MyRecyclerView rvStorePay;
    /**
     * Backs the store grid; its selected index is reset to -1 whenever a bank item is chosen.
     */
    public Adapter_SelectPayWay adapter_SelectStorePay;

    @ViewInject(R.id.tvAmount)
    public TextView tvAmount;
    @ViewInject(R.id.tvRepay)
    public TextView tvRepay;

    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    @ViewInject(R.id.myXReFreshView)
    public MyXRefreshView myXRefreshView;

    //充值金额
    public String rechargeAmount;

    //选中充值方式
    public String payCode;
    /**
     * Channel object of the last tapped item, set together with payCode. onResponseOk opens the
     * next screen only when this is non-null.
     */
    public Entity_RechargeWay entity_rechargeWay;

    /**
     * Stays null when the Intent lacks the extra; both adapters then keep their empty lists.
     */
    public Entity_Payment entity_payment;

    /**
     * Starts this screen only when UserComm reports the user online, and otherwise routes to
     * Activity_Register. A null context does nothing, and the transition animation is applied only
     * when the context is an Activity.
     */
    public static void open(Context context, String rechargeAmount, Entity_Payment entity_payment) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_SelectRepayment.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                }
                // These extra keys must match the ones DataInit reads back.
                intent.putExtra("rechargeAmount", rechargeAmount);
                intent.putExtra("entity_payment", entity_payment);

                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    @Override
    public void DataInit() {
        rechargeAmount = getIntent().getStringExtra("rechargeAmount");
        // DataUtils.addComma formats the amount for display only; the raw string stays in
        // rechargeAmount because the order request parses it as an int.
        tvAmount.setText(DataUtils.addComma(rechargeAmount));

        if (getIntent().hasExtra("entity_payment")) {
            entity_payment = (Entity_Payment) getIntent().getSerializableExtra("entity_payment");
        }

        super.DataInit();


        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myXRefreshView, GcXRefreshMode.None, this);

        // Each grid gets its own adapter, starting from an empty list, and both use this activity
        // as the click listener. OnRItemClick tells them apart by the id each adapter reports.
        rvStorePay.setLayoutManager(new GridLayoutManager(this, 3));
        adapter_SelectStorePay = new Adapter_SelectPayWay(this, new ArrayList<Entity_RechargeWay>());
        rvStorePay.setAdapter(adapter_SelectStorePay);
        adapter_SelectStorePay.setRClick(this);

        rvBankPay.setLayoutManager(new GridLayoutManager(this, 3));
        adapter_SelectBankPay = new Adapter_SelectPayWay(this, new ArrayList<Entity_RechargeWay>());
        rvBankPay.setAdapter(adapter_SelectBankPay);
        adapter_SelectBankPay.setRClick(this);


        if (entity_payment != null) {

            // A section's title and grid show only when its enable flag is true and its list has
            // at least one entry. For example, isRechargeStoreIs true with an empty store list
            // still hides the store section.
            tvStorePay.setVisibility(entity_payment.isRechargeStoreIs() && entity_payment.getUseFulStoreList().size() > 0 ? View.VISIBLE : View.GONE);
            rvStorePay.setVisibility(entity_payment.isRechargeStoreIs() && entity_payment.getUseFulStoreList().size() > 0 ? View.VISIBLE : View.GONE);

            tvBankPay.setVisibility(entity_payment.isRechargeBankIs() && entity_payment.getUseFulBankList().size() > 0 ? View.VISIBLE : View.GONE);
            rvBankPay.setVisibility(entity_payment.isRechargeBankIs() && entity_payment.getUseFulBankList().size() > 0 ? View.VISIBLE : View.GONE);

            // Lists are handed to the adapters even when their section is hidden.
            if (entity_payment.getUseFulStoreList() != null) {
                adapter_SelectStorePay.setList(entity_payment.getUseFulStoreList());
            }

            if (entity_payment.getUseFulBankList() != null) {
                adapter_SelectBankPay.setList(entity_payment.getUseFulBankList());
            }
        }

    }

    /**
     * Routes a tap to SelectPayWay, with isBank chosen by which grid's adapter fired; any other
     * adapter id is ignored.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        switch (adapter.getId()) {
            case R.id.rvStorePay:
                SelectPayWay(position, false);
                break;
            case R.id.rvBankPay:
                SelectPayWay(position, true);
                break;
        }
    }

    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    /**
     * Refuses to proceed until a channel is chosen. It then shows the loading dialog and sends the
     * order with the amount parsed as an int, so "50000" is sent as 50000.
     */
    @ClickEvent({R.id.tvRepay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRepay:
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
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_repayment;
    }

    /**
     * Any request failure hides the loading dialog and toasts the error text.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    /**
     * Only request type 20060 is acted on. Its data is parsed into Entity_UniteOrder and passed on
     * together with the selected channel, and nothing opens if either of them is null.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm reqRCM = new Response_Comm(response);
        MLog.d("aaaa", "result:" + reqRCM.getDataByString());
        if (response.getRequestTypeId() == 20060) {
            Entity_UniteOrder entity_uniteOrder = reqRCM.getDataToObj(Entity_UniteOrder.class);
            if (entity_uniteOrder != null && entity_rechargeWay != null) {
                Activity_GetRepaymentCode.open(this, entity_uniteOrder, entity_rechargeWay);
            }
        }
    }

    /**
     * Keeps one selection across both grids: the tapped grid gets the position and the other gets
     * -1. Tapping bank item 2, for example, sets the bank index to 2, the store index to -1, and
     * payCode to that bank item's code. The position indexes the tapped adapter's list, so both
     * getItem calls must use that same adapter.
     */
    private void SelectPayWay(int position, boolean isBank) {
        adapter_SelectStorePay.SetIndex(isBank ? -1 : position);
        adapter_SelectBankPay.SetIndex(isBank ? position : -1);
        payCode = (isBank ? adapter_SelectBankPay : adapter_SelectStorePay).getItem(position).getCode();
        entity_rechargeWay = (isBank ? adapter_SelectBankPay : adapter_SelectStorePay).getItem(position);
    }
}
