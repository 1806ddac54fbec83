/*
 * Shows the signed-in user's profile page (phone number, VIP badge, contact, sign amount, check-in
 * state) and routes each menu tap to its screen or action. New user data arrives through EventBus:
 * an EventUpdate with status 10001 sends a user-info request through RequestUserInfo, and status
 * 10 redraws the views from the static UserComm.userInfo. onResume, onTopStack and a successful
 * check-in response all call eventBus with 10001 directly, so user info is requested again after
 * each of them. Logout goes through a PopWindLayout, whose onLayout callback posts EventUpdate 27
 * on the default bus.
 */
package com.zenroro.yy.ui.fragment;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMFragment;
import com.zenroro.yy.request.auth.Request_SignIn;
import com.zenroro.yy.ui.activity.Activity_BankCard;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_InviteFriend;
import com.zenroro.yy.ui.activity.Activity_MemberCenter;
import com.zenroro.yy.ui.activity.Activity_MyWallet;
import com.zenroro.yy.ui.activity.Activity_OrderList;
import com.zenroro.yy.ui.activity.Activity_SubordinateUserList;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindLayout;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_Mine extends BaseLMFragment implements PopWindLayout.OnLayoutListener {

    @ViewInject(R.id.lin_top)
    public LinearLayout lin_top;
    @ViewInject(R.id.fl_Message)
    public FrameLayout fl_Message;
    @ViewInject(R.id.tv_MessageNum)
    public TextView tv_MessageNum;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.iv_Avatar)
    public MyCircleImageView iv_Avatar;
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;
    @ViewInject(R.id.iv_MemberVip)
    public ImageView iv_MemberVip;

    @ViewInject(R.id.tvLogOut)
    public TextView tvLogOut;
    @ViewInject(R.id.tv_Auth)
    public TextView tv_Auth;
    @ViewInject(R.id.tv_BankCard)
    public TextView tv_BankCard;
    @ViewInject(R.id.tv_Wallet)
    public TextView tv_Wallet;
    @ViewInject(R.id.tv_Order)
    public TextView tv_Order;
    @ViewInject(R.id.tv_FeedBack)
    public TextView tv_FeedBack;
    @ViewInject(R.id.tv_ReadKps)
    public TextView tv_ReadKps;
    @ViewInject(R.id.tv_CommonProblem)
    public TextView tv_CommonProblem;
    @ViewInject(R.id.tv_Prompt)
    public TextView tv_Prompt;
    @ViewInject(R.id.tv_SignIn)
    public TextView tv_SignIn;
    @ViewInject(R.id.tv_Invite)
    public TextView tv_Invite;
    public GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    public PopWindLayout popWindLayout;
    public RequestUserInfo requestGetUserInfo;


    /**
     * Every value comes from the static UserComm.userInfo, so this runs only when status 10
     * arrives and assumes that object is filled.
     */
    private void UpdateUserInfo() {
        tv_NickName.setText(UserComm.userInfo.getUserMobile());
        // Levels 1 to 6 each map to their own badge; for example level 3 loads ic_vip_3. Any other
        // level leaves whatever image the view already had.
        if (UserComm.userInfo.getVipLevel() == 1) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_1);
        else if (UserComm.userInfo.getVipLevel() == 2) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_2);
        else if (UserComm.userInfo.getVipLevel() == 3) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_3);
        else if (UserComm.userInfo.getVipLevel() == 4) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_4);
        else if (UserComm.userInfo.getVipLevel() == 5) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_5);
        else if (UserComm.userInfo.getVipLevel() == 6) AppUtil.setImgUrlByGlide(iv_MemberVip, R.mipmap.ic_vip_6);
        tv_FeedBack.setText("WhatsAPP :" + UserComm.userInfo.getContact());
        // The sign amount is turned into a string with + "" before DataUtils.addComma formats it,
        // and the result is prefixed with "Rp ".
        tv_Prompt.setText("Rp " + DataUtils.addComma(UserComm.userInfo.getSignAmount() + ""));
        // One flag drives three properties: once the user has checked in, the button shows the
        // done text, is selected, and is disabled so it cannot send another check-in. Otherwise it
        // shows "Check in" and stays tappable.
        tv_SignIn.setText(UserComm.userInfo.getSignStatus() ? "sudah check-in" : "Check in");
        tv_SignIn.setSelected(UserComm.userInfo.getSignStatus());
        tv_SignIn.setEnabled(!UserComm.userInfo.getSignStatus());
    }


    public static Fragment_Mine newInstance() {
        Fragment_Mine fragment = new Fragment_Mine();
        return fragment;
    }


    /**
     * Nothing is loaded here; user data is requested from onResume and onTopStack instead.
     */
    @Override
    public void DataInit() {
        super.DataInit();
    }


    /**
     * Called by EventBus and also directly by this class. A null event and any status other than
     * 10 and 10001 are ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate event) {
        if (null != event) {
            int status = event.getStatus();
            switch (status) {
                case 10:
                    //更新个用户信息
                    UpdateUserInfo();
                    break;
                case 10001:
                    //更新个用户信息
                    if (requestGetUserInfo == null) {
                        requestGetUserInfo = new RequestUserInfo();
                    }
                    requestGetUserInfo.sendGetUserInfo();
                    break;
            }
        }
    }


    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }


    @Override
    public void onBind() {
        super.onBind();
        AppUtil.AutoSteepProssByPadding(lin_top);
        // Built with GcXRefreshMode.None, and no refresh listener is set on it here.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myRefreshView, GcXRefreshMode.None, getContext());
    }


    @ClickEvent({R.id.tvLogOut, R.id.tv_Auth, R.id.tv_BankCard, R.id.tv_Wallet, R.id.tv_Order, R.id.tv_FeedBack, R.id.tv_ReadKps, R.id.tv_CommonProblem, R.id.fl_Message, R.id.tv_SignIn, R.id.iv_MemberVip, R.id.tv_Invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_Message:
                Toa("Belum buka");
                break;
            case R.id.iv_MemberVip:
                //会员中心
                Activity_MemberCenter.open(getContext());
                break;
            case R.id.tvLogOut:
                // The logout popup is built only while the fragment is attached, then reused for
                // later taps.
                if (popWindLayout == null && isAdded()) {
                    popWindLayout = new PopWindLayout(getContext());
                    popWindLayout.setOnLayoutListener(this);
                }
                popWindLayout.showAndMiss();
                break;
            case R.id.tv_Auth: //我的下級
                Activity_SubordinateUserList.open(getContext());
                break;
            case R.id.tv_BankCard: //我的银行卡
                Activity_BankCard.open(getContext());
                break;
            case R.id.tv_Wallet: //我的钱包
                Activity_MyWallet.open(getContext());
                break;
            case R.id.tv_Order://我的订单
                Activity_OrderList.open(getContext());
                break;
            case R.id.tv_FeedBack://意见反馈
                // Copies the contact value, the same one shown in tv_FeedBack, to the clipboard
                // instead of opening a screen.
                AppUtil.copyStrToClipboard(UserComm.userInfo.getContact());
                Toa("Berhasil disalin ke papan klip");
                break;
            case R.id.tv_ReadKps://读卡点
                Activity_H5.open(getContext(), "kps", "https://docs.loanapp.example/pdf.html");
                break;
            case R.id.tv_CommonProblem://常见问题
                Activity_H5.open(getContext(), "", "https://docs.loanapp.example/QA.html");
                break;
            case R.id.tv_Invite://推广
                Activity_InviteFriend.open(getContext());
                break;
            case R.id.tv_SignIn://签到
                // The loading dialog opened here is closed by both onResponseOk and
                // onResponseError.
                showAndDismissLoadDialog(true);
                Request_SignIn request_signIn = new Request_SignIn();
                SendRequest(request_signIn);
                break;
        }
    }


    @Override
    public void onLayout(PopWindLayout popWindLayout1, TextView textView) {
        // Both arguments are ignored. This fragment's own eventBus handler has no case for 27, so
        // the event does nothing here.
        EventBus.getDefault().post(new EventUpdate(27));
    }


    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The dialog is closed before the result is checked, so it closes on failure as well.
        showAndDismissLoadDialog(false);
        Response_Base response_base = new Response_Comm(baseHttpResponse);
        // Any failed response shows its error message, whatever its request type. A successful
        // 20068 response requests user info again through the 10001 path so the check-in state
        // updates, then shows a success toast.
        if (response_base.succeed()) {
            switch (baseHttpResponse.getRequestTypeId()) {
                case 20068:
                    //签到
                    eventBus(new EventUpdate(10001));
                    Toa("Berhasil masuk!");
                    break;
            }
        } else Toa(response_base.getErrMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The online check keeps a user-info request from being sent when no user is signed in.
        if (UserComm.IsOnLine()) eventBus(new EventUpdate(10001));
    }


    /**
     * 当界面展现在栈顶时，调用此方法
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        if (UserComm.IsOnLine()) eventBus(new EventUpdate(10001));

    }

    /**
     * 是否需要注册EventBus
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "我的";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


}
