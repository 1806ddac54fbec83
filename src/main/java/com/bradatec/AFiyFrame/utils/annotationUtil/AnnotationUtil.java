/*
 * Uses reflection to fill annotated public fields of an object with views found through its public
 * findViewById(int), and to attach click, long-click and focus-change listeners to views named by
 * method annotations. ViewInject walks the fields, resolves each id (numeric or by resource name
 * through ResUtil), optionally searches inside a parent view, sets the field, and with isbindEvent
 * then calls BindEvent. BindEvent scans public methods and hands each annotated one to the
 * matching bind method. Click listeners call the method directly; long-click and focus listeners
 * are built by ProxyUtil around an InvoComm. Failures are logged per field or method, and the loop
 * goes on.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil;

import android.text.TextUtils;
import android.view.View;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.FTag;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.FocusChangeEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.LongClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ResUtil;
import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;
import com.bradatec.AFiyFrame.utils.reflect.proxy.ProxyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解工具
 */

public class AnnotationUtil {
	/**
	 * Turns on extra logging of each injected field and of every lookup that finds or misses its
	 * view.
	 */
	public static boolean debug = false;
	public static String Tag = "AnnotationUtil";
	
	/**
	 * findView$Get invokes a method only if it has this exact name.
	 */
	public static final String Const_FindView = "findViewById";
	
	/**
	 * 获取类绑定的 过滤器Tag 
	 * @param clazz
	 * @return
	 */
	public static String getClassFTag(Class clazz){
		// Returns null when the class is null, has no @FTag, or the tag value is empty.
		if(clazz != null){
			if(clazz.isAnnotationPresent(FTag.class)){
				FTag _tag = (FTag)clazz.getAnnotation(FTag.class);
				if(!TextUtils.isEmpty(_tag.value())){
					return _tag.value();
				}
			}
		}
		return null;
	}
	
	/**
	 * 注入View
	 * @param center
	 */
	public static void ViewInject(final Object center)
	{
		ViewInject(center , false);
	}
	
	public static Object methodObj(Object obj , Method method , Object ...objects) throws InvocationTargetException, IllegalAccessException{
		return method.invoke(obj, objects);
	}
	
	/**
	 * Any method not named findViewById yields null without being called; otherwise the result is
	 * cast to View.
	 */
	public static View findView$Get(Object center , Method findViewMethod , int _id) throws InvocationTargetException, IllegalAccessException{
		if(Const_FindView.equals(findViewMethod.getName())){
			return (View)methodObj(center, findViewMethod, _id);
		}
		return null;
	}
	/**
	 * Non-empty string names win over int ids; empty names leave 0 in their slot, e.g. ints {5}
	 * with names {"a", ""} give {id of "a", 0}. With no names and no ints the result is null,
	 * which callers treat as nothing to bind.
	 */
	public static int[] ids(int []_ids , String[] _str_ids){
		if(_str_ids != null && _str_ids.length != 0){
			_ids = new int[_str_ids.length];
			for (int i = 0; i < _str_ids.length; i++) {
				if(!TextUtils.isEmpty(_str_ids[i])){
					_ids[i] = ResUtil.getId(AFiyFrame.$(), _str_ids[i]);
				}
			}
		}else if(_ids == null || _ids.length == 0){
			_ids = null;
		}
		return _ids;
	}
	
	/***
	 * 注入 需要注释的 字段
	 * @param center
	 * @param isbindEvent 注入Field后 是否立即绑定事件
	 */
	public static void ViewInject(final Object center , boolean isbindEvent)
	{
		Class<?> objClass=center.getClass();
		Field f[]=objClass.getFields();
		String _field_name = "";
		Method _findViewById_method = null; //缓存一个 findViewById Method
		for (Field field : f) {
			try 
			{
				// The lookup is cached after the first success. If the class has no public
				// findViewById(int), the NoSuchMethodException is thrown and logged once per
				// field, annotated or not, and no field is injected.
				if(_findViewById_method == null){
					_findViewById_method = objClass.getMethod("findViewById", int.class);
				}
				if(field.isAnnotationPresent(ViewInject.class)){
					if(debug){
						MLog.e("Fields :"+ field.getName());
					}
					ViewInject item=(ViewInject)field.getAnnotation(ViewInject.class);
					int resId=item.value();
					// The numeric value wins; the resource name is resolved only when the value is
					// 0.
					if(!TextUtils.isEmpty(item.strId()) && resId == 0){
						resId = ResUtil.getId(AFiyFrame.$(), item.strId());
					}
					_field_name = field.getName();
					// An id of 0 means there is nothing to look up, so the field is skipped
					// without a log.
					if(resId != 0){
						field.setAccessible(true);
						Object parentView = null;
						// A parent of -1 means none; any other id is looked up on center first.
						if(item.parent() != -1){ //父ID
							parentView = methodObj(center, _findViewById_method, item.parent());
						}
						if(parentView == null) //没有父 或者找不着 就以 顶层viewid进行查找
							parentView = center;
						
						// With a parent the search stays inside that view's subtree. A parent that
						// is not a View fails this cast and lands in the generic catch, which logs
						// the field name.
						Object itemObj = parentView != center ? ((View) parentView).findViewById(resId) : findView$Get(parentView, _findViewById_method, resId);
						// When the view is not found, the field keeps its current value.
						if(itemObj == null){
							if(debug){
								MLog.e("ViewInject Error", "CLassFor：" +objClass.getSimpleName() + "；field Name:"+  field.getName()+ " ; Find ID Is:"+resId);
							}
						}else
						{
							if(debug){
								MLog.e("ViewInject ok", "CLassFor：" +objClass.getSimpleName() + "；field Name:"+  field.getName()+ " ; Find ID Is:"+resId);
							}
							// A field type that cannot hold the found view throws here and is
							// logged by the generic catch.
							field.set(center, itemObj); //设置到 目标字段
						}
					}

				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				MLog.e(Tag , "set view error\n"+e.getMessage());
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				MLog.e(Tag , "get findviewById error\n"+e.getMessage());
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				MLog.e(Tag , "invoke findviewById error\n"+e.getMessage());
			}catch (Exception e) {
				e.printStackTrace();
				MLog.e(Tag , "invoke findviewById  set :"+_field_name+ "  error\n"+e.getMessage());
			}
		}
		// Events are bound only after every field is injected.
		if(isbindEvent){ //注入数据完毕后立即绑定事件
			BindEvent(center);
		}
	}

	/**
	 * 绑定点击事件
	 */
	public static void bindClickEvent(
			final Object center,
			final Class<?> objClass,
			Method findViewMethod,
			final Method _selfMethod
		) 
	{
		// Only called after BindEvent has checked that the annotation is present, so item is not
		// null.
		ClickEvent item = _selfMethod.getAnnotation(ClickEvent.class);
		
		int[] _ids = item.value();//获取View id 数组
		// Here int ids win; names are resolved only when no int ids are given, the reverse of
		// ids().
		if(item.strIds().length > 0 && _ids.length == 0){ //没注入int类型id 就尝试注入 str 类型id
			_ids = new int[item.strIds().length];
			for (int i = 0; i < _ids.length; i++) {
				_ids[i] = ResUtil.getId(AFiyFrame.$(), item.strIds()[i]);
			}
		}
		try 
		{
			if(_ids.length != 0){
				// One listener is shared by all ids. It passes the clicked View as the only
				// argument, so the annotated method must take exactly one View-compatible
				// parameter or invoke throws IllegalArgumentException.
				View.OnClickListener _click = new View.OnClickListener() { //创建点击事件监听器
					@Override
					public void onClick(View v) {
						try {
							_selfMethod.invoke(center, v); //向执行函数传递当前 点击View
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				};
				
				for (int i = 0 ; i < _ids.length ; i++) {
					// Unlike findView$Get, the method is invoked here without checking its name.
					View findview = (View) findViewMethod.invoke(center, _ids[i]);
					if(findview == null){
						if(debug){
							MLog.e("BindEvent Error", "CLassFor：" +objClass.getSimpleName() + "；method Name:"+  _selfMethod.getName()+ " setSelectPicListener ID Is:"+_ids[i]);
						}
					}else
					{
						findview.setOnClickListener(_click); //设置点击事件
					}
				}
			}else{
				MLog.e(objClass.getName()+ " Method:"+_selfMethod.getName()+" Ids length Is 0");
			}
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			MLog.e(Tag , "invoke findviewById error\n"+e1.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			MLog.e(Tag , "set view error\n"+e.getMessage());
		}
	}

	/**
	 * selfMethod is used only to read the annotation. Each found view gets its own proxy listener
	 * from ProxyUtil, and all of them share the single InvoComm passed in.
	 */
	public static void bindLongClick(
				final Object center,
				final Class<?> objClass, 
				final Method findViewMethod,
				final Method selfMethod,
				InvoComm mInvoComm
		) throws InvocationTargetException, IllegalAccessException, InstantiationException 
	{
		
		LongClickEvent lce = selfMethod.getAnnotation(LongClickEvent.class);
		int[] _ids = ids(lce.value() , lce.strIds());
		// No usable ids means no listener is attached and nothing is logged.
		if(_ids == null || _ids.length == 0) return ;

		for (int i = 0 ; i < _ids.length ; i++) {
			View findview = findView$Get(center,findViewMethod,_ids[i]);
			if(findview != null){
				View.OnLongClickListener mOnClickListener = (View.OnLongClickListener) ProxyUtil.proxy(
						View.OnLongClickListener.class, objClass,mInvoComm  );
				findview.setOnLongClickListener(mOnClickListener);
			}
		}
	}

	/**
	 * Builds an InvoComm from center without setting a method name, unlike the one BindEvent
	 * builds.
	 */
	public static void bindLongClick(
			final Object center,
			final Class<?> objClass, 
			final Method findViewMethod,
			final Method selfMethod
	) throws IllegalAccessException, InstantiationException, InvocationTargetException 
	{
		bindLongClick(center,objClass, findViewMethod, selfMethod, new InvoComm(center));
	}
	
	/**
	 * Same flow as bindLongClick, but it creates OnFocusChangeListener proxies.
	 */
	public static void bindFocusChange(
			final Object center,
			final Class<?> objClass, 
			final Method findViewMethod,
			final Method selfMethod,
			InvoComm mInvoComm
	) 
			throws InvocationTargetException, IllegalAccessException, InstantiationException
	{
		FocusChangeEvent lce = selfMethod.getAnnotation(FocusChangeEvent.class);
		int[] _ids = ids(lce.value() , lce.strIds());
		if(_ids == null || _ids.length == 0) return ;

		for (int i = 0 ; i < _ids.length ; i++) {
			View findview = findView$Get(center,findViewMethod,_ids[i]);
			if(findview != null){
				View.OnFocusChangeListener mOnClickListener = (View.OnFocusChangeListener)
						ProxyUtil.proxy(View.OnFocusChangeListener.class, objClass,mInvoComm  );
				findview.setOnFocusChangeListener(mOnClickListener); 
			}
		}
	}
	
	/**
	 * 绑定 事件
	 * @param center
	 */
	public static void BindEvent(final Object center){
		final Class<?> objClass=center.getClass();
		// getMethods returns public methods only, inherited ones included, so annotated private
		// methods are never bound.
		Method[] methods = objClass.getMethods(); //获取当前类的所有方法
		Method findViewById = null;
		// A missing findViewById is logged and no events are bound.
		try {
			findViewById = objClass.getMethod(Const_FindView, int.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			MLog.e(Tag , "get findviewById error\n"+e.getMessage());
			return;
		}

		// The else-if chain means a method carrying several annotations is bound only for the
		// first match, in the order click, long click, focus.
		for (final Method method : methods) {
			try {
				if(method.isAnnotationPresent(ClickEvent.class)){ //绑定点击事件 ClickEvent
					bindClickEvent(center, objClass, findViewById, method);
				}else if(method.isAnnotationPresent(LongClickEvent.class)){ //绑定长按事件
					// Each method gets its own InvoComm carrying that method's name.
					InvoComm mInvoComm = new InvoComm(center).setInvoCationMethodName(method.getName());
					bindLongClick(center,objClass, findViewById, method , mInvoComm); 
				}else if(method.isAnnotationPresent(FocusChangeEvent.class)){ //绑定焦点改变事件
					InvoComm mInvoComm = new InvoComm(center).setInvoCationMethodName(method.getName());
					bindFocusChange(center, objClass, findViewById, method, mInvoComm);
				}
			}catch (InvocationTargetException e) {
				MLog.e(Tag , objClass.getName()+" - "+method.getName() + " Error\n"+e.getMessage());
			} catch (IllegalAccessException e) {
				MLog.e(Tag , objClass.getName()+" - "+method.getName() + " Error\n"+e.getMessage());
			} catch (InstantiationException e) {
				MLog.e(Tag , objClass.getName()+" - "+method.getName() + " Error\n"+e.getMessage());
			}
		}
	}
}
