/*
 * Abstract base activity that runs a fixed startup sequence in onCreate and keeps its own record
 * of fragments on top of the support FragmentManager. onCreate registers the activity with
 * ActivityManageUtil and the ProssAop_AManager hooks, and removes fragments restored by the
 * system. It then sets the layout and calls ClassInit, which creates _fm and the tag collections
 * that the fragment helpers read. The subclass hooks findView, DataInit and onBind run last.
 * Fragments are resolved by tag through _map_fragment; fragment_add_order sets the slide direction
 * and fragment_stack holds the back history that onKeyDown and QuitFragmentStatk walk. It also
 * provides toasts, dialogs, a loading dialog, soft-keyboard hiding, language switching and empty
 * network callbacks.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.entity.FCommEntity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment$$Temp;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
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
import com.bradatec.AFiyFrame.view.TopBar;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * INetEvent is implemented with empty callbacks so that SendRequest can pass this activity as the
 * listener; subclasses override only the ones they need and must supply getLayoutId and
 * onChildFragmentEvent.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements INetEvent {

    /**
     * When true, a back key that no fragment handles needs two presses within 2000 ms to finish;
     * it is set through setActivityBackType.
     */
    public boolean BackState = false;

    /**
     * Time in ms of the last first back press; starting at -1 makes the first press always fall
     * outside the 2000 ms window.
     */
    public long BackTime = -1;

    /**
     * True between onResume and onPause.
     */
    public boolean isResume = false;

    /**
     * Assigned in ClassInit and returned by getFM, so fragment helpers called earlier in onCreate
     * would see null.
     */
    public FragmentManager _fm;

    /**
     * Holds the application context taken in the constructor, not this activity; getContext
     * returns the activity itself instead.
     */
    public Context context;

    /**
     * Tag-to-fragment cache, filled by AddFragment and lazily by getFragment from the
     * FragmentManager; being a Hashtable, a null tag or null value throws.
     */
    public Map<String, BaseFragment> _map_fragment;

    /**
     * Back history of tags, with the top at the last index; the push, quit and switch helpers all
     * change it.
     */
    public List<String> fragment_stack;

    /**
     * Tag last shown by ShowFragment, HideFragment or a pushing AddFragment; switchFragment
     * compares its add order with the target's to pick the animation.
     */
    public String ShowFragmentTag = "";


    public Toast toast;

    public SimpleDialog _mDialog = null;

    public List<onActivityResult> ResultEvents;

    public View mContentView;

    public LoadingDialog loadingDialog;

    /**
     * Tags in the order AddFragment registered them; a tag registered twice appears twice, and
     * indexOf uses the first occurrence.
     */
    public List<String> fragment_add_order;

    public int mColor = Color.parseColor("#000000");//指定底部颜色

    /**
     * The savedInstanceState given to onCreate; non-null tells _CreateDetection that the activity
     * is being re-created.
     */
    public Bundle mCreateBundle = null;

    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public Map<String, BaseFragment$$Temp> FCHeap = null;

    /**
     * When set, it receives every permission result in place of the superclass handling.
     */
    public OnPermissionResult onPermissionResult;

    /**
     * Set by setActivityBackType; onKeyDown fills it with the ExitApp string when it is empty.
     */
    public String exitNoticeStr;

    /**
     * Runs before onCreate, when only the application context can be obtained.
     */
    public BaseFragmentActivity() {
        context = AFiyFrame.$().getApplicationContext();
    }

    /**
     * 获取返回时的动画
     */
    public AnimationUtil.MyAnimationType getFinshAnimation() {
        // Null means onPause and finish leave the transition animation unchanged.
        return null;
    }

    /**
     * 初始化
     */
    public void DataInit() {}

    /**
     * 设置底部动作条布局
     */
    public int getBottomKeyLayoutId() {
        // -1 means there is no bottom key layout, so BottomKeyBroadPross does nothing.
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        if (onPermissionResult != null)
            onPermissionResult.onRequestPermissionsResult(requestCode, permission, grantResults);
        else
            super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    /**
     * 设置Activity启动模式
     */
    public ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        // Passed to ActivityManageUtil.pushToStatic at the start of onCreate, before any layout
        // exists.
        return ActivityManageUtil.ACTIVITY_START_TYPE.Standard;
    }

    /**
     * 是否开启注解初始化
     */
    public boolean getAnnotationSate() {
        // When true, onCreate runs AnnotationUtil.ViewInject after the content view is set, so
        // injected views can be found.
        return true;
    }

    /**
     * 功能绑定
     */
    public void onBind() {}

    /**
     * 查找View
     */
    public void findView() {}

    /**
     * 当Activity重获得焦点时，call
     */
    public void onActivityFocus() {}

    /**
     * 切换应用语言
     */
    public void changeAppLanguage() {
        // 本地语言设置
        String LocalLanguage = SpfUtils.getInstance().ReadBoolean("IsChina", true) ? "zh" : "en";
        // Reads the IsChina preference, which defaults to true, so with nothing stored this builds
        // a language-only zh locale; languageSeting instead uses full locales with a country.
        Locale locale = new Locale(LocalLanguage);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // updateConfiguration changes the shared Resources in place; views that are already
        // inflated keep their old text until the activity is recreated.
        resources.updateConfiguration(config, dm);
    }

    private void languageSeting() {
        languageSeting(SpfUtils.getInstance().ReadBoolean("IsChina", true) ? "zh" : "en");
    }

    private void languageSeting(String language) {
        // Any value other than zh, including null, selects Locale.US.
        Locale locale = "zh".equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    @Subscribe
    public void languageChage(LanguageInfo info) {
        // Any LanguageInfo posted on the default EventBus recreates the activity so resources
        // reload; the event's fields are not read.
        this.recreate();
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before _CreateDetection runs, since that method reads it through getCreateBundle.
        mCreateBundle = savedInstanceState;
        // 加入队列
        ActivityManageUtil.getInstance()
                .pushToStatic(getClass(), setLaunchType())
                .pushActivityObj(this);
        // The AOP manager receives the create event before the window is configured or the layout
        // is set.
        ProssAop_AManager.obj().Create(this, getClass(),
                getIntent(), savedInstanceState);
        // Must run before setContentView, because requestWindowFeature only works before content
        // is added.
        classInit();
        // 创建检测
        _CreateDetection();
        // 加载布局
        View customLayout = getLayoutView();
        // getLayoutView takes priority over getLayoutId; a layout id of 0 or less sets no content
        // view and leaves mContentView null.
        if (customLayout == null) {
            int layoutId = getLayoutId();
            if(layoutId > 0){
                setContentView(layoutId);
                // With a resource layout, the root view comes from AppUtil rather than from the
                // inflated layout.
                mContentView  = AppUtil.getRootView(this) ;
            }

        } else {
            setContentView(customLayout);
            mContentView = customLayout;
        }

        // 注解初始化
        if(getAnnotationSate() == true)
            AnnotationUtil.ViewInject(this, true);

        // Fragment History List
        FCHeap = new LinkedHashMap<>();

        // ClassInit runs only after the layout is set, so findView, DataInit and onBind may use
        // the fragment helpers, but nothing earlier in onCreate may.
        ClassInit();

        // Runs after setContentView, because it looks up the bottom key view by id.
        BottomKeyBroadPross();

        // Gives subclasses the restored bundle after the views and fragment maps exist and before
        // EventBus registration.
        getSavedInstanceState(savedInstanceState);

        // 注册
        if (getEventBusState() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The order is fixed: findView, then DataInit, then onBind, so data setup can rely on
        // views already being found.
        findView();

        // 数据初始化
        DataInit();

        // 功能绑定
        onBind();
    }

    /**
     * Read in both onCreate and onDestroy; returning false skips both registration and
     * unregistration.
     */
    public boolean getEventBusState(){
        return true;
    }

    public void classInit() {
        // In the mode reported by AppUtil.IsSteepMode, the window loses its title, gets a
        // translucent status bar and is locked to portrait.
        if (AppUtil.IsSteepMode()) { // 进行兼容性处理
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 开启状态栏透明
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 锁定竖屏
        }

        // 注册沉浸式
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(!statusBarTvColorIsDefault())
                .init();
    }

    /**
     * With the default false, classInit passes true to statusBarDarkFont, which gives dark status
     * bar text.
     */
    public boolean statusBarTvColorIsDefault() {
        // true 白色
        // false 黑色
        return false;
    }

    /**
     * Empty hook called once from onCreate with the bundle that may be null.
     */
    public void getSavedInstanceState(Bundle savedInstanceState){}

    /**
     * 创建检测
     */
    public void _CreateDetection() {
        // Runs only when restoring from saved state. Every fragment in the list from fm.getFragments() goes
        // through the transaction, then that list is emptied. This happens before the layout is
        // set and before ClassInit creates the tracking collections.
        if (getCreateBundle() != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> Fragments = fm.getFragments();
            if (Fragments != null && Fragments.size() > 0) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (int i = 0; i < Fragments.size(); i++)
                    transaction.remove(Fragments.get(i));
                // 清空
                fm.getFragments().clear();
                // The removed fragments are the restored ones; ClassInit then starts with empty
                // maps, so nothing stale stays tracked.
                commitFtr(transaction);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state to the AOP manager after the framework has written its own
        // state.
        ProssAop_AManager.obj().SaveInstace(this, getClass(), outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no loading dialog exists, one is created but not shown, so this never fails on null.
        showAndDismissLoadDialog(false);
        ProssAop_AManager.obj().Destory(this, getClass());

        // 注销
        if (getEventBusState())
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the exit animation and AOP hooks run.
        isResume = false;
        // 切换返回页面动画
        AnimationUtil.MyAnimationType _type = getFinshAnimation();
        // A non-null finish animation from the subclass is applied whenever the activity pauses,
        // not only when it finishes.
        if (_type != null)
            ActivityUtil.setActivityAnimation(this, _type);
        ProssAop_AManager.obj().Pause(this, getClass());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ProssAop_AManager.obj().ReStart(this, getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Every resume, including the first, uses the platform fade-in and fade-out transitions.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        ProssAop_AManager.obj().Resum(this, getClass());
    }

    /**
     * 底部键盘设置
     */
    public void BottomKeyBroadPross() {
        // Only when the device reports a navigation bar is the view with this id resized to full
        // width and the navigation bar's height, then painted with mColor.
        int keyId = getBottomKeyLayoutId();
        // 存在底部按键
        if (keyId != -1 && AppUtil.checkDeviceHasNavigationBar(this)) {
            View tmpBottomKeyLayout = findViewById(keyId);
            if (tmpBottomKeyLayout != null) {
                // 设置底部布局的高度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getNavigationBarHeight(this));
                tmpBottomKeyLayout.setLayoutParams(layoutParams);
                tmpBottomKeyLayout.setBackgroundColor(mColor);
            }
        }
    }

    /**
     * 设置底部颜色
     */
    public void setBottomKeyColor(int color) {
        // Takes effect only if called before BottomKeyBroadPross runs in onCreate, because the
        // color is applied only there.
        mColor = color;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listener added through addOnActivityResult gets every result in the order added;
        // null entries are skipped.
        if (ResultEvents != null) {
            for (onActivityResult _rs : ResultEvents) {
                if (_rs != null)
                    _rs.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void addOnActivityResult(onActivityResult _result) {
        if (ResultEvents == null)
            ResultEvents = new ArrayList<>();
        // Duplicates are kept, so adding the same listener twice delivers each result to it twice.
        ResultEvents.add(_result);
    }

    /**
     * fragment初始化
     */
    public void ClassInit() {
        // Calling this again drops all tag records, but fragments already attached stay in the
        // FragmentManager.
        _fm = getSupportFragmentManager();
        _map_fragment = new Hashtable<>();
        fragment_stack = new ArrayList<>();
        fragment_add_order = new ArrayList<>();
    }

    /**
     * Creates temp.cls through its no-arg constructor and stores each param wrapped in FCommEntity
     * under keys AFiyFrame_0, AFiyFrame_1 and so on; two params give two keys. With pId 0 or -1
     * the fragment is only recorded, never attached. Otherwise it is added hidden in its own
     * committed transaction and then pushed or switched to. Instantiation errors are printed and
     * swallowed, and this is returned for chaining.
     */
    public BaseFragmentActivity $showFClass(BaseFragment$$Temp temp){
        try {
            BaseFragment fragment = temp.cls.newInstance();
            if(temp.params != null && temp.params.length != 0){
                Bundle bundle = new Bundle();
                for(int i = 0, _t = temp.params.length ; i < _t ; i++){
                    FCommEntity entity = new FCommEntity(temp.params[i]);
                    bundle.putSerializable("AFiyFrame_" + i, entity);
                }
                fragment.setArguments(bundle);
            }
            // Begun before the attach but committed after it, so the show step lands in a later
            // transaction than the add.
            FragmentTransaction transaction = getFtr();
            // 检测是否提供
            if(temp.pId == 0 || temp.pId == -1) {
                AddFragment(fragment);
            }else{ // pid存在
                AddFragment(temp.pId, fragment, false);

                // The default ftag is the fragment's own tag, which is the key AddFragment just
                // recorded.
                if(temp.ftag == null)
                    temp.ftag = fragment.getFragmentTag();
                if(temp.isPush()){
                    PushFragmentStack(transaction, temp.ftag);
                }else{
                    ShowFragmentUnAnimation(transaction, temp.ftag);
                }
            }
            commitFtr(transaction);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }

    public BaseFragmentActivity AddShowFragment(Class<? extends BaseFragment> cls, int parentId, boolean autoShow, Object... objects){
        // push is false, so $showFClass switches to the fragment instead of pushing it; with
        // autoShow false nothing is built or recorded.
        BaseFragment$$Temp temp = new BaseFragment$$Temp(cls, parentId, false, objects);
        if(autoShow)
            $showFClass(temp);
        return this;
    }

    /**
     * 批量添加fragment，均不压入栈
     */
    public void AddFragment(int parentId, BaseFragment... fragments) {
        // Every fragment is added hidden in one transaction; a null array still commits an empty
        // transaction.
        FragmentTransaction transaction = getFM().beginTransaction();
        if (fragments != null) {
            for (BaseFragment fragment : fragments)
                AddFragment(transaction, parentId, fragment, false);
        }
        commitFtr(transaction);
    }

    /**
     * 压入栈并显示，允许状态丢失
     */
    public void PushFragmentStackStateLoss(String tag) {
        FragmentTransaction transaction = getFM().beginTransaction();
        // With an empty stack there is no previous top, so an empty back tag is passed; otherwise
        // the current top is hidden before the new tag is appended.
        if (fragment_stack.size() == 0) {
            fragment_stack.add(tag);
            ShowFragment(transaction, tag, "", true);
        } else {
            ShowFragment(transaction, tag, fragment_stack.get(fragment_stack.size() - 1), true);
            fragment_stack.add(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment并显示出栈后的页面
     */
    public void removeFragment(String tag) {
        // QuitFragmentStatk below pops the stack and commits its own hide and show before this
        // transaction commits; this transaction then hides the given tag and shows the new top it
        // returned.
        Fragment fragment = getFM().findFragmentByTag(tag);
        FragmentTransaction transaction = getFM().beginTransaction();
        transaction.hide(fragment);
        transaction.show(getFM().findFragmentByTag(QuitFragmentStatk()));
        commitFtr(transaction);
    }

    public void ShowFragmentAnimationByAllowingStateLoss(String tag) {
        // Always animated and always committed with state loss allowed.
        switchFragmentByAllowingStateLoss(tag, true);
    }

    /**
     * Same as the committing AddFragment, but never chooses between commit methods, because it
     * always allows state loss.
     */
    public void AddFragmentByLossStatus(int parentId, BaseFragment fragment, boolean push) {
        FragmentTransaction transaction = getFM().beginTransaction();
        AddFragment(transaction, parentId, fragment, push);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加属于该activity Fragment的引用
     */
    public int AddFragment(BaseFragment bf) {
        // Registering the same tag again overwrites the map entry, so the returned size stays the
        // same while fragment_add_order gains a second entry.
        _map_fragment.put(bf.getFragmentTag(), bf);// 添加该fragment的引用
        fragment_add_order.add(bf.getFragmentTag());// 添加Frgament添加列表
        return _map_fragment.size();
    }

    /**
     * 添加fragment
     * @param push  true将fragment压入栈
     */
    public void AddFragment(int parentId, BaseFragment fragment,
                               boolean push) {
        // 获得fragment事务
        FragmentTransaction transaction = getFM().beginTransaction();
        // 将请求添加到队列中
        AddFragment(transaction, parentId, fragment, push);

        // Committed through commitFtr, so the commit method depends on whether the activity is in
        // front.
        commitFtr(transaction);
    }

    /**
     * 添加fragment
     */
    public void AddFragment(FragmentTransaction transaction, int parentId,
                               BaseFragment fragment, boolean push) {
        // 如果父容器的id有效，并且fragment并没有被添加到函数管理器中
        if (parentId != 0 && !fragment.isAdded())
            // 将fragment添加到父Layout中
            transaction.add(parentId, fragment, fragment.getFragmentTag());
        // 添加数据引用
        AddFragment(fragment);
        // With push, the fragment is shown, appended to the stack, marked shown and told through
        // onTopStack; without push an attached fragment is hidden. A parentId of 0 does no
        // transaction work and only records the fragment.
        if (push) {
            if (parentId != 0)
                transaction.show(fragment);
            /*
             * 如果是压入堆栈的的
             */
            fragment_stack.add(fragment.getFragmentTag());
            ShowFragmentTag = fragment.getFragmentTag();
            fragment.onTopStack();
        } else if (parentId != 0)
            transaction.hide(fragment);
    }

    /**
     * 设置返回类型
     */
    public void setActivityBackType(boolean AutoBack_Type) {
        // Only switches double-press exit on or off; exitNoticeStr is left as it is.
        BackState = AutoBack_Type;
    }

    /**
     * 设置返回类型
     *
     * @param AutoBack_Type 是否可返回
     * @param exitInfo      暂不加载
     */
    public void setActivityBackType(boolean AutoBack_Type, String exitInfo) {
        BackState = AutoBack_Type;
        // Stored for onKeyDown, which replaces an empty value with the ExitApp string.
        exitNoticeStr = exitInfo;
    }

    public BaseFragmentActivity commitFtr(FragmentTransaction transaction) {
        // Chooses between the transaction's two completion calls based on AppUtil.isActivityFront.
        // The StateLoss and ByLossStatus helpers skip this and always call commitAllowingStateLoss().
        if (AppUtil.isActivityFront(this))
            transaction.commit();
        else
            transaction.commitAllowingStateLoss();
        // Returns this so calls can be chained.
        return this;
    }


    /**
     * 隐藏fragment
     */
    public void HideFragment(String ShowTag, String backTag) {
        // Animation is on by default.
        HideFragment(ShowTag, backTag, true);
    }

    /**
     * 隐藏fragment
     *
     * @param isAnimition 是否开启动画
     */
    public void HideFragment(String ShowTag, String backTag,
                                boolean isAnimition) {
        // 获得事务
        FragmentTransaction transaction = getFM().beginTransaction();
        // Committed through commitFtr like the other single-step helpers.
        HideFragment(transaction, ShowTag, backTag, isAnimition);

        commitFtr(transaction);
    }

    /**
     * 隐藏fragment
     *
     * @param isAnimition 是否开启动画
     */
    public void HideFragment(FragmentTransaction transaction, String ShowTag,
                                String backTag, boolean isAnimition) {
        // The mirror of ShowFragment with slide-left animations, used when returning to an earlier
        // page; if ShowTag cannot be resolved nothing happens and the back fragment also stays
        // visible.
        BaseFragment ShowFragment = getFragment(ShowTag);
        BaseFragment BackFragment = getFragment(backTag);
        if (ShowFragment != null) {
            ShowFragmentTag = ShowTag;
            ShowFragment.onTopStack();
            if (isAnimition)
                transaction
                        .setCustomAnimations(R.anim.animation_aflyframe_slide_left_in,
                                R.anim.animation_aflyframe_slide_left_out);
            // 显示该fragment
            transaction.show(ShowFragment);
            // 隐藏上一个fragment
            if (BackFragment != null) {
                transaction.hide(BackFragment);
                // 回调fragment资源手机回收
                BackFragment.onQuitTopStack();
            }
        }
    }

    /**
     * fragment出栈
     */
    public boolean AutoQuitStack(boolean finishIfOne) {
        // Passes no title bar, so only the stack and the visible fragments change.
        return AutoQuitStack(finishIfOne, null);
    }

    /**
     * fragment出栈，并更新标题
     */
    public boolean AutoQuitStack(boolean finishIfOne, TopBar title) {
        // 出栈
        int size = fragment_stack.size();
        // With one entry it finishes and returns true only when finishIfOne is set, else returns
        // false. An empty stack falls through to QuitFragmentStatk, which pops nothing and returns
        // Title, so the result is true.
        if (size == 1) {
            if (finishIfOne) {
                finish();
                return true;
            }
            return false;
        }

        // The tag of the new top is used directly as the title text.
        String titleStr = QuitFragmentStatk();
        if (title != null)
            title.setTex_title(titleStr);
        return true;
    }

    /**
     * 加载Fragment页面
     */
    public void ShowFragment(String tag, String backTag) {
        // Animated by default, slide-right.
        ShowFragment(tag, backTag, true);
    }

    /**
     * 切换到某页面，无动画
     */
    public void ShowFragmentUnAnimation(String tag) {
        // Resets the history to this tag alone, like every switch helper.
        switchFragmentCommit(tag, false);
    }

    /**
     * 切换到某一个页面，同时会进行动画效果的处理
     */
    public void ShowFragmentAnimation(String tag) {
        // Slide direction follows add order, as worked out in switchFragment.
        switchFragmentCommit(tag, true);
    }

    /**
     * Like the two-argument overload with animation off.
     */
    private void switchFragmentByAllowingStateLoss(String tag) {
        // 获得事务
        FragmentTransaction transaction = getFM().beginTransaction();

        // 切换页面，无动画
        switchFragment(transaction, tag, false);

        transaction.commitAllowingStateLoss();
    }

    private void switchFragmentByAllowingStateLoss(String tag, boolean animation) {
        // 获得事务
        FragmentTransaction transaction = getFM().beginTransaction();

        switchFragment(transaction, tag, animation);

        transaction.commitAllowingStateLoss();
    }

    /**
     * The direction comes from add order: if the current fragment was added after the target, it
     * slides left back, otherwise right. Example: order [a,b,c], showing c, switch to a gives 2 >
     * 0, so HideFragment. At first ShowFragmentTag is empty with index -1, so the first switch
     * uses ShowFragment.
     */
    private void switchFragment(FragmentTransaction transaction, String tag,
                                boolean animation) {
        if (fragment_add_order.indexOf(ShowFragmentTag) > fragment_add_order
                .indexOf(tag))
            HideFragment(transaction, tag, ShowFragmentTag, animation);
        else
            ShowFragment(transaction, tag, ShowFragmentTag, animation);

        // Whichever way it slides, the history is reset to the target alone, so back no longer
        // reaches earlier pages.
        fragment_stack.clear();

        fragment_stack.add(tag);
    }

    private void switchFragmentCommit(String showTag, boolean animal) {
        // 获得事务
        FragmentTransaction transaction = getFM().beginTransaction();
        switchFragment(transaction, showTag, animal);
        // Committed through commitFtr after both the visibility and stack changes are queued.
        commitFtr(transaction);
    }

    /**
     * 栈顶fragment出栈
     *
     * @return 出栈后栈顶的tag
     */
    public String QuitFragmentStatk() {
        // With two or more entries, it removes the top, commits a slide-left show of the entry
        // below and a hide of the old top, and returns the new top; with one entry it returns that
        // entry without popping; when empty it returns the literal Title. Example: [a,b,c] becomes
        // [a,b], b is shown and b is returned.
        String backFragment;
        int index = fragment_stack.size() - 1;
        if (index > 0) {
            backFragment = fragment_stack.get(index - 1);                                                   // 上一个需要显示的内容
            String _ut = fragment_stack.get(index);                                                         // 当前显示的内容
            fragment_stack.remove(index);                                                                   // 当前的需要移除
            HideFragment(backFragment, _ut);
            // Reads the same index again after the removal, so it returns the entry that was just
            // shown.
            backFragment = fragment_stack.get(index - 1);                                                   // 更新onShow指针
        } else if (index == 0)
            backFragment = fragment_stack.get(0);
        else
            backFragment = "Title";
        return backFragment;
    }

    public void ShowFragmentUnAnimation(FragmentTransaction transaction, String ShowTag) {
        // Works in the caller's transaction and does not commit; the stack is still reset to this
        // tag.
        switchFragment(transaction, ShowTag, false);
    }

    public void PushFragmentStack(String tag) {
        // The cast picks the TopBar overload rather than the String backTag one.
        PushFragmentStack(tag, (TopBar) null);
    }

    public void PushFragmentStack(String tag, TopBar title) {
        // The first push goes straight to ShowFragment, so the title bar is not updated for it.
        if (fragment_stack.size() == 0) {
            fragment_stack.add(tag);
            ShowFragment(tag, "");
        } else
            PushFragmentStack(tag, fragment_stack.get(fragment_stack.size() - 1), title);
    }

    public void PushFragmentStack(String tag, String backTag) {
        PushFragmentStack(tag, backTag, null);
    }

    /**
     * 压入栈，栈顶已是该fragment时不处理
     */
    public void PushFragmentStack(String tag, String backTag, TopBar title) {
        // Pushing the tag already on top is ignored, so repeated taps do not stack duplicates; an
        // older copy deeper in the stack is not checked.
        if (fragment_stack.size() > 0
                && fragment_stack.get(fragment_stack.size() - 1).equals(tag))
            return;
        if (title != null)
            title.setTex_title(tag);
        // Appended even if ShowFragment then cannot resolve the tag and shows nothing.
        fragment_stack.add(tag);
        ShowFragment(tag, backTag);
    }

    /**
     * Like PushFragmentStackStateLoss, but it works in the caller's transaction without committing
     * and has no duplicate-top check.
     */
    public void PushFragmentStack(FragmentTransaction transaction, String tag) {
        if (fragment_stack.size() == 0) {
            fragment_stack.add(tag);
            ShowFragment(transaction, tag, "", true);
        } else {
            ShowFragment(transaction, tag, fragment_stack.get(fragment_stack.size() - 1), true);
            fragment_stack.add(tag);
        }
    }

    /**
     * 加载Fragment页面
     *
     * @param ShowTag   需要显示的Fragment
     * @param backTag   需要退出的Fragment
     * @param isEnd     是否开启动画
     */
    public void ShowFragment(String ShowTag, String backTag, boolean isEnd) {
        // 获得事务
        FragmentTransaction transaction = getFM().beginTransaction();
        // 加载fragment
        ShowFragment(transaction, ShowTag, backTag, isEnd);
        // One transaction per call, committed here.
        commitFtr(transaction);
    }

    public void ShowFragment(FragmentTransaction transaction, String ShowTag, String backTag, boolean isAnim) {
        // 触发之前焦点改变事件
        BaseFragment ShowFragment = getFragment(ShowTag);
        BaseFragment BackFragment = getFragment(backTag);
        // 如果成功找到对应的，那么进行显示
        if (ShowFragment != null) {
            ShowFragmentTag = ShowTag;
            ShowFragment.onTopStack();
            // 将fragment的页面移动到最上层进行显示
            if (isAnim)
                transaction.setCustomAnimations(R.anim.animation_aflyframe_slide_right_in,
                        R.anim.animation_aflyframe_slide_right_out);
            transaction.show(ShowFragment);
            // 隐藏上一个fragment
            if (BackFragment != null) {
                BackFragment.onQuitTopStack();
                // 将fragment隐藏
                transaction.hide(BackFragment);
            }
        }
    }

    public FragmentManager getFM(){
        // Null until ClassInit runs in onCreate.
        return _fm;
    }

    public FragmentTransaction getFtr() {
        // Each call begins a new transaction, which the caller must commit.
        return getFM().beginTransaction();
    }

    public String getFClassTag(Class<? extends BaseFragment> cls){
        // The tag comes from the class's annotation through AnnotationUtil, so no instance is
        // needed.
        return AnnotationUtil.getClassFTag(cls);
    }

    /**
     * Checks the cache first, then the FragmentManager by tag, and caches a hit; the cast expects
     * the fragment under that tag to be a BaseFragment, and a null tag throws in the Hashtable.
     */
    public BaseFragment getFragment(String tag){
        BaseFragment _fragment = _map_fragment.get(tag);

        if (_fragment == null) {
            _fragment = (BaseFragment) _fm.findFragmentByTag(tag);
            if (_fragment != null)
                _map_fragment.put(tag, _fragment);
        }
        return _fragment;
    }

    /**
     * 获得顶端的fragment
     */
    public BaseFragment getTopStackFragment() {
        // Reads _map_fragment directly rather than through getFragment, so a fragment known only
        // to the FragmentManager gives null here.
        BaseFragment baseFragment = null;
        if (fragment_stack.size() > 0)
            baseFragment = _map_fragment.get(fragment_stack.get(fragment_stack
                    .size() - 1));
        return baseFragment;
    }

    /**
     * 任务栈中只保留栈顶fragment，返回false
     */
    public boolean ProvidedTopStack() {
        // Collapses the history to the top tag, but returns false whether or not it changed
        // anything.
        BaseFragment baseFragment = getTopStackFragment();
        if (baseFragment != null && fragment_stack != null) {
            String tag = baseFragment.getFragmentTag();
            fragment_stack.clear();
            fragment_stack.add(tag);
        }
        return false;
    }

    public Map<String, BaseFragment> getFragmentHeap() {
        return _map_fragment;
    }

    /**
     * 获取迭代器
     */
    public Iterator<Map.Entry<String, BaseFragment>> getFragmentIter() {
        // Iterates the live map, so changes made during iteration other than through this iterator
        // can make it throw.
        return _map_fragment.entrySet().iterator();
    }

    /**
     * 移除fragment
     *
     * @return true移除成功，false移除失败
     */
    public boolean RemoveFragment(String tag) {
        // Removes only the cached reference; the fragment stays in the FragmentManager,
        // fragment_stack and fragment_add_order, and getFragment can cache it again by tag.
        return _map_fragment.remove(tag) == null ? false : true;
    }

    public String[] getArrStr(int _id) {
        return getResources().getStringArray(_id);
    }

    public int[] getArrInt(int _id) {
        return getResources().getIntArray(_id);
    }

    /** context */
    public Context getContext() {
        // Returns the activity, not the application context stored in the context field.
        return this;
    }

    /**
     * 跳转
     *
     * @param target 目标地址
     * @param data   发送的数据
     */
    public void jumpToActivity(String target, Bundle data) {
        // Keeps the current activity open.
        jumpToActivity(target, data, false);
    }

    /**
     * 跳转
     *
     * @param target 目标地址
     * @param data   发送的数据
     * @param isFin  是否关闭页面
     */
    public void jumpToActivity(String target, Bundle data, boolean isFin) {
        // Uses the Breathe animation; since getContext returns this unless overridden, the first
        // branch applies, and the BaseActivity branch never passes isFin.
        Context _context = getContext();
        if (_context != null) {
            AnimationUtil.MyAnimationType type = AnimationUtil.MyAnimationType.Breathe;
            if (_context instanceof BaseFragmentActivity)
                ActivityUtil.StatrtActivity((BaseFragmentActivity) _context,
                        target, data, type, isFin);
            else if (_context instanceof BaseActivity)
                ActivityUtil.StatrtActivity((BaseActivity) _context, target,
                        data, type, false);
        }
    }

    /**
     * Removes only the first matching tag from the history; nothing is hidden and no transaction
     * is committed.
     */
    public void clearFragment(String backTag) {
        // 出栈
        fragment_stack.remove(backTag);
    }

    /**
     * Looks only in the cache and returns null when the tag is unknown; _SendBrotherFragment uses
     * getFragment, so it also reaches fragments known only to the FragmentManager.
     */
    public Object SendDataByTag(String sendTag, int event_Int,
                                   Object event_Obj) {
        Object _callbackObj = null;
        BaseFragment _view = _map_fragment.get(sendTag);
        if (_view != null) {
            _callbackObj = _view.onEvent(event_Int, event_Obj);
        }
        return _callbackObj;
    }

    /**
     * 向栈顶fragment发送数据
     */
    public Object SendDataByTopStack(int event_Int, Object event_Obj) {
        // Uses getTopStackFragment, so it returns null when the stack is empty or the top tag is
        // not cached.
        Object _callbackObj = null;
        BaseFragment _view = getTopStackFragment();
        if (_view != null) {
            _callbackObj = _view.onEvent(event_Int, event_Obj);
        }
        return _callbackObj;
    }

    public Object _SendBrotherFragment(String sendTag, int event_Int,
                                       Object event_Obj) {
        Object _callbackObj = null;
        BaseFragment _view = getFragment(sendTag);
        if (_view != null) {
            _callbackObj = _view.onEvent(event_Int, event_Obj);
        }
        return _callbackObj;
    }

    public abstract Object onChildFragmentEvent(BaseFragment base, int event_Int, Object event_Obj);

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * Null when onCreate set no layout.
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * A non-null return replaces getLayoutId in onCreate.
     */
    public View getLayoutView() {
        return null;
    }

    public Bundle getCreateBundle() {
        return mCreateBundle;
    }

    public float getDimension(int ID) {
        return getResources().getDimension(ID);
    }

    /**
     * 是否显示解除加载
     *
     * @parram isFinsh
     */
    public void showAndDismissLoadDialog(boolean isFinsh) {
        // Passing false dismisses the dialog if it is showing.
        showAndDismissLoadDialog(isFinsh, null);
    }

    /**
     * 是否显示解除加载
     *
     * @parram isFinsh
     */
    public void showAndDismissLoadDialog(boolean isFinsh,
                                         final String loadingContent) {
        // The dialog is built once with the first content; later calls pass their text to show
        // instead of rebuilding it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this, loadingContent);
        if (isFinsh)
            loadingDialog.show(loadingContent);
        else if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 是否加载过程中
     */
    public boolean IsLoadDialogShow() {
        // Creates the dialog if absent only so that isShowing can be asked; a new dialog reports
        // not showing.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this, null);
        return loadingDialog.isShowing();
    }

    /**
     * 模拟按下返回键
     */
    public void SimulationBack() {
        // Goes through this class's onKeyDown, so both the top fragment's handling and the
        // double-press rule apply.
        onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * 关闭Activity
     */
    @Override
    public void finish() {
        // 切换返回页面动画
        AnimationUtil.MyAnimationType type = getFinshAnimation();
        if (type != null)
            ActivityUtil.setActivityAnimation(this, type);
        // Removes this activity from ActivityManageUtil's tracking before the framework finish
        // runs.
        ActivityManageUtil.getInstance().finishActivity(this).qiutActivityObj(this, false);
        super.finish();
    }

    /**
     * 监听返回键
     */
    @Override
    @CallSuper
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 获取当前的fragment
        boolean isKeyAction = false;
        // fragment进行事件处理
        if (fragment_stack.size() > 0) {
            // The top fragment sees each key first; when it returns true, the activity does
            // nothing more.
            BaseFragment bf = getFragment(fragment_stack
                    .get(fragment_stack.size() - 1));
            if (bf != null)
                isKeyAction = bf.onKeyDown(keyCode, event);
        }

        // 如果fragment不处理该事件
        if (!isKeyAction) {
            // 如果返回已经开启并且返回为返回键
            if (BackState && keyCode == KeyEvent.KEYCODE_BACK) {
                long d = new Date().getTime();
                // Example: BackTime -1, press at t is over 2000 ms later, so a toast shows and
                // BackTime becomes t; a press at t+1500 is within 2000 ms and finishes; a press at
                // t+2500 toasts again. This path returns false.
                if ((d - BackTime) > 2000L) {
                    if (TextUtils.isEmpty(exitNoticeStr))
                        exitNoticeStr = getString(R.string.ExitApp);
                    Toa(getString(R.string.ExitApp));
                    BackTime = d;
                } else
                    finish();
            } else
                isKeyAction = super.onKeyDown(keyCode, event);
        }

        return isKeyAction;
    }

    /**
     * 跳转activity
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        // Extras are copied into the intent only when given; the launch passes through
        // startActivityForResult and its AOP check.
        Intent intent = new Intent(this, cls);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 短消息显示
     */
    public void Toa(String content) {
        // A single Toast is reused so a new message replaces the one showing; ToaC shares it, so
        // the center gravity it sets stays for later Toa calls.
        if (toast == null)
            toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        else
            toast.setText(content);
        toast.show();
    }

    /**
     * 显示dialog
     *
     * @param str 显示dialog
     */
    public SimpleDialog ToaDialog(String str) {
        // The first call builds the dialog; later calls change its text and show the same instance
        // again.
        if (_mDialog == null)
            _mDialog = SimpleDialog.ShowDialogOne(this, str);
        else
            _mDialog.setContextTex(str).show();
        return _mDialog;
    }

    /**
     * 显示居中文字
     */
    public void ToaC(String content) {
        if (toast == null)
            toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        else
            toast.setText(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 设置加载内容
     */
    public void showProgress(int per) {
        // Does nothing until a loading dialog exists; for example, 42 sets the text to 已上传 : 42%.
        if (loadingDialog != null)
            loadingDialog.setContent("已上传 : " + per + "%");
    }

    /**
     * 文本获取
     */
    public String str(TextView text) {
        String tmp = null;
        if (text != null)
            tmp = text.getText().toString();
        // A null view gives an empty string.
        return tmp == null ? "" : tmp;
    }

    public String str(EditText text) {
        String tmp = null;
        if (text != null)
            tmp = text.getText().toString();
        return tmp == null ? "" : tmp;
    }

    /**
     * 判断添加的数据是否填写
     */
    public boolean IsContentNull(TextView... contents) {
        // True as soon as one view is empty or only whitespace; a null view counts as empty
        // through str. No arguments give false.
        boolean tmp = false;
        for (TextView _t : contents) {
            String _content = str(_t);
            if (_content.trim().length() == 0) {
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    /**
     * Unlike the view overloads, a null string in the array throws on trim.
     */
    public boolean IsContentNull(String... contents) {
        boolean tmp = false;
        for (String _t : contents) {
            if (_t.trim().length() == 0) {
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    /**
     * Same rule as the TextView overload, through the EditText version of str.
     */
    public boolean IsContentNull(EditText... contents) {
        boolean tmp = false;
        for (EditText _t : contents) {
            String _content = str(_t);
            if (_content.trim().length() == 0) {
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    /**
     * Empty network callbacks, there so SendRequest can use this activity as the listener.
     */
    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {}

    @Override
    public void onResponseError(BaseHttpResponse exception) {}

    @Override
    public void onCancel(BaseHttpResponse cancel) {}

    @Override
    public void onResponseComple(IRequest request) {}

    /**
     * 关闭请求
     */
    public boolean StopRequest(String requestTag) {
        // Delegates to the factory's current net util and returns whatever CloseRequest reports.
        return NetUtilFactory.getInstance().getNetUtil()
                .CloseRequest(requestTag);
    }

    /**
     * 发送请求
     */
    public String SendRequest(IRequest baseRequest) {
        // Registers this activity as the INetEvent listener for this request and returns the
        // util's string result.
        return NetUtilFactory.getInstance().getNetUtil()
                .SendRequest(baseRequest, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isTouch;
        // On ACTION_DOWN outside the focused EditText the keyboard is hidden before normal
        // dispatch; other actions go straight to the window and then to onTouchEvent, bypassing
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果焦点在有EditView的情况下
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            isTouch = super.dispatchTouchEvent(ev);
        } else {
            isTouch = getWindow().superDispatchTouchEvent(ev);
            if (!isTouch) // 交给当前Activity触摸事件
                isTouch = onTouchEvent(ev);
        }
        return isTouch;
    }

    /**
     * 触摸点是否在当前输入框之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The field's window position is compared with the touch point using strict comparisons,
        // so edges count as outside. Example: left 100, top 200, size 300x80 is inside only for
        // 100<x<400 and 200<y<280.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Reflects the flag set in onResume and cleared in onPause.
     */
    public boolean isResume() {return isResume;}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onActivityFocus runs on every regain of window focus, including the first after
        // creation.
        if (hasFocus)
            onActivityFocus();
    }

    public void setOnPermissionResult(OnPermissionResult onPermissionResult) {
        // Replaces any earlier listener; passing null restores the superclass handling.
        this.onPermissionResult = onPermissionResult;
    }

    @Override
    @RequiresApi
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // When WillStart returns false the launch is silently dropped; otherwise the framework
        // starts the activity normally.
        if(ProssAop_AManager.obj().WillStart(this, intent, getClass(), requestCode, options))
            super.startActivityForResult(intent, requestCode, options);
    }
}
