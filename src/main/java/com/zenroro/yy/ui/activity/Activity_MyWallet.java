/*
 * Shows the signed-in user's wallet: total balance, available balance and income, with links to
 * recharge, withdraw and their detail lists. Fresh figures are requested through the EventUpdate
 * subscriber, which handles status 10001 by sending a user-info request and status 10 by copying
 * the amounts from UserComm.userInfo into the labels. The eye icon's selected state means the
 * amounts are masked, and it is shared by the click handler and the status-10 refresh.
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
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity_MyWallet
 */
public class Activity_MyWallet extends BaseLMActivity implements OnToolBarListener {

    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.iv_See)
    public ImageView iv_See;
    @ViewInject(R.id.tv_Recharge)
    public TextView tv_Recharge;
    @ViewInject(R.id.tv_WithDraw)
    public TextView tv_WithDraw;
    @ViewInject(R.id.tv_TotalAmount)
    public TextView tv_TotalAmount;
    @ViewInject(R.id.tv_AvailableAmount)
    public TextView tv_AvailableAmount;
    @ViewInject(R.id.tv_TotalIncome)
    public TextView tv_TotalIncome;
    @ViewInject(R.id.li_RechargeDetails)
    public LongView li_RechargeDetails;
    @ViewInject(R.id.li_WithDrawDetails)
    public LongView li_WithDrawDetails;

    /**
     * Does nothing for a null context and sends signed-out users to registration instead. The
     * transition animation is only set when the caller is an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Activity_MyWallet.class);
                if (context instanceof Activity) {
                    ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
                }
                context.startActivity(intent);
            } else {
                Activity_Register.open(context);
            }
        }
    }

    /**
     * On creation a signed-in user triggers a fetch by calling the subscriber method directly, so
     * status 10001 is handled at once on the calling thread rather than being posted.
     */
    @Override
    public void DataInit() {
        super.DataInit();
        //需要做事件详情监听，直接发布事件即可；
        if(UserComm.IsOnLine()){
            eventBus(new EventUpdate(10001));
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType toolBarType) {
    }

    @ClickEvent({R.id.iv_See, R.id.tv_Recharge, R.id.tv_WithDraw, R.id.li_RechargeDetails, R.id.li_WithDrawDetails})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_See://眼睛
                // The labels are set from the state before the toggle. If the state is selected
                // (masked), the real amounts are shown and the icon is then deselected. Otherwise
                // "***" is shown and the icon becomes selected. From the default unselected state,
                // the first tap masks the amounts and the second tap reveals them again.
                tv_TotalAmount.setText(iv_See.isSelected() ? DataUtils.addComma("" + UserComm.userInfo.getTotalBalance()) : "***");
                tv_AvailableAmount.setText(iv_See.isSelected() ? DataUtils.addComma("" + UserComm.userInfo.getBalance()) : "***");
                tv_TotalIncome.setText(iv_See.isSelected() ? DataUtils.addComma("" + UserComm.userInfo.getIncome()) : "***");
                iv_See.setSelected(!iv_See.isSelected());
                break;
            case R.id.tv_Recharge://充值
                Activity_Recharge.open(this);
                break;
            case R.id.tv_WithDraw://提现
                Activity_WithDraw.open(this);
                break;
            case R.id.li_RechargeDetails://充值明细
                Activity_IncomeDetails.open(this);
                break;
            case R.id.li_WithDrawDetails://提现明细
                Activity_WithDrawDetails.open(this);
                break;
        }
    }

    /**
     * Created lazily on the first 10001 event and reused for later refreshes.
     */
    public RequestUserInfo requestGetUserInfo;

    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event == null) {
            return;
        }
        // 10001 only sends the user-info request. 10 copies the current UserComm.userInfo
        // amounts into the three labels unless they are masked. Other statuses are ignored.
        switch (event.getStatus()) {
            case 10001://刷新用户信息，金额等
                if(requestGetUserInfo==null) requestGetUserInfo = new RequestUserInfo();
                requestGetUserInfo.sendGetUserInfo();
                break;
            case 10://重新刷新数据
                // The refresh is skipped while the amounts are masked, so new data cannot
                // overwrite the "***" placeholders. The figures then appear on the next reveal
                // tap, which reads UserComm.userInfo again.
                if (!iv_See.isSelected()) UpdateUserInfo();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;//如果需要用到EventBus那么这里return true
    }

    private void UpdateUserInfo() {
        tv_TotalAmount.setText(DataUtils.addComma(UserComm.userInfo.getTotalBalance() + ""));
        tv_AvailableAmount.setText(DataUtils.addComma(UserComm.userInfo.getBalance() + ""));
        tv_TotalIncome.setText(DataUtils.addComma(UserComm.userInfo.getIncome() + ""));
    }

    /**
     * Requests the figures again each time the screen returns to the foreground, for example after
     * the recharge or withdraw screens opened from here are closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserComm.IsOnLine()){
            eventBus(new EventUpdate(10001));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
