/*
 * Logging front end over android.util.Log in which every call does nothing unless the static
 * IsDebug flag is true. The flag starts from BuildConfig.MLOG. The one-argument overloads log
 * under the shared static Tag, and the two-argument overloads use the tag passed in. The Object
 * overloads serialize the object to JSON with GsonUtil before logging.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.annotation.SuppressLint;
import android.util.Log;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

/**
 * @Fuction 调试类
 */
@SuppressLint("LongLogTag")
public class MLog {

    /**
     * The flag is static and shared by all callers, so setIsDebug changes logging for the whole
     * process.
     */
    public static boolean IsDebug = BuildConfig.MLOG;

    public static String Tag = "qiuti_Android_Section";

    public static void d(String msg) {
        if (IsDebug)
            Log.d(Tag, msg);
    }


    public static void e(String msg) {
        if (IsDebug)
            Log.e(Tag, msg);
    }


    public static String getTag() {
        return Tag;
    }

    @SuppressLint("LongLogTag")
    public static void i(String msg) {
        if (IsDebug)
            Log.i(Tag, msg);
    }

    public static boolean isDebug() {
        return IsDebug;
    }

    /**
     * 调试模式下打印异常堆栈
     *
     * @param t
     */
    public static void printStackTrace(Throwable t) {
        if (IsDebug) {
            // A null throwable is ignored rather than dereferenced.
            if (t != null)
                t.printStackTrace();
        }

    }


    /**
     * 设置是否调试模式 此部分一般不用调用，已经根据BuildConfig.MLOG进行相应配置
     *
     * @param isDebug
     */
    public static void setIsDebug(boolean isDebug) {
        IsDebug = isDebug;
    }

    /**
     * 设置调试模式下的Tag
     *
     * @param tag
     */
    public static void setTag(String tag) {
        // Affects only the one-argument and Object overloads; the two-argument ones keep their
        // explicit tag.
        Tag = tag;
    }

    @SuppressLint("LongLogTag")
    public static void v(String msg) {
        if (IsDebug)
            Log.v(Tag, msg);
    }

    public static void w(String msg) {
        if (IsDebug)
            Log.w(Tag, msg);
    }

    public static void d(String tag, String msg) {
        if (IsDebug)
            Log.d(tag, msg);
    }


    public static void e(String tag, String msg) {
        if (IsDebug)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (IsDebug)
            Log.i(tag, msg);
    }


    public static void v(String tag, String msg) {
        if (IsDebug)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (IsDebug)
            Log.w(tag, msg);
    }

    /**************************由GSON对象转为JSON对象再进行打印***************************/
    public static void d(Object object) {
        // The JSON conversion runs only while IsDebug is true, so release builds skip its cost.
        // The object must be non-null, since its runtime class is read with getClass().
        if (IsDebug)
            Log.d(Tag, GsonUtil.getInstance().ObjToJson(object, object.getClass()));
    }


    public static void e(Object object) {
        if (IsDebug)
            Log.e(Tag, GsonUtil.getInstance().ObjToJson(object, object.getClass()));
    }

    public static void i(Object object) {
        if (IsDebug)
            Log.i(Tag, GsonUtil.getInstance().ObjToJson(object, object.getClass()));
    }


    @SuppressLint("LongLogTag")
    public static void v(Object object) {
        if (IsDebug)
            Log.v(Tag, GsonUtil.getInstance().ObjToJson(object, object.getClass()));
    }

    public static void w(Object object) {
        if (IsDebug)
            Log.w(Tag, GsonUtil.getInstance().ObjToJson(object, object.getClass()));
    }


}
