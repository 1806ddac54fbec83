/*
 * Base helper for a view-backed component. It gets a root view, either given directly, inflated
 * from getLayoutId, or taken from getLayoutView, and registers itself for activity results with a
 * BaseActivity or BaseFragmentActivity host. It then runs a fixed sequence: annotation injection
 * and event binding through its own findViewById, then findView, DataInit and onBind. Subclasses
 * override these hooks. It also routes network requests through NetUtilFactory with itself as
 * listener, and offers toasts, dialogs, navigation and messages to a parent fragment or activity.
 * gc/finalize clears its references and then calls onDestory.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用注入Field, 和封装模板的辅助类
 */
public class ViewInjectHelp implements INetEvent
								, onActivityResult{

	public View mView; //view
	public LayoutInflater _lif; //包切换装载器
	public Context mContext; //上下文
	public BaseFragment _CFragment; //父Fragment
	public Toast _mToa; //Toa
	/**
	 * Set only by the parent-fragment constructor when the fragment is non-null; SendParent checks
	 * it first.
	 */
	public boolean IsParntFragment = false; //是否有父 Fragment
	
	/**
	 * 无参构造函数
	 */
	public ViewInjectHelp() {

	}
	
	/**
	 * 使用子Fragment 使用的父Fragment 唤起事件
	 * @param parntFragment 
	 */
	public ViewInjectHelp(BaseFragment parntFragment) {
		// The context always comes from _CFragment.getmContext().
		if(parntFragment != null){
			_CFragment = parntFragment;
			IsParntFragment = true;
		}
		_ContextAbs(_CFragment.getmContext());
	}
	
	/**
	 * 有 上下文的构造函数
	 * @param context
	 */
	public ViewInjectHelp(Context context) {
		_ContextAbs(context);
	}
	
	/**
	 * 有 View的构造函数
	 * @param view
	 */
	public ViewInjectHelp(View view) {
		// With a null view, nothing is assigned, yet initialize still runs, so no annotated field
		// finds its view.
		if(view != null) {
			mView = view;
			mContext = view.getContext();
			_lif = LayoutInflater.from(mContext);
			_bindActivityForResult(); //绑定 ActivityResult
		}
		initialize(); //视图初始化
	}
	
	/**
	 * Only those two host types receive the registration; onActivityResult is never called for
	 * other contexts.
	 */
	private void _bindActivityForResult() {
		if(mContext != null){
			if(mContext instanceof BaseActivity){
				((BaseActivity)mContext).addOnActivityResult(this);
			}else if(mContext instanceof BaseFragmentActivity){
				((BaseFragmentActivity)mContext).addOnActivityResult(this);
			}
		}
	}

	/**
	 * Must run after mView is set, because injection resolves ids through this class's
	 * findViewById, which searches mView. Only public fields are injected.
	 */
	private void initialize(){
		AnnotationUtil.ViewInject(this,true); //绑定注解 Field
		findView(); //查找所有的View
		DataInit();//初始化本对象
		onBind(); //视图 绑定结束
	}
	
	public void _ContextAbs(Context context) {
		mContext = context;
		_bindActivityForResult(); //绑定 ActivityResult
		// These hooks run inside the superclass constructor, before subclass field initializers,
		// so overrides must not depend on subclass fields.
		int _layoutId = getLayoutId();
		if(mContext != null){
			_lif = LayoutInflater.from(mContext);
		}
		// -1 is the sentinel for using getLayoutView instead. A layout id with a null context
		// leaves mView null.
		if(_layoutId != -1){
			if(_lif != null){
				// Inflating with a null root drops the layout's own root params, so setViewLayout
				// supplies new ones.
				mView = _lif.inflate(getLayoutId(), null);
			}
		}else{
			mView = getLayoutView();
		}
		setViewLayout(mView);
		initialize();
	}

	private void setViewLayout(View view) {
		if(view != null){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					);
			// Full width and wrap-content height, set as LinearLayout params whatever the later
			// parent is.
			view.setLayoutParams(lp );
		}
	}

	/*********************子类需要的操作 与FindView*********************************************************/
	/******************************************************************************************************/
	public String getTempleTag() {
		return null;
	}
	
	/**
	 * 获取布局资源id 
	 * @return
	 */
	public int getLayoutId() {
		return -1;
	}

	/**
	 *  获取视图对象 (重顶级父类 必须重载 最先调用 依次为  getlayoutId | getLayoutView)
	 * @return 
	 */
	public View getLayoutView() {
		return null;
	}
	
	public View findViewById(int id) {
		if(mView != null) {
			return mView.findViewById(id);
		}else {
			return null;
		}
	}
	
	public View findView(int id){
		// Needs a non-null root view, unlike findViewById, which returns null when mView is null.
		return getView().findViewById(id);
	}

	/**
	 * 视图组件初始化 必须重载
	 */
	public void findView(){
		// Subclasses overriding this must call super to keep the EventBus registration.
		if(getEventBusState()){
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * EventBus 是否开启 及 EventBus 是否开启订阅 (开启后 onEvent 接口就开始接收事件了)
	 * @return
	 */
	public boolean getEventBusState() {
		// Must return the same value here and in onDestory so register and unregister stay paired.
		return false;
	};
	
	/**
	 * 本对象数据初始化 必须重载
	 */
	public void DataInit(){}
	
	public void flash() {
		
	};
	
	/***
	 * 视图 绑定结束后
	 */
	public void onBind(){}
	
	public boolean IsNormal() {
		return mContext != null;
	}

	/*****************************工具函数*******************************************************/
	/**********************************************************************************************/
	public String SendRequest(IRequest iRequest) {
		return NetUtilFactory.getInstance().getNetUtil().SendRequest(iRequest, this);
	}
	
	public boolean StopRequest(String requestCode) {
		return NetUtilFactory.getInstance().getNetUtil().CloseRequest(requestCode);
	}
	
	public View getView() {
		return mView;
	}

	public Context getContext() {
		return mContext;
	}

	
	/**
	 * Toa
	 * @param text
	 */
	public void Toa(String text) {
		// A single Toast is reused and its text replaced on each call; any exception is swallowed.
		try {
			if(_mToa == null){
				_mToa = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
			}
			_mToa.setText(text);
			_mToa.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取String 数组
	 * @param strArrId string id
	 * @return String[]
	 */
	public String[] getStrArr(int strArrId){
		// A null context yields an empty array, not an exception.
		if(getContext() == null) return new String[0];
		return  getContext().getResources().getStringArray(strArrId);
	}
	
	/**
	 * 获取String 串
	 * @param strId string id
	 * @return
	 */
	public String getStr(int strId){
		// A null context yields an empty string.
		if(getContext() == null) return "";
		return  getContext().getResources().getString(strId);
	}
	
	/**
	 * ToaDialog
	 * @param text
	 */
	public SimpleDialog ToaDialog(String text) {
		// Returns null for any context that is neither host type.
		if(mContext != null){
			if(mContext instanceof BaseActivity){
				return  ((BaseActivity)mContext).ToaDialog(text);
			}else if(mContext instanceof BaseFragmentActivity){
				return  ((BaseFragmentActivity)mContext).ToaDialog(text);
			}
		}
		return null;
	}

	/**
	 * 向父对象发送通知
	 * @param msg	信息标示 
	 * @param object 信息内容
	 * @return 用于Fragmnet 向父对象提供 对象
	 */
	public Object SendParent(int msg , Object object) {
		// A parent fragment takes priority; otherwise a BaseFragmentActivity host is told with a
		// null child argument. Any other case returns null.
		if(IsParntFragment && _CFragment != null){
			return _CFragment.onEvent(msg, object);
		}
		if(mContext != null && mContext instanceof BaseFragmentActivity){
			BaseFragmentActivity mFac = (BaseFragmentActivity)mContext;
			return mFac.onChildFragmentEvent(null, msg, object);
		}
		return null;
	}
	
	/**
	 * 页面跳转
	 * @param _clsName
	 * @param mbundle 传递数据的 Bundle
	 */
	public void jumpToActivity(String _clsName ,Bundle mbundle) {
		jumpToActivity(_clsName, mbundle,false);
	}

	/**
	 * 页面跳转 是否关闭当前
	 * @param _clsName
	 * @param mbundle
	 * @param isClose
	 */
	public void jumpToActivity(String _clsName ,Bundle mbundle , boolean isClose) {
		if(mContext != null){
			// The Breathe animation is always used; contexts of other types do nothing.
			AnimationUtil.MyAnimationType mAnim = AnimationUtil.MyAnimationType.Breathe;
			if(mContext instanceof BaseFragmentActivity){
				ActivityUtil.StatrtActivity((BaseFragmentActivity)mContext ,_clsName,mbundle , mAnim,isClose);
			}else if(mContext instanceof  BaseActivity){
				ActivityUtil.StatrtActivity((BaseActivity)mContext ,_clsName,mbundle , mAnim,isClose);
			}
		}
	}
	
	/**
	 * 显示和隐藏LoadDialog
	 * @param isShow true 显示，false  取消
	 */
	public void showAndDismissLoadDialog(boolean isShow){
		showAndDismissLoadDialog(isShow,null);
	}
	
	/**
	 * 显示和隐藏LoadDialog
	 * @param isShow true 显示，false  取消
	 * @param msg  提示信息
	 */
	public void showAndDismissLoadDialog(boolean isShow , String msg) {
		// Delegates only to the two host types; other contexts are ignored.
		if(mContext == null) return;
		if(mContext instanceof BaseActivity){
			((BaseActivity)mContext).showAndDismissLoadDialog(isShow,msg);
		}else if(mContext instanceof BaseFragmentActivity){
			((BaseFragmentActivity)mContext).showAndDismissLoadDialog(isShow,msg);
		}
	}
	
	/**
	 * 清空子对象
	 */
	public void gc() throws Throwable {
		// Calls finalize directly, so the same cleanup runs now.
		finalize();
	}
	
	@Override
	public void finalize() throws Throwable {
		// References are cleared before onDestory runs, so overrides of onDestory cannot rely on
		// mContext or mView.
		super.finalize();
		mContext = null;
		mView = null;
		_lif = null;
		_mToa = null;
		_CFragment = null;
		onDestory(); //销毁
	}
	
	/**
	 * 销毁该对象 必须重载 
	 */
	public void onDestory() {
		// Unregisters only when getEventBusState is true, mirroring findView.
		if(getEventBusState()){
			EventBus.getDefault().unregister(this);
		} //销毁EventBus
	}

	/********************事件响应接口列表******************************************************************************/
	/***********************************************************************************************************/

	public interface OnClickListener {
		public void onClick(View v);
	}
	
	public OnClickListener onClickListener;
	
	public void setOnClickListener(OnClickListener click) {
		onClickListener = click;
	}

	/*********************实现接口****************************************************************************/
	/******************************************************************************************************/

	@Override
	public void onCancel(BaseHttpResponse response) {
		
	}

	/**
	 * Empty defaults: SendRequest passes this object as the listener, so subclasses override these
	 * to handle request results.
	 */
	@Override
	public void onResponseOk(BaseHttpResponse response) {
		
	}
	
	@Override
	public void onResponseError(BaseHttpResponse response) {
		
	}

	@Override
	public void onResponseComple(IRequest request) {
		
	}

	/**
	 * Called by the host activity after _bindActivityForResult registers this object; the default
	 * does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
