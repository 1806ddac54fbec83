/*
 * Base screen that runs a fixed start-up sequence and keeps shared helpers for its subclasses.
 * onCreate registers the activity with ActivityManageUtil and reports to ProssAop_AManager, then
 * sets up the window, sets the layout, wires the bottom key bar and EventBus, and finally calls
 * the subclass hooks. The later lifecycle methods, finish and startActivityForResult report to the
 * same two managers. Network calls go through NetUtilFactory with this activity as the INetEvent
 * callback. The loading dialog, reused toast, back-key timestamp and result listeners are fields
 * shared by the helpers that read them.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.entity.other.LanguageInfo;
import com.bradatec.AFiyFrame.prossAop.ProssAop_AManager;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements INetEvent {

    /**
     * When BackState is true, the back key must be pressed twice within two seconds to finish.
     * BackTime holds the time of the last first press, and its starting value of -1 makes the
     * first press always count as a first press.
     */
    public boolean BackState = false;
    public long BackTime = -1;
    /**
     * Set true in onResume and false in onPause, so it tells whether the screen is currently in
     * the foreground.
     */
    public boolean isResume = false;
    /**
     * ToaDialog reuses this dialog only when it is non-null.
     */
    public SimpleDialog _mDialog = null;

    /**
     * Created lazily by IsLoadDialogShow or showAndDismissLoadDialog. showProgress does nothing
     * until one of those has run.
     */
    public LoadingDialog loadingDialog;

    /*界面放置的跟*/
    public View mContentView;

    /*底部按键栏的颜色*/
    public int mColor = Color.parseColor("#000000");

    /*权限申请结果回调*/
    public OnPermissionResult onPermissionResult;

    /*创建全定view*/
    public abstract int getLayoutId();

    /**
     * A non-null view returned here takes precedence over getLayoutId in onCreate.
     */
    public View getLayoutView() {
        return null;
    }

    /*是否需要启动注解*/
    public boolean getAnnotationSate() {
        return true;
    }
    public Toast toast;

    /*方向键界面业务*/

    public int getBottomKeyLayoutId() {
        // -1 means there is no bottom key bar, and BottomKeyBroadPross then does nothing.
        return -1;
    }

    public void findView(Bundle savedInstanceState) {
    }

    public void findView() {
    }

    public void getSavedInstanceState(Bundle savedInstanceState) {
    }

    public void DataInit() {
    }

    /*结束界面*/
    @Override
    public void finish() {
        // The exit animation is applied before the framework finish so that it takes effect for
        // this transition.
        AnimationUtil.MyAnimationType animationType = getFinshAnimation();
        if (animationType != null) {
            ActivityUtil.setActivityAnimation(this, animationType);
        }
        // The activity is handed to ActivityManageUtil before super.finish, mirroring its
        // registration in onCreate.
        ActivityManageUtil.getInstance().finishActivity(this).qiutActivityObj(this, false);
        super.finish();
    }

    /**
     * 是否需要使用EventBus
     */
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*记录该数据进入两个序列*/
        ActivityManageUtil.ACTIVITY_START_TYPE type = setLaunchType();
        // The class is recorded with the launch type from setLaunchType (Standard unless
        // overridden), and the instance is recorded as well.
        ActivityManageUtil.getInstance().pushToStatic(getClass(), type).pushActivityObj(this);

        /*生命周期切片*/
        ProssAop_AManager.obj().Create(this, getClass(), getIntent(), savedInstanceState);
        // Must run before setContentView, because requestWindowFeature inside classInit is only
        // allowed before any content is added.
        classInit();

        View contentView = getLayoutView();
        if (contentView == null) {
            int layout_id = getLayoutId();
            // If getLayoutView returns null and the id is 0 or negative, no content is set and
            // mContentView stays null.
            if (layout_id > 0) {
                setContentView(layout_id);
                mContentView = AppUtil.getRootView(this);
            }
        } else {
            mContentView = contentView;
            setContentView(contentView);
        }
        if (getAnnotationSate()) {
            // Runs after the content is set, so the views in the layout already exist when
            // injection happens.
            AnnotationUtil.ViewInject(this, true);
        }
        //处理底部事件
        BottomKeyBroadPross();
        //执行
        getSavedInstanceState(savedInstanceState);
        //需要处理EventBus事件
        if (getEventBusState()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                // The isRegistered check avoids registering twice, which EventBus rejects with an
                // exception.
                EventBus.getDefault().register(this);
            }
        }
        /******************相关方法*******************/
        findView();
        // Subclass hooks run in this fixed order: findView(), findView(bundle), DataInit, then
        // onBind.
        findView(savedInstanceState);
        DataInit();
        onBind();
    }

    /**
     * 设置底部按键栏颜色
     */
    public void setBottomKeyColor(int color) {
        mColor = color;
    }

    /**
     * 底部按键栏的事件处理
     */
    public void BottomKeyBroadPross() {
        //需要处理颜色
        int layoutId = getBottomKeyLayoutId();
        if (layoutId != -1) {
            //有底部按键栏
            if (AppUtil.checkDeviceHasNavigationBar(this)) {
                View barView = findViewById(layoutId);
                if (barView != null) {
                    int mHeight = AppUtil.getNavigationBarHeight(this);
                    // The bar is resized to the navigation bar's height and painted with mColor.
                    // setBottomKeyColor therefore only has an effect if it is called before
                    // onCreate reaches this point.
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
                    barView.setLayoutParams(params);
                    barView.setBackgroundColor(mColor);
                }
            }
        }
    }


    /*Activity启动后的回调*/
    public void onBind() {
    }


    /*****************************
     * Activity生命周期切面
     ***********************/
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Every resume, including the first, plays a fade transition.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ProssAop_AManager.obj().Resum(this, getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        ProssAop_AManager.obj().Pause(this, getClass());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ProssAop_AManager.obj().ReStart(this, getClass());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ProssAop_AManager.obj().SaveInstace(this, getClass(), outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any visible loading dialog. If none exists yet, showAndDismissLoadDialog first
        // creates one and then finds it not showing.
        showAndDismissLoadDialog(false);
        ProssAop_AManager.obj().Destory(this, getClass());
        // getEventBusState must return the same value it returned in onCreate, so that unregister
        // matches the earlier register.
        if (getEventBusState()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /*界面是否处于限制返回键状态*/
    public void setActivityBackType(boolean isLimite) {
        BackState = isLimite;
    }

    /*桌面返回切片拦截*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //限制返回键
        if (BackState) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long mTime = new Date().getTime();
                // Example: first press at 10000 ms gives 10000 - (-1) > 2000, so it shows the
                // toast and stores 10000. A press at 11500 gives a difference of 1500 and
                // finishes. A press at 13000 instead gives 3000 and only toasts again.
                if ((mTime - BackTime) > 2 * 1000) {
                    Toa(getString(R.string.ExitApp));
                    BackTime = mTime;
                } else {
                    finish();
                }
                // Returning false here means the back key is never passed to super while the limit
                // is on.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //界面跳转
    @RequiresApi
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity's startActivity overloads route through this method. When WillStart returns
        // false, the launch is dropped silently.
        if (ProssAop_AManager.obj().WillStart(this, intent, getClass(), requestCode, options)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }


    /*发送请求*/
    public String SendRequest(IRequest Reqinterface) {
        // Passes this activity as the INetEvent, so the four response callbacks below receive the
        // results.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(Reqinterface, this);
    }

    /*停止请求*/
    public boolean StopRequest(String state) {
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(state);
    }


    /**
     * The response callbacks are empty so subclasses override only the ones they need.
     */
    @Override
    public void onResponseComple(IRequest response) {
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
    }

    @Override
    public void onCancel(BaseHttpResponse info) {

    }


    /**
     * Toast
     */
    public void Toa(String info) {
        if (info == null) {
            return;
        }
        // A single Toast is reused, so rapid calls replace the shown text instead of queueing
        // several toasts.
        if (toast == null) {
            toast = Toast.makeText(this, info, Toast.LENGTH_LONG);
        } else {
            toast.setText(info);
        }
        toast.show();
    }

    /**
     * 获取文本输入框的内容
     */
    public String str(EditText mType) {
        // A null EditText yields "" instead of throwing.
        String name = mType != null ? mType.getText().toString() : null;
        return name == null ? "" : name;
    }

    /*判断字符串中是否有空内容*/
    public boolean IsContentNull(String... mStrings) {
        // Whitespace-only strings count as empty. The loop stops at the first blank one, and an
        // empty argument list returns false.
        boolean state = false;
        for (String mString : mStrings) {
            if (mString.trim().length() == 0) {
                state = true;
                break;
            }
        }
        return state;
    }

    /*判断数值是否可以为null*/
    public boolean IsContentNull(EditText... mEdits) {
        boolean state = false;
        for (EditText mEdit : mEdits) {
            // Goes through str, so a null EditText also counts as empty.
            if (str(mEdit).trim().length() == 0) {
                state = true;
                break;
            }
        }
        return state;
    }


    /*******************语言的更*改*****************************/

    /*按保存的设置切换应用语言*/
    public void changeAppLanguage() {
        // Reads the same "IsChina" flag as languageSeting, defaulting to Chinese. This version
        // uses bare "zh"/"en" locales without a region.
        String language = SpfUtils.getInstance().ReadBoolean("IsChina", true) ? "zh" : "en";
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics mDisplayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, mDisplayMetrics);
    }

    private void languageSeting() {
        // Maps the stored flag to a language code, which the overload below turns back into a full
        // locale.
        String language = SpfUtils.getInstance().ReadBoolean("IsChina", true) ? Locale.SIMPLIFIED_CHINESE.getLanguage() : Locale.US.getLanguage();
        languageSeting(language);
    }
    /*---设置语言---*/
    private void languageSeting(String mLanguageType) {
        /*切换中文*/
        Locale locale;
        // Any code other than Chinese's, including null, falls through to Locale.US.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(mLanguageType)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.US;
        }
        Resources resources = getResources();
        DisplayMetrics mDisplayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, mDisplayMetrics);
    }

    /*语言更改*/
    @Subscribe
    public void languageChage(LanguageInfo mInfo) {
        // Recreating the activity reruns onCreate, so the layout reloads under whatever
        // configuration is now current.
        this.recreate();
    }


    /**
     * URl跳转使用
     */
    public void jumpToActivity(String mUrl, Bundle mBundle) {
        jumpToActivity(mUrl, mBundle, false);
    }

    public void jumpToActivity(String mUrl, Bundle mBundle, boolean mClosePreState) {
        // getContext returns this, so the context is never null and the BaseFragmentActivity check
        // is tested first. The Breathe animation is always used.
        Context mContext = getContext();
        if (mContext != null) {
            AnimationUtil.MyAnimationType Type = AnimationUtil.MyAnimationType.Breathe;
            if (mContext instanceof BaseFragmentActivity) {
                ActivityUtil.StatrtActivity((BaseFragmentActivity) mContext, mUrl, mBundle, Type, mClosePreState);
            } else if (mContext instanceof BaseActivity) {
                ActivityUtil.StatrtActivity((BaseActivity) mContext, mUrl, mBundle, Type, mClosePreState);
            }
        }
    }

    /**
     * 加载动画*
     */
    public boolean IsLoadDialogShow() {
        if (loadingDialog == null) {
            // Creating the dialog here passes null content.
            loadingDialog = new LoadingDialog(this, null);
        }
        return loadingDialog.isShowing();
    }

    public void showAndDismissLoadDialog(boolean mState) {
        showAndDismissLoadDialog(mState, null);
    }

    public void showAndDismissLoadDialog(boolean mState, String content) {
        if (loadingDialog == null) {
            // The content is used for construction only on the first creation. Later calls pass it
            // to show instead.
            loadingDialog = new LoadingDialog(this, content);
        }
        if (mState) {
            // The isShowing guards make repeated show or dismiss calls harmless no-ops.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(content);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /*防止重复点击*/
    public long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    public boolean CanClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        boolean flag = false;
        // Example: with lastClickTime 0, the first call returns true. A call 1500 ms later returns
        // false, and one at 2500 ms returns true. Only accepted clicks update lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }


    /*非中断程序弹窗*/
    public SimpleDialog ToaDialog(String String) {
        SimpleDialog mDialog = _mDialog;
        if (mDialog == null) {
            // A freshly created dialog is returned but not stored in _mDialog.
            mDialog = SimpleDialog.ShowDialogOne(this, String);
        } else {
            mDialog.setContextTex(String).show();
        }
        return mDialog;
    }

    /*获取上下文对象*/
    public Context getContext() {
        return this;
    }

    /*判断界面是否显示*/
    public boolean isResume() {
        return isResume;
    }

    /*切换界面的动画*/
    public AnimationUtil.MyAnimationType getFinshAnimation() {
        // Returning null means finish applies no custom animation.
        return null;
    }


    /*获取文本控件的值*/
    public String str(TextView mTextView) {
        String value = mTextView != null ? mTextView.getText().toString() : null;
        return value == null ? "" : value;
    }

    /*判断数值是否可以为空*/
    public boolean IsContentNull(TextView... mEdits) {
        boolean state = false;
        for (TextView mEdit : mEdits) {
            if (str(mEdit).trim().length() == 0) {
                state = true;
                break;
            }
        }
        return state;
    }



    /*切面内容*/
    public void classInit() {
        //需要沉浸式的时候需要设置
        if (AppUtil.IsSteepMode()) {
            //设置透明的函数
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Called after requestWindowFeature, so the status bar becomes translucent before the
            // content view exists.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //设置状态栏字体颜色
        ImmersionBar.with(this).transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(!statusBarTvColorIsDefault())
                .init();
    }

    /*默认标题为黑色*/
    public boolean statusBarTvColorIsDefault(){
        return  false;
    }

    /**
     * Listeners are only ever added, and every one receives each result whatever its requestCode.
     */
    public List<onActivityResult> ResultEvents;

    public void addOnActivityResult(onActivityResult mResultEvent) {
        if (ResultEvents == null) {
            ResultEvents = new ArrayList<>();
        }
        ResultEvents.add(mResultEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ResultEvents != null) {
            // Null entries are skipped, so adding null is tolerated.
            for (onActivityResult ResultEvent : ResultEvents) {
                if (ResultEvent != null) {
                    ResultEvent.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /*设置权限申请结果回调*/
    public void setOnPermissionResult(OnPermissionResult onPermissionResult) {
        this.onPermissionResult = onPermissionResult;
    }

    /*有回调时交给回调处理，否则走默认处理*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (onPermissionResult != null) {
            // When a callback is set it replaces the super call entirely.
            onPermissionResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showProgress(int progress) {
        if (loadingDialog != null) {
            // Example: progress 42 shows "已上传 : 42%" in the existing dialog.
            loadingDialog.setContent("已上传 : " + progress + "%");
        }
    }

    /**
     * 资源文件--字符串数组
     */
    public String[] getArrStr(int resID) {
        return getResources().getStringArray(resID);
    }

    /**
     * 资源文件--整形数组
     */
    public int[] getArrInt(int resID) {
        return getResources().getIntArray(resID);
    }

    /**
     * 设置启动方式
     */
    public ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        return ActivityManageUtil.ACTIVITY_START_TYPE.Standard;
    }

    /*获取尺寸资源*/
    public float getDimension(int dimen) {
        return getResources().getDimension(dimen);
    }

    /**
     * 获取RecyclerViewLayoutMangear
     */
    public LinearLayoutManager getLinearLayoutManager() {
        // Both scroll directions are disabled, so a RecyclerView using this manager does not
        // scroll by itself. A new instance is made per call, because a layout manager can serve
        // only one RecyclerView.
        LinearLayoutManager lay = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        return lay;
    }

    /*焦点变化的时间*/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onActivityFocus runs every time focus is regained, not just once.
        if (hasFocus) {
            onActivityFocus();
        }
    }

    public void onActivityFocus() {
    }

    /*获取内容界面*/
    public View getContentView() {
        return mContentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside a focused EditText, the soft keyboard is hidden and the touch
        // still dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // Window coordinates match the event's coordinates, since the activity receives events
            // relative to its window.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at (0,200) sized 300x100 covers y from 200 to 300. A touch at y
            // 350 is outside it and hides the keyboard. Because the bounds are strict, a touch
            // exactly on the edge also counts as outside.
            boolean isInEt = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        // Returns false when nothing is focused or the focused view is not an EditText.
        return false;
    }

}
