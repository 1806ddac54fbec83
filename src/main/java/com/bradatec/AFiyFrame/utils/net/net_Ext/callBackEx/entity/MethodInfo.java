/*
 * Holds a reflected Method together with its parameter type array; both fields are public and can
 * be reassigned.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

import java.lang.reflect.Method;

/**
 * A method annotated with NetCallBack and its parameter types.
 */
public class MethodInfo
{
	public Method method;
	public Class<?>[] parmeters;

	public MethodInfo(Class<?> cls, Method method, Class<?>[] parameterTypes)
	{
		this.method = method;
		this.parmeters = parameterTypes;
	}
}
