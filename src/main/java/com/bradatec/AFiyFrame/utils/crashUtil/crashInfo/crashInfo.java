package com.bradatec.AFiyFrame.utils.crashUtil.crashInfo;

/** 
 * 错误日志信息
 */
public class crashInfo {
	
	/**
	 * 项目产品编号
	 */
	public final static int project_id = 27;
	
	/**
	 * Crash提交地址
	 */
	public final static String CrashBase = "http://pm.crashlog.example/Api/";
	/**
	 * Crash提交URL
	 */
	public final static String CrashUrl = CrashBase+"LogManage/submitLog";
	
	/**
	 * 调试模式
	 */
	public final static boolean CrashDebugMode =  true;
	
}
