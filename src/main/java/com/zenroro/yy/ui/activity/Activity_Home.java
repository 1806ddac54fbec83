/*
 * DataInit creates the three tab fragments once and shows the home tab. It then saves an accepted
 * agreement, sends the agreement request on first launch and always sends the version check.
 * Replies come back in onResponseOk, keyed by request type id: the agreement reply opens
 * Activity_Protocol and closes this screen, and the version reply may show the update popup. Tab
 * taps go through showTab, with the mine tab guarded by the login state. EventBus events 26 and 27
 * end the session through loginOut.
 */
package com.zenroro.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenroro.yy.BuildConfig;
import com.zenroro.yy.R;
import com.zenroro.yy.base.BaseLMFActivity;
import com.zenroro.yy.model.version.Entity_Version;
import com.zenroro.yy.request.login.Request_Logout;
import com.zenroro.yy.request.other.Request_GetAgreement;
import com.zenroro.yy.request.other.Request_VersionCheck;
import com.zenroro.yy.ui.fragment.Fragment_Home;
import com.zenroro.yy.ui.fragment.Fragment_Loan;
import com.zenroro.yy.ui.fragment.Fragment_Mine;
import com.zenroro.yy.ui.popwindow.PopWindowForUpdateApp;
import com.zenroro.yy.utils.InstallApkUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher. Hosts the three tabs (home, loan, mine), checks for a newer version, shows the
 * agreement on first launch and handles logout (27) and login timeout (26).
 */
public class Activity_Home extends BaseLMFActivity {
    /**
     * Set once the agreement was accepted in Activity_Protocol.
     */
    public static final String SPF_AGREED = "IsAgreeProtocol";

    @ViewInject(R.id.tv_TabHome)
    public TextView tv_TabHome;
    @ViewInject(R.id.tv_TabLoan)
    public TextView tv_TabLoan;
    @ViewInject(R.id.tv_TabMine)
    public TextView tv_TabMine;

    /**
     * The indexes match tabs and onClick: 0 is home, 1 is loan, 2 is mine.
     */
    public BaseFragment[] fragments;
    public TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is never skipped by the same-index
     * check.
     */
    public int tabIndex = -1;
    /**
     * Created when first needed and reused for later version replies; onDestroy dismisses it.
     */
    public PopWindowForUpdateApp popWindowForUpdateApp;

    public static void open(Context context) {
        open(context, false);
    }

    /**
     * @param IsAgree true when coming from the accepted agreement, which is then not shown again
     */
    public static void open(Context context, boolean IsAgree) {
        // A null context starts nothing.
        if (context == null) return;
        Intent intent = new Intent(context, Activity_Home.class);
        // DataInit reads this back; when the extra is missing it counts as false.
        intent.putExtra("IsAgree", IsAgree);
        if (context instanceof Activity) {
            // The Breathe transition can only be set when the caller is an Activity.
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment base, int event_Int, Object event_Obj) {
        // This screen answers no child fragment events and returns null for all of them.
        return null;
    }

    @Override
    public void DataInit() {
        super.DataInit();
        // This order must match the fragments and the indexes used in onClick.
        tabs = new TextView[]{tv_TabHome, tv_TabLoan, tv_TabMine};
        fragments = new BaseFragment[]{Fragment_Home.newInstance(), Fragment_Loan.newInstance(), Fragment_Mine.newInstance()};
        // All three fragments are added up front into fl_Content, so showTab only switches which
        // one is shown.
        AddFragment(R.id.fl_Content, fragments);
        showTab(0);

        // The flag is saved before the next line reads it, so returning from Activity_Protocol
        // with IsAgree true skips the agreement request.
        if (getIntent().getBooleanExtra("IsAgree", false)) {
            SpfUtils.getInstance().SaveBoolean(SPF_AGREED, true);
        }
        if (!SpfUtils.getInstance().ReadBoolean(SPF_AGREED, false)) {
            // The reply, type 20053, finishes this activity when it succeeds, so on a first launch
            // home closes until the agreement is accepted.
            SendRequest(new Request_GetAgreement());
        }
        // Sent on every creation, even while the agreement request is also pending.
        SendRequest(new Request_VersionCheck());
    }

    /**
     * Shows the tab's fragment (its onTopStack runs) and colours its TextView.
     */
    public void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == tabIndex) return;
        tabIndex = index;
        ShowFragmentUnAnimation(fragments[index].getFragmentTag());
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen index gets the selected colour and all others are reset, so no old
            // highlight remains.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.home_tab_selected : R.color.home_tab_normal));
        }
    }

    @ClickEvent({R.id.tv_TabHome, R.id.tv_TabLoan, R.id.tv_TabMine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_TabHome:
                showTab(0);
                break;
            case R.id.tv_TabLoan:
                showTab(1);
                break;
            case R.id.tv_TabMine:
                // The mine tab reads the logged-in user.
                if (!UserComm.IsOnLine()) {
                    Activity_Register.open(this);
                    return;
                }
                showTab(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventUpdate event) {
        // Statuses other than 26 and 27 fall through the switch and are ignored.
        if (event == null) return;
        switch (event.getStatus()) {
            // 退出登录
            case 27:
                // The token is read before loginOut forgets it, and the local logout does not wait
                // for the server's reply.
                SendRequest(new Request_Logout(UserComm.getToken()));
                loginOut();
                break;
            // 登录超时
            case 26:
                // On a timeout no logout request is sent; the session is only cleared locally.
                loginOut();
                break;
        }
    }

    /**
     * Forgets the token and user, leaves the mine tab and asks for a new login.
     */
    public void loginOut() {
        UserComm.LoginOut();
        // Switches back to home so the mine tab, which needs a user, is no longer shown.
        showTab(0);
        // Opens at most one register screen, for example when both 26 and 27 arrive.
        if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Register.class)) {
            Activity_Register.open(this);
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // Wrapped once and used by both cases.
        Response_Comm responseComm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            // 协议地址：首次启动先同意协议，同意后协议页重新打开首页
            case 20053:
                if (responseComm.succeed()) {
                    Activity_Protocol.open(this, responseComm.getResultsByString(), true);
                    finish();
                } else {
                    // On failure the server message is shown and home stays open.
                    Toa(responseComm.getErrMsg());
                }
                break;
            // 版本检测
            case 20065:
                if (responseComm.succeed()) {
                    Entity_Version version = responseComm.getDataToObj(Entity_Version.class);
                    // Only a strictly higher code prompts. With 12 installed, a reply of 12 shows
                    // nothing and 13 shows the popup; an empty body shows nothing.
                    if (version != null && version.getVersionCode() > BuildConfig.VERSION_CODE) {
                        showUpdatePop(version);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Only agreement failures are shown; a failed version check stays silent.
        if (baseHttpResponse.getRequestTypeId() == 20053) {
            Toa(baseHttpResponse.getErrorMsg());
        }
    }

    public void showUpdatePop(final Entity_Version version) {
        // Skipped while the screen is finishing, for example after the agreement reply has closed
        // it.
        if (isFinishing()) return;
        if (popWindowForUpdateApp == null) {
            popWindowForUpdateApp = new PopWindowForUpdateApp(this);
        }
        // The data and the listener are set again on every call, so a reused popup shows the
        // newest version and downloads that version's URL.
        popWindowForUpdateApp.setData(version);
        popWindowForUpdateApp.setOnClickListener(pop -> InstallApkUtil.DownLoadAndInstall(this, version.getDownloadUrl()));
        // The popup needs the window token, which the decor view has once it is attached.
        getWindow().getDecorView().post(popWindowForUpdateApp::show);
    }

    @Override
    public void onDestroy() {
        // Dismissed before the activity goes away, so the popup does not outlive its window.
        if (popWindowForUpdateApp != null) popWindowForUpdateApp.dismiss();
        super.onDestroy();
    }
}
