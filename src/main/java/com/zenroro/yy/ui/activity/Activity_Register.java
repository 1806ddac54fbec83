/*
 * Runs the phone-number sign-in screen. The user enters a mobile number and either requests a
 * verification code or submits the code. A returned token is saved and used to fetch the user
 * profile. The profile then decides whether the bank-card screen or the home screen opens.
 * Responses arrive in onResponseOk, keyed by request type ID, and eventBus carries the token step
 * on to the profile request. The token field is shared between these two methods.
 */
package com.zenroro.yy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMPermissActivity;
import com.zenroro.yy.request.login.Request_GetCode;
import com.zenroro.yy.request.login.Request_LoginAndRegister;
import com.zenroro.yy.utils.MacUtil;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_Register extends BaseLMPermissActivity implements OnToolBarListener {
    @ViewInject(R.id.container)
    public FrameLayout mContainer;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.cet_Mobile)
    public ClearEditText cet_Mobile;
    @ViewInject(R.id.cet_Code)
    public ClearEditText cet_Code;

    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;
    @ViewInject(R.id.iv_Next)
    public ImageView iv_Next;

    @ViewInject(R.id.tv_LoginSuccess)
    public TextView tv_LoginSuccess;



    /**
     * Does nothing on a null context. Android needs FLAG_ACTIVITY_NEW_TASK when an activity is
     * started from a non-Activity context, so that flag is added only then. The transition
     * animation can only be set on an Activity caller.
     */
    public static void open(Context context)
    {
        if(context!=null)
        {
            Intent intent=new Intent(context, Activity_Register.class);
            if(context instanceof Activity)
            {
                ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
            }
            if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Set only when a token response succeeds, and read by eventBus for the user-info request, so
     * it must be assigned before status 10001 is handled.
     */
    public String token;

    @Override
    public void DataInit() {
        super.DataInit();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * The token step calls this method directly with status 10001, which shows the loading dialog
     * and requests user info with the current token. Status 7 closes this screen, and onResponseOk
     * posts it once the profile is handled.
     */
    @Subscribe
    public void eventBus(EventUpdate EventUpdate) {
        if (EventUpdate != null) {
            switch (EventUpdate.getStatus()) {
                case 10001:
                    showAndDismissLoadDialog(true);
                    SendRequest(new Request_GetUserInfo(token));
                    break;
                case 7:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Both buttons share one validation path; the flag picks between submitting the code (true)
     * and requesting a code (false).
     */
    @ClickEvent({R.id.iv_Next, R.id.tv_GetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Next:
                CheckContent(true);
                break;
            case R.id.tv_GetCode:
                CheckContent(false);
                break;
        }
    }

    public VerifiUtil verifiUtil;

    /**
     * The helper is built lazily on the first successful code request and then reused, so later
     * requests restart the same instance on tv_GetCode instead of stacking new ones.
     */
    private void verifi() {
        if (verifiUtil == null) {
            verifiUtil = new VerifiUtil(tv_GetCode, 60, this);
            verifiUtil.setDefaultTextColor(Color.parseColor("#FFFFFF"));
            verifiUtil.setShowMsg("(&&s)dapatkan kode verifikasi");
        }

        verifiUtil.start();

    }

    /**
     * Checks run in order and the first failure shows a toast and sends nothing. The trimmed
     * number must be 9 to 12 digits only, so "081234567" passes while "08123" or "0812-345678"
     * fails.
     */
    private void CheckContent(boolean isLogin) {
        String mobile = cet_Mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toa("Nomor ponsel kosong");
            return;
        }
        if (!Pattern.compile("\\d{" + 9 + "," + 12 + "}").matcher(mobile).matches()) {
            Toa("Nomor telepon rusak");
            return;
        }
            // The code field is checked only when submitting; requesting a code needs just the
            // number and the MAC address.
            if (isLogin) {
                String code = cet_Code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toa("Kode verifikasi kosong");
                    return;
                }
                Request_LoginAndRegister register=new Request_LoginAndRegister(code,MacUtil.getMacAddress(this),getIMEIDeviceId(this),mobile);
                showAndDismissLoadDialog(true);
                SendRequest(register);
            } else {
                showAndDismissLoadDialog(true);
                SendRequest(new Request_GetCode(mobile,MacUtil.getMacAddress(this)));
            }
    }
    @SuppressLint("HardwareIds")
    public static String getIMEIDeviceId(Context context) {
        String deviceId = Build.VERSION.SDK_INT >= 29 ?
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";

        if (Build.VERSION.SDK_INT<29) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                if (telephonyManager.getDeviceId() != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        deviceId = telephonyManager.getImei();
                    } else {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
        }
        MLog.d("aaaa","deviceId:"+deviceId);

        return deviceId;

    }
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * The loading dialog is hidden before the result is inspected, so it closes on both success
     * and failure. A failed result only shows the server error message.
     */
    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        if (response_comm.succeed()) {
            switch (baseHttpResponse.getRequestTypeId()) {
                case 10001:
                    // The token is kept in the field and also persisted before eventBus runs, so
                    // the follow-up user-info request can read it from the field.
                    token = response_comm.getResultsByString();
                    UserComm.saveUserToken(token);
                    eventBus(new EventUpdate(10001));
                    break;
                case 10002:
                    verifi();
                    break;
                case 10031:
                    // A null parse skips all navigation, but finish() below still runs, so this
                    // screen closes either way.
                    Entity_UserInfo entity_userInfo=response_comm.getDataToObj(Entity_UserInfo.class);
                    if(entity_userInfo!=null)
                    {
                        UserComm.SetUserInfo(entity_userInfo);
                        //需要绑定银行卡
                        if(UserComm.userInfo.getBindStatus()!=1)
                        {
                            // A bind status other than 1 sends the user to add a bank card. The
                            // stack check stops a second copy from opening if one already exists,
                            // and the home branch uses the same guard.
                            if(!ActivityManageUtil.getInstance().isHasActivity(Activity_AddBankCard.class))
                            {
                                Activity_AddBankCard.open(this, true);
                            }

                        }else
                        {
                            if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class))
                            {
                                Activity_Home.open(this);
                            }

                        }

                        EventBus.getDefault().post(new EventUpdate(10));
                        //关闭当前页面
                        EventBus.getDefault().post(new EventUpdate(7));

                    }
                    finish();

                    break;
            }
        } else {
            Toa(response_comm.getErrMsg());
        }
    }

    /**
     * Transport errors hide the dialog and show the framework's error message; no retry is
     * attempted.
     */
    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

}
