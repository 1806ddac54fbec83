/*
 * Dynamic-proxy handler that forwards interface calls to a target held through a SoftReference. A
 * call whose interface the target implements goes straight to the target. Otherwise a public
 * method on the target's class is looked up by name and by the proxied method's parameter types.
 * The name used is InvoCationMethodName when set, and otherwise the called method's own name. Once
 * the target has been collected, calls return null.
 */
package com.bradatec.AFiyFrame.utils.reflect.invocation;

import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InvoComm implements InvocationHandler {

    /********代理对象********/
    public SoftReference<Object> InvoObj;
    public String InvoCationMethodName;
    public Object InvoCationMethodObj;

    public Object $() {
        if (InvoObj != null) {
            // The cleared reference is dropped, so later calls go straight to null.
            if (InvoObj.get() == null) {
                InvoObj.clear();
                InvoObj = null;
                return null;
            }
            return InvoObj.get();
        }
        return null;
    }

    public InvoComm(Object target) {
        InvoObj = new SoftReference<>(target);
    }

    /*代理方法名称*/
    public String eCM(Method method) {
        return TextUtils.isEmpty(InvoCationMethodName) ? method.getName() : InvoCationMethodName;
    }


    public Object eCMObj() {
        return InvoCationMethodObj == null ? $() : InvoCationMethodObj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Default interface methods (onLongClickUseDefaultHapticFeedback on API 31+) are no events: they keep their default.
        if (method.isDefault()) return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        if ($() != null) {
            if (method.getDeclaringClass().isInstance($())) {
                return method.invoke($(), args);
            } else {
                // Example: found(activity, "onSave") behind a View.OnClickListener turns
                // onClick(v) into activity.getClass().getMethod("onSave", View.class) invoked with
                // v; getMethod throws NoSuchMethodException when no such public method exists.
                Method mmd = $().getClass().getMethod(eCM(method), method.getParameterTypes());
                if (mmd != null) {
                    // The Method comes from the target's class, so an object set through
                    // setInvoCationMethodObj must be an instance of that class, or Method.invoke
                    // throws IllegalArgumentException.
                    return mmd.invoke(eCMObj(), args);
                }
            }
        }
        return null;
    }

    public static InvoComm found(Object target) {
        return found(target, null);
    }

    public static InvoComm found(Object target, String callMethod) {
        return new InvoComm(target).setInvoCationMethodName(callMethod);
    }

    public InvoComm setInvoCationMethodName(String callMethod) {
        this.InvoCationMethodName = callMethod;
        return this;
    }

    public InvoComm setInvoCationMethodObj(Object obj) {
        InvoCationMethodObj = obj;
        return this;
    }
}
