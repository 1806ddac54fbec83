/*
 * Base fragment for the framework. onCreateView builds a single cached view once, taking
 * getLayoutView first and otherwise inflating getLayoutId, and passes it to the dataBindingPross
 * hook that binding subclasses override. onActivityCreated then runs annotation injection,
 * findView, DataInit and onBind in that order. Many helpers delegate to the host activity, casting
 * it to BaseFragmentActivity for toasts, simulated back, parent events and sibling messages.
 * Requests go through the shared net utility with this fragment as the INetEvent listener. The
 * loading dialog, the click timestamp and the EventBus registration are per-instance state;
 * onDestroy dismisses the dialog and unregisters from EventBus.
 */
package com.bradatec.AFiyFrame.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.baseExpand.BindBaseFragmentActivity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Description: 脚手架基础Fragment
 */
public abstract class BaseFragment extends Fragment implements INetEvent {
    /**
     * 最小的点击时间
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * 子类View
     */
    public View view;
    /**
     * 子类布局加载器
     */
    public LayoutInflater lif;
    /**
     * 脚手架IOC注解状态（默认启用）
     */
    public boolean getAnnotationSate() {
        // Subclasses return false to skip AnnotationUtil.ViewInject in onActivityCreated.
        return true;
    }
    /**
     * 脚手架EventBus状态（默认不支持）
     */
    public boolean getEventBusState() {
        // Subclasses return true to be registered with the default EventBus in onCreateView and
        // unregistered in onDestroy.
        return false;
    }
    /**
     * 加载框
     */
    public LoadingDialog loadingDialog;
    /**
     * Fragment保存的跳转参数
     */
    public Object[] params;
    /**
     * 脚手架基础Context（非Activity）
     */
    public Context context = AFiyFrame.$().getApplicationContext();
    /**
     * 最后一次点击的时间
     */
    public long lastClickTime = 0L;
    /**
     * 当前页面 ToaDialog
     */
    public SimpleDialog _mDialog = null;

    /**
     * 获取绑定时是否进行标识
     */
    public boolean isLoadTag = false;

    /**
     * 是否解释完成
     */
    public boolean AnalysisState = false;

    /**
     * 防止重复点击：距上次允许的点击超过最小点击时间才返回true
     *
     * @return true 可以点击
     */
    public boolean CanClick() {
        // Example: with lastClickTime 10000 and now 11500, the gap of 1500 ms is not above 2000,
        // so this returns false and keeps the old timestamp. At 12001 it returns true and the
        // window restarts from 12001. Rejected clicks never move the timestamp, so rapid tapping
        // cannot extend the lockout, and the first click always passes because lastClickTime
        // starts at 0.
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * <b>获取mContext Activity</b>
     *
     * @return 当前Activity
     */
    public Context getmContext() {
        return getActivity();
    }

    /**
     * <b>是否出于入栈状态</b>
     * <p>
     * 自动检测父Activity是否存在该Fragment
     * </p>
     *
     * @return
     */
    public boolean SelfIsTopStack() {
        // True only when the host is a BaseFragmentActivity whose top-of-stack fragment equals
        // this one; a detached fragment, an empty stack or any other host gives false.
        if (getActivity() == null) return false;
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof BaseFragmentActivity) {
            Fragment fragment = ((BaseFragmentActivity) mActivity).getTopStackFragment();
            if (fragment != null) {
                return fragment.equals(this);
            }
        }
        return false;
    }

    /**
     * 获取当前页的Tag（必须继承）
     *
     * @return 返回页面标识
     */
    public abstract String getFragmentTag();

    /**
     * 设置布局资源文件（必须继承）
     *
     * @return 参数资源文件
     */
    public abstract int getLayoutId();

    /**
     * <b>数据初始化</b>
     */
    public void DataInit() {
    }

    /**
     * <b>查找控件</b>
     */
    public void findView() {
    }

    /**
     * 页面已被创建
     */
    public void onBind() {
    }

    /**
     * 刷新列表
     */
    public void flashList() {
    }

    /**
     * 刷新列表
     *
     * @param jsonStr 刷新需要的Json数据（列表使用json反序列化）
     */
    public void flashList(String jsonStr) {
    }

    /**
     * 组件请求取消
     */
    @Override
    public void onCancel(BaseHttpResponse br) {
    }

    /**
     * Android最小Activity使用View构建时使用的主类方法
     *
     * @return 可选View
     */
    public View getLayoutView() {
        return null;
    }

    /**
     * Fragment本身入栈触发
     */
    public void onTopStack() {
    }

    /**
     * Fragment出栈销毁时调用
     */
    public void onQuitTopStack() {
    }

    /**
     * 从布局文件读取layout
     *
     * @return view对象
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.lif = inflater;
        // Checking isRegistered first keeps a repeated onCreateView from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (getEventBusState() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is built only while the field is null, so later onCreateView calls hand back
        // the same instance and only rerun the binding hook.
        if (view == null) {
            view = getLayoutView();
            //判断layout是否存在 否则用资源文件视图代替
            if (view == null) {
                int layoutID = getLayoutId();
                // A layout id of zero or less means no layout, so view stays null and null is
                // passed to dataBindingPross. attachToRoot is false because the fragment machinery
                // adds the returned view to the container itself.
                if (layoutID > 0)
                    view = inflater.inflate(layoutID, container, false);
            }
            return dataBindingPross(view);
        } else {
            return dataBindingPross(view);
        }
    }

    /**
     * DataBing 绑定操作
     *
     * @param view
     * @return
     */
    public View dataBindingPross(View view) {
        // The default hook returns the view untouched; binding subclasses override it to create
        // their binding before the view is handed back.
        return view;
    }

    /**
     * 初始化Activity及注解时间轮query
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs before findView and DataInit, and onBind runs last, which
        // BaseLoadFragment relies on to know that the view is set up.
        if (getAnnotationSate()) {
            AnnotationUtil.ViewInject(this, true);
        }
        this.findView();
        this.DataInit();
        this.onBind();
    }

    /**
     * <p>
     * <b>获取父Activity</b>
     * </p>
     *
     * @return
     */
    public BaseFragmentActivity getFragmentActivity() {
        // Requires a BaseFragmentActivity host, otherwise the cast fails; getParentActivity
        // returns null instead of casting.
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * Fragment参数解析
     */
    public void paramsAnalysis() {
        if (!AnalysisState) {
            AnalysisState = true;

        }
    }

    /**
     * 使用父Activity包装Fragment
     *
     * @param tag FragmentTag
     * @return 当前Fragment
     */
    public BaseFragment parentPushFragment(String tag) {
        // Asks the host to push the fragment registered under tag. Without a BaseFragmentActivity
        // host nothing is pushed, and this fragment is returned for chaining either way.
        BaseFragmentActivity mActivity = getParentActivity();
        if (mActivity != null) {
            mActivity.PushFragmentStack(tag);
        }
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 销毁时关闭加载框并注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog only if it is showing; with no activity,
        // showAndDismissLoadDialog returns early.
        showAndDismissLoadDialog(false);
        // Unregisters only when getEventBusState is true, matching the conditional registration in
        // onCreateView.
        if (getEventBusState()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * <p>
     * <b>跳转其他Activity</b>并将当前Fragment使用的<code>Bundle</code>发送过去
     * </p>
     *
     * @param cls    跳转目标
     * @param bundle 传递参数
     */
    public void openActivity(Class cls, Bundle bundle) {
        // Extras are copied only for a non-null bundle; getActivity is used unguarded, so the
        // fragment must be attached.
        Intent i = new Intent(getActivity(), cls);
        if (bundle != null)
            i.putExtras(bundle);
        getActivity().startActivity(i);
    }

    /**
     * <p>
     * <b>跳转其他Activity</b>并将当前Fragment使用的<code>Bundle</code>发送过去
     * </p>
     *
     * @param cls    跳转目标
     * @param bundle 传递参数
     */
    public void jumpToActivity(String cls, Bundle bundle) {
        jumpToActivity(cls, bundle, false);
    }

    /**
     * <p>
     * <b>跳转其他Activity</b>并将当前Fragment使用的<code>Bundle</code>发送过去
     * </p>
     *
     * @param cls          跳转目标
     * @param bundle       传递参数
     * @param isFinishSelf 是否结束自己
     */
    public void jumpToActivity(String cls, Bundle bundle, boolean isFinishSelf) {
        // Always uses the Breathe animation. isFinishSelf is honoured only for a
        // BaseFragmentActivity host, since a BaseActivity host always gets false, and a null
        // context or any other host starts nothing.
        Context act = getmContext();
        if (act != null) {
            AnimationUtil.MyAnimationType type = AnimationUtil.MyAnimationType.Breathe;
            if (act instanceof BaseFragmentActivity) {
                ActivityUtil.StatrtActivity(((BaseFragmentActivity) act), cls, bundle, type, isFinishSelf);
            } else if (act instanceof BaseActivity) {
                ActivityUtil.StatrtActivity(((BaseActivity) act), cls, bundle, type, false);
            }
        }
    }


    /**
     * <p>
     * <b>显示加载框</b>
     * </p>
     *
     * @param isShow true 显示（未显示时） false 销毁（已显示时）
     */
    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    /**
     * <p>
     * <b>显示加载框</b>
     * </p>
     *
     * @param isShow  true 显示（未显示时） false 销毁（已显示时）
     * @param content 显示的内容
     */
    public void showAndDismissLoadDialog(boolean isShow, String content) {
        // Does nothing while detached. The dialog is created once and reused, so the content given
        // at creation is only the first text, and later shows pass the new content to show().
        if (getmContext() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getmContext(), content);
        }
        if (isShow) {
            // Showing an already open dialog or dismissing a closed one is skipped, so repeated
            // calls are harmless.
            if (!loadingDialog.isShowing())
                loadingDialog.show(content);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * <p>
     * <b>发送 一个简单的消息Toa</b>
     * </p>
     *
     * @param tip 消息内容
     */
    public void Toa(String tip) {
        // Delegates to the host, which must be a BaseFragmentActivity; nothing is shown while
        // detached.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).Toa(tip);
        }
    }

    /**
     * <p>
     * <b>发送Toa  有缓存机制</b>
     * </p>
     *
     * @param tip 消息内容
     */
    public void ToaC(String tip) {
        // Same as Toa, but goes through the host's caching ToaC variant.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).ToaC(tip);
        }
    }

    /**
     * 简易提示提示框Dialog
     *
     * @param content 显示内容
     */
    public SimpleDialog ToaDialog(String content) {
        // _mDialog is only read here. While it is null, each call builds a fresh dialog through
        // ShowDialogOne; when it is set, its text is replaced and it is shown again. Without an
        // activity the content falls back to Toa and null is returned.
        SimpleDialog dialog = _mDialog;
        if (dialog == null) {
            if (getActivity() != null) {
                dialog = SimpleDialog.ShowDialogOne(getActivity(), content);
            } else {
                Toa(content);
            }
        } else {
            dialog.setContextTex(content).show();
        }
        return dialog;
    }

    /**
     * <p>
     * <b>获取View</b>
     * </p>
     *
     * @return
     */
    @Override
    public View getView() {
        // Returns the cached field rather than Fragment's own view, so the result is non-null as
        // soon as onCreateView has built it, and this method never resets it.
        return view;
    }

    public View findViewById(int id) {
        // The cached view must already exist, otherwise calling findViewById on null throws
        // NullPointerException.
        return view.findViewById(id);
    }

    /**
     * 获取AssetManager
     *
     * @return AssetManager
     */
    public abstract AssetManager getAssets();

    /**
     * <p>
     * <b>接口请求唯一入口</b>
     * </p>
     *
     * @param request 信息体
     * @return
     */
    public String SendRequest(IRequest request) {
        // Sends through the shared net utility with this fragment as the INetEvent listener, whose
        // callbacks below are empty defaults for subclasses to override.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    /**
     * <p>
     * <b>停止请求</b>
     * </p>
     *
     * @param TaskTag
     * @return
     */
    public boolean StopRequest(String TaskTag) {
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(TaskTag);
    }

    /**
     * 组件返回请求失败
     *
     * @param br 回执
     */
    @Override
    public void onResponseError(BaseHttpResponse br) {
    }


    /**
     * 组件请求成功回调
     *
     * @param br 回执
     */
    @Override
    public void onResponseOk(BaseHttpResponse br) {
    }

    /**
     * 组件当前请求已完成
     */
    @Override
    public void onResponseComple(IRequest request) {

    }

    /**
     * 根据id获取颜色
     *
     * @param id 资源ID
     */
    public int getColor(int id) {
        // Returns 0 when detached, which is also the ARGB value of transparent, so callers cannot
        // tell the two cases apart.
        if (getActivity() != null)
            return getActivity().getResources().getColor(id);
        return 0;
    }

    /**
     * 获取EditText的文本
     *
     * @param et EditText
     * @return 文本内容（为空时返回""）
     */
    public String str(EditText et) {
        // A null view maps to the empty string, so IsContentNull treats a missing field as empty.
        String text = et != null ? et.getText().toString() : null;
        return text == null ? "" : text;
    }

    /**
     * 获取TextView的文本
     *
     * @param tv TextView
     * @return 文本内容（为空时返回""）
     */
    public String str(TextView tv) {
        String text = tv != null ? tv.getText().toString() : null;
        return text == null ? "" : text;
    }

    /**
     * 判断内容是否为null
     *
     * @param ets EditText
     * @return true null
     */
    public boolean IsContentNull(EditText... ets) {
        for (EditText et : ets) {
            // Returns true at the first view that is null or whose trimmed text is empty, for
            // example "  "; an empty argument list gives false.
            if (str(et).trim().length() == 0) return true;
        }
        return false;
    }

    /**
     * 判断内容是否为null
     *
     * @param ets EditText
     * @return true null
     */
    public boolean IsContentNull(TextView... ets) {
        for (TextView tv : ets) {
            // Same rule as the EditText overload, applied to TextViews.
            if (str(tv).trim().length() == 0) return true;
        }
        return false;
    }

    /**
     * 判断加载框是否出于展示状态
     *
     * @return true 展示 / false 隐藏
     */
    public boolean IsLoadDialogShow() {
        // Has a side effect: the first call with no dialog creates one for the activity and
        // reports false, so later calls and showProgress find a dialog.
        if (loadingDialog == null) {
            if (getActivity() != null)
                loadingDialog = new LoadingDialog(getActivity(), null);
            return false;
        }
        return loadingDialog.isShowing();
    }

    /**
     * 判断参数内容是否存在空内容
     *
     * @param args 来自参数的String
     * @return true null
     */
    public boolean IsContentNull(String... args) {
        boolean is = false;
        for (String a : args) {
            // Arguments must be non-null because trim is called directly; whitespace-only strings
            // count as empty, so " " gives true.
            if (a.trim().length() == 0) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * 获取父Activity
     *
     * @return 父Activity
     */
    public BaseFragmentActivity getParentActivity() {
        FragmentActivity fa = getActivity();
        // Returns null instead of casting when detached or when the host is another activity type.
        if (fa != null && fa instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) fa);
        }
        return null;
    }

    /**
     * @return true(拦截自己的返回处理)
     * @see 使用Activity中托管的事件回调event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 通过Activity模拟回退（需要在{@link #onKeyDown(int, KeyEvent)}响应判断）
     */
    public void SendSimulationBack() {
        // Requires a BaseFragmentActivity host; nothing happens while detached.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).SimulationBack();
        }
    }

    /**
     * 获取父类定义的ViewDataBing
     *
     * @param <T>
     * @return 存在BindBaseFragmentActivity类型能正确转换 否则返回Null
     */
    public <T> T getParentB() {
        // Reads the host's binding field B. The result is cast unchecked to the caller's T, so a
        // wrong T fails only where the value is used. Null comes back, with an error logged, when
        // the host is not a BindBaseFragmentActivity.
        ViewDataBinding pb = null;
        BaseFragmentActivity activity = getParentActivity();
        if (activity != null && activity instanceof BindBaseFragmentActivity) {
            pb = ((BindBaseFragmentActivity) activity).B;
        } else {
            MLog.e("获取的父窗口为空或不存在DataBing属性");
        }
        return (T) pb;
    }

    /**
     * Fragment向Activity托管事件回调（此时Activity需要继承BaseFragmentActivity）
     *
     * @param eventCode 当前fragment回调代码
     */
    public Object SendPrent(int eventCode) {
        return SendPrent(eventCode, null);
    }

    /**
     * Fragment向Activity托管事件回调（此时Activity需要继承BaseFragmentActivity）
     *
     * @param eventCode 当前fragment回调代码
     * @param bean      回调携带参数
     * @return 瑟若带有有返回数据（需要Activity中使用return 否则返回Null） 需要自己转换
     */
    public Object SendPrent(int eventCode, Object bean) {
        // instanceof also rejects null, so a detached fragment or a foreign host gets null;
        // otherwise the host's onChildFragmentEvent result is returned as is.
        FragmentActivity fact = getActivity();
        if (fact instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) fact).onChildFragmentEvent(this, eventCode, bean);

        }
        return null;
    }

    /**
     * 向兄弟Fragment发送消息
     *
     * @param fragmentTag 目标Fragment的Tag（可以为空）
     * @param eventCode   发送eventCode
     * @param params      携带参数
     */
    public Object SendBrotherFragment(String fragmentTag, int eventCode, Object params) {
        // Unlike SendPrent, this casts without checking, so it requires an attached
        // BaseFragmentActivity host.
        return ((BaseFragmentActivity) getActivity())._SendBrotherFragment(fragmentTag, eventCode, params);
    }

    /**
     * Fragment自担能力（Activity托管回调模型）
     *
     * @param eventCode 当前fragment回调代码
     * @param bean      回调携带参数
     * @return 瑟若带有有返回数据（需要Activity中使用return 否则返回Null） 需要自己转换
     */
    public Object onEvent(int eventCode, Object bean) {
        // The default answers every event with null.
        return null;
    }

    /**
     * <b>获取绑定时是否进行标识</b>
     *
     * @return
     */
    public boolean isLoadTagModel() {
        return isLoadTag;
    }

    /**
     * 获取字符串数组
     *
     * @param resid 数组资源ID
     */
    public String[] getArrStr(int resid) {
        // Logs and falls back to an empty array when detached, so callers can iterate without a
        // null check.
        if (getmContext() != null) {
            return getmContext().getResources().getStringArray(resid);
        } else {
            MLog.e("Activity 为空");
        }
        return new String[0];
    }

    /**
     * 获取int数组数据
     */
    public int[] getArrInt(int resid) {
        // Gives an empty array when detached, like getArrStr.
        return getActivity() != null ? getActivity().getResources().getIntArray(resid) : new int[0];
    }

    /**
     * 获取尺寸
     *
     * @param resid 尺寸资源ID
     */
    public float getDimension(int resid) {
        // Fragment.getResources needs the fragment to be attached, unlike the guarded helpers
        // above.
        return getResources().getDimension(resid);
    }

    /**
     * 显示内容信息
     *
     * @param content 加载框内容
     */
    public void showProgress(int content) {
        if (loadingDialog != null) {
            // Only updates an existing dialog and never creates one; for example, content 45 shows
            // 已上传 : 45%.
            String result = "已上传 : " + content + "%";
            loadingDialog.setContent(result);
        }
    }
}
