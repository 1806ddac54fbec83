/*
 * Reflection helpers for the request layer. One builds a map from request id to the callback
 * methods marked with NetCallBack. One checks whether a response class fits a callback parameter
 * type. One copies each field marked with RequestColumn from a request object into an IRequest as
 * a string, file or byte parameter. Field values are converted by their exact runtime class, with
 * MD5 hashing when the annotation asks for it and GsonUtil JSON as the fallback.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.NetCallBack;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity.MethodInfo;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

public class NetAnnotationUtil {
    /**
     * getMethods scans only public methods, inherited ones included. Ids of zero or less,
     * including the default -1, are skipped. When two methods share an id, the one visited later
     * replaces the earlier entry. A null class yields an empty map.
     */
    public static HashMap<Integer, MethodInfo> RequestObjToBackMap(Class clazz, Class RespondClass){
        HashMap<Integer, MethodInfo> map = new HashMap<>();
        if (clazz == null)
            return map;
        //找出所有带NetCallBack注释的方法数组。
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(NetCallBack.class)) {
                NetCallBack NetObj = method.getAnnotation(NetCallBack.class);
                int requestId = NetObj.value();
                if (requestId > 0) {
                    //获取方法的参数类型。
                    Class[] parameterTypes = method.getParameterTypes();

                    //是回调函数
                    MethodInfo methodInfo = new MethodInfo(clazz, method, parameterTypes);
                    map.put(requestId, methodInfo);
                }
            }
        }
        return map;
    }



    //判断相应类型，是不是注解参数表里面得类型
    public static boolean checkedCls(Class respondCls, Class[] parameterTypes, int position) {
        // True when the types are equal, the parameter is Object, or either type is assignable
        // from the other. For example, respondCls BaseHttpResponse and parameter ObserveRespone
        // pass, because ObserveRespone extends it. position must be a valid index into
        // parameterTypes, and respondCls must be non-null.
        boolean isGo = respondCls.equals(parameterTypes[position])
                || parameterTypes[position].equals(Object.class)
                || respondCls.isAssignableFrom(parameterTypes[position])
                || parameterTypes[position].isAssignableFrom(respondCls);
        return isGo;
    }



    /*net Request 类转成参数表*/

    public static void IRequestToParmes(Object obj, IRequest request) {
        Date upDStart=new Date();
        Class clazz = obj.getClass();
        // getFields covers public fields, inherited ones included. The declared-field pass below
        // adds the class's own non-public fields.
        for (Field field : clazz.getFields()) {
            handleFieldData(field, obj, request);
        }
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {

            int nFieldLen = declaredFields.length;
            for (int j = 0; j < nFieldLen; j++) {
                Field field = declaredFields[j];
                // Lets field.get read private and protected fields without IllegalAccessException.
                field.setAccessible(true);
                handleFieldData(field, obj, request);
            }
        }
    }

    public static void handleFieldData(Field field, Object obj, IRequest request) {
        if (!field.isAnnotationPresent(RequestColumn.class)) return;
        try {
            Object v = null;
            v = field.get(obj);
            // A field whose value is null puts no parameter at all.
            if (field.get(obj) != null) {
                RequestColumn anno = field.getAnnotation(RequestColumn.class);
                String key = anno.value();
                // The "@null" key means the field's own name is used as the parameter name.
                if ("@null".equals(key))
                    key = field.getName();
                // Comparisons use the exact class. Primitive fields arrive boxed from field.get,
                // but a subclass of File, or any unlisted type such as Short, falls through to the
                // Gson branch.
                Class cla = v.getClass();
                //判断字段类型
                if (cla == String.class) {
                    String str = (String) v;
                    // With IsMd5, the string is replaced by MD5Util.Md5ByteToStr applied to its
                    // MD5Util.md5 digest.
                    String s = anno.IsMd5() ? MD5Util.Md5ByteToStr(MD5Util.md5(str)) : str;
                    request.putStringParmeter(key, s);
                } else if (cla == Boolean.class) {
                    request.putStringParmeter(key, (Boolean) v + "");
                } else if (cla == Integer.class) {
                    request.putStringParmeter(key, (Integer) v + "");
                } else if (cla == File.class) {
                    request.putFileParmeter(key, (File) v);
                } else if (cla == byte[].class) {
                    byte[] b = (byte[]) v;
                    // With IsMd5, the bytes become the bytes of that digest string, not the raw
                    // digest.
                    b = anno.IsMd5() ? MD5Util.Md5ByteToStr(MD5Util.md5(b)).getBytes() : b;
                    request.putBytesParmeter(key, b);
                } else if (cla == Float.class) {
                    request.putStringParmeter(key, (Float) v + "");
                } else if (cla == Double.class) {
                    request.putStringParmeter(key, (Double) v + "");
                } else if (cla == Long.class) {
                    request.putStringParmeter(key, (Long) v + "");
                } else if (cla == Byte.class) {
                    request.putStringParmeter(key, (Byte) v + "");
                } else if (cla == String[].class) {
                    String[] s = (String[]) v;
                    StringBuilder builder = new StringBuilder();
                    // Joins with commas and no escaping, so {"a","b"} gives "a,b", and a null
                    // element appends "null".
                    for (String mStr : s) {
                        if (builder.length() != 0)
                            builder.append(",");
                        builder.append(mStr);
                    }
                    request.putStringParmeter(key, builder.toString());
                } else {
                    request.putStringParmeter(key, GsonUtil.getInstance().ObjToJson(v,cla));
                }
            }
        }  catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
