/*
 * Converts between objects and JSON strings through one Gson held by a lazily created shared
 * instance. ObjToJson and jsonToObj catch conversion failures, print and log them through MLog,
 * and return "" or null instead of throwing. jsonToList and getExtrasMapData catch nothing, so
 * parse errors reach the caller. A Gson with ListGsonAdapter and ObjectGsonAdapter registered is
 * built only when isOpenNullCheck is true at construction; otherwise a default Gson is used.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    public static GsonUtil Instance;
    public Gson gson;

    /**
     * 是否开启空值检测
     */
    public boolean isOpenNullCheck = false;

    public GsonUtil() {
        // Field initializers run before the constructor body, so this reads the default declared
        // above; the adapter branch is taken only if that default is true.
        if (isOpenNullCheck) {
            gson = new GsonBuilder()
                    .registerTypeHierarchyAdapter(List.class, new ListGsonAdapter())
                    .registerTypeHierarchyAdapter(GsonObject.class, new ObjectGsonAdapter())
                    .create();
        } else {
            gson = new Gson();
        }
    }

    public synchronized static void createObj() {
        // getInstance checks Instance without the lock, so this second check inside the
        // synchronized method keeps two racing first calls from each building an instance.
        if (Instance == null) {
            Instance = new GsonUtil();
        }
    }

    public static GsonUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    /**
     * clazz picks the type Gson serializes as, so fields that only a subclass declares are left
     * out when clazz names a superclass.
     */
    public String ObjToJson(Object obj, Class<?> clazz) {
        String json = "";
        try {
            json = gson.toJson(obj, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("ObjToJson Error\nError Msg:" + e.getMessage() + "\nObjName=" + obj.getClass().getSimpleName());
        }
        return json;
    }

    /**
     * 将json字符串转换成map类型
     * @param jsonstr
     * @return
     */
    public Map<String,Object> getExtrasMapData(String jsonstr){
        // The anonymous TypeToken subclass keeps the generic argument at runtime; with Object
        // values, Gson's default parsing gives Double for JSON numbers, e.g. {"n":1} yields n =
        // 1.0.
        Type type = new TypeToken<HashMap<String,Object>>(){}.getType();
        // A new default Gson is used here, not the shared one, so the registered adapters never
        // apply, and a malformed string throws instead of returning null.
        Map<String,Object> map =new Gson().fromJson(jsonstr , type);
        return map;
    }

    /**
     * 使用数组转换，转换效率更高
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        // clazz must be an array class such as Foo[].class. The result is a fixed-size list backed
        // by the array, so add and remove throw. A null or empty json gives null, as in jsonToObj;
        // other parse errors are not caught here.
        T[] arr = gson.fromJson(json, clazz);
        return arr == null ? null : Arrays.asList(arr);
    }

    public <T> T jsonToObj(String json, Class<T> classOfT) {
        T t = null;
        try {
            // A null or empty json returns null from Gson without throwing, the same result a
            // caught failure gives, so callers cannot tell the two apart.
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("JsonToObj Error\nError Msg:" + e.getMessage() + "\nJson = " + json);
        }
        return t;
    }

    public String ObjToJson(Object obj) {
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("ObjToJson Error\nError Msg:" + e.getMessage() + "\nObjName=" + obj.getClass().getSimpleName());
        }
        return json;
    }

    /**
     * T is not checked against type; the caller must assign the result to a type matching it, or a
     * ClassCastException appears at the assignment.
     */
    public <T> T jsonToObj(String json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("JsonToObj Error\nError Msg:" + e.getMessage() + "\nJson = " + json);
        }
        return t;
    }

    /**
     * type carries generic arguments that obj.getClass() loses, e.g. new
     * TypeToken<List<Foo>>(){}.getType() for a List<Foo>.
     */
    public String ObjToJson(Object obj, Type type) {
        String json = "";
        try {
            json = gson.toJson(obj, type);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("ObjToJson Erro\nError Msg:" + e.getMessage() + "\nObjName=" + obj.getClass().getSimpleName());
        }
        return json;
    }
}
