/*
 * Lets a logged-in user send a withdrawal of a typed whole-number amount to their default bank
 * card. Setup starts a user-info refresh through this class's own event handler and requests the
 * default card. The card response fills entityBankCard, and a later status-10 event writes the
 * balance and fee into the labels. A withdraw tap needs a non-empty amount and a loaded card
 * before it shows the loading dialog and sends the request; a successful answer closes the screen.
 * Every response, successful or failed, hides the loading dialog.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMActivity;
import com.zenroro.yy.model.bank.Entity_BankCard;
import com.zenroro.yy.request.card.Request_GetDefaultBankCard;
import com.zenroro.yy.request.withdraw.Request_WithDraw;
import com.zenroro.yy.ui.popwindow.PopWindowForWithdraw;
import com.zenroro.yy.utils.DataUtils;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

public class Activity_WithDraw extends BaseLMActivity implements OnToolBarListener, PopWindowForWithdraw.CallBack {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.container)
    public LinearLayout mContainer;
    @ViewInject(R.id.tv_Balance)
    public TextView tv_Balance;
    @ViewInject(R.id.tv_WithDrawFee)
    public TextView tv_WithDrawFee;
    @ViewInject(R.id.cet_Amount)
    public ClearEditText cet_Amount;
    @ViewInject(R.id.tv_WithDraw)
    public TextView tv_WithDraw;
    public PopWindowForWithdraw popWindowForWithdraw;
    public RequestUserInfo requestGetUserInfo;
    /**
     * Stays null until a successful default-card response carries a card; while it is null,
     * withdraw taps only show a toast and send nothing.
     */
    public Entity_BankCard entityBankCard;

    /**
     * A null context is ignored and logged-out users go to registration instead; the transition
     * animation is set only when the caller is an Activity, because setActivityAnimation takes
     * one.
     */
    public static void open(Context context){
        if (context == null) return;
        if (!UserComm.IsOnLine()){
            Activity_Register.open(context);
            return;
        }
        Intent intent = new Intent(context, Activity_WithDraw.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        if (UserComm.IsOnLine()){
            // Calls the subscriber method directly rather than posting the event, so the user-info
            // request goes out right here; it is skipped for logged-out users.
            eventBus(new EventUpdate(10001));
        }
        // Sent whatever the login state; the 20010 answer to it is the only place entityBankCard
        // is filled, which the withdraw tap depends on.
        SendRequest(new Request_GetDefaultBankCard());
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    private void showWithdrawPop() {
        // The pop window is built once and reused, but its fee text is set again on every show so
        // it reflects the latest user info.
        if(popWindowForWithdraw==null) {
            popWindowForWithdraw = new PopWindowForWithdraw(Activity_WithDraw.this);
            popWindowForWithdraw.setCallBack(this);
        }
        popWindowForWithdraw.setContent(UserComm.userInfo.getFee()+"% biaya penanganan akan dikenakan untuk penarikan");
        popWindowForWithdraw.show();
    }

    @Override
    public void onCallBack(PopWindowForWithdraw pop, int state) {

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // Null events and any status other than 10001 and 10 are ignored.
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                // request fresh user info
                case 10001:
                    // The request object is created on first use and reused for later refreshes.
                    if (requestGetUserInfo == null) {
                        requestGetUserInfo = new RequestUserInfo();
                    }
                    requestGetUserInfo.sendGetUserInfo();
                    break;
                // user info was updated
                case 10:
                    UpdateUserInfo();
                    break;
            }
        }
    }

    private void UpdateUserInfo() {
        // Reads the shared UserComm.userInfo that the status-10 event reports as updated; the
        // balance is turned into a string and passed through addComma before display.
        tv_Balance.setText(DataUtils.addComma(UserComm.userInfo.getBalance()+""));
        tv_WithDrawFee.setText(UserComm.userInfo.getFee()+"% biaya penanganan akan dikenakan untuk penarikan");
    }

    @ClickEvent(value = {R.id.tv_WithDraw})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_WithDraw:
                String sAmount = cet_Amount.getText().toString();
                // An empty field stops here with a toast; the card check comes after it, so a
                // missing amount is reported first even when no card is bound.
                if (TextUtils.isEmpty(sAmount)){
                    Toa("Harap masukkan jumlah penarikan");
                    return;
                }
                if (entityBankCard != null){
                    // The dialog is hidden again in onResponseOk or onResponseError, whichever the
                    // request ends in.
                    showAndDismissLoadDialog(true);
                    SendRequest(new Request_WithDraw(entityBankCard.getBankCardId(),Integer.parseInt(sAmount)));
                }else {
                    Toa("Kartu bank belum diikat, mohon ikat kartu terlebih dahulu！");
                }
                break;
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // Hidden for every response type, including the default-card load, which never showed it.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(baseHttpResponse);
        if (responseComm.succeed()) {
            switch (baseHttpResponse.getRequestTypeId()) {
                // default bank card
                case 20010:
                    Entity_BankCard entity_bank = responseComm.getDataToObj(Entity_BankCard.class);
                    // A success with no parsed card leaves any earlier card in place.
                    if (entity_bank!=null){
                        entityBankCard = entity_bank;
                    }
                    break;
                // withdraw submitted
                case 20058:
                    Toa("Kirimkan aplikasi penarikan dengan sukses");
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // A failed business result for either request only shows the server message, and the
            // screen stays open.
            Toa(responseComm.getErrMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }
}
