/*
 * Reads and writes one SharedPreferences file through a static shared instance, with typed getters
 * and setters and JSON storage of objects and lists through GsonUtil. getInstance() uses the
 * Context from AFiyFrame.$() and the file mySpfData. getInstance(context, name) rebuilds the
 * shared instance whenever the context or file name differs from the cached one, so callers
 * alternating between files swap that single instance back and forth. Object reads use the
 * sentinel "@null" to tell a missing key from stored JSON.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public class SpfUtils {
    public SharedPreferences spf;

    public static String Account = "Account";
    public static String CitysData = "CitysData";
    public static String CitysTime = "CitysTime";

    public static String DetailData = "DetailData";

    public static SpfUtils instance;
    public String SpfName = "";
    public Context context;

    public SpfUtils(Context context, String FileName) {
        spf = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SpfName = FileName;
    }

    public static SpfUtils getInstance() {
        return getInstance(AFiyFrame.$());
    }

    /**
     * This overload always uses mySpfData and leaves the context field null, so the next
     * getInstance(context) sees a mismatch and rebuilds the instance.
     */
    public synchronized static void crateObj(Context context) {
        if (instance == null) {
            instance = new SpfUtils(context, "mySpfData");
        }
    }

    /**
     * The cached instance is replaced whenever a different Context object is passed, compared by
     * reference, or when it holds another file than mySpfData. The new instance keeps that context.
     */
    public static SpfUtils getInstance(Context context) {
        return getInstance(context, "mySpfData");
    }

    public synchronized static void crateObj(Context context, String spfName) {
        if (instance == null) {
            instance = new SpfUtils(context, spfName);
        }
    }

    /**
     * spfName only takes effect when an instance is created. An existing instance with a different
     * file name is replaced.
     */
    public static SpfUtils getInstance(Context context, String spfName) {
        if (instance == null) {
            crateObj(context, spfName);
            // crateObj does not store the context, so it is set here; the comparison below relies
            // on it.
            instance.context = context;
        } else {
            // Contexts are compared by reference, so two distinct Context objects for the same app
            // still force a rebuild.
            if (context != instance.context || !TextUtils.equals(spfName, instance.SpfName)) {
                // Clearing the field lets crateObj build a new instance; callers already holding
                // the old one keep using it and its file.
                instance = null;
                crateObj(context, spfName);
                instance.context = context;
            }
        }
        return instance;
    }

    /**
     * 保存数据
     *
     * @param key
     * @param Data 要保存的数据
     */
    public void Save(String key, String Data) {
        // key must not be null, since equals is called on it before anything is written.
        if (key.equals("Cookie"))
            MLog.e("cookie", "Cookie saved");
        SharedPreferences.Editor ed = spf.edit();
        ed.putString(key, Data);
        ed.commit();
        ed.apply();
    }

    /**
     * 读取 数据
     *
     * @param key
     * @param defaultValue 如果没有找到，返回的默认数据
     * @return
     */
    public String Read(String key, String defaultValue) {
        String Datastr = "";
        // If the key holds a non-String value, SharedPreferences throws ClassCastException rather
        // than returning the default.
        Datastr = spf.getString(key, defaultValue);
        return Datastr;
    }

    public void SaveInt(String key, int Data) {
        SharedPreferences.Editor ed = spf.edit();
        ed.putInt(key, Data);
        ed.commit();
        ed.apply();
    }

    /**
     * 读取 数据
     *
     * @param key
     * @param defaultValue 如果没有找到，返回的默认数据
     * @return
     */
    public int ReadInt(String key, int defaultValue) {
        int Datastr = defaultValue;
        Datastr = spf.getInt(key, defaultValue);
        return Datastr;
    }

    /**
     * 读取 数据
     *
     * @param key
     * @param defaultValue 如果没有找到，返回的默认数据
     * @return
     */
    public float ReadFloat(String key, float defaultValue) {
        float Datastr = defaultValue;
        Datastr = spf.getFloat(key, defaultValue);
        return Datastr;
    }

    public void SaveByObj(String key, Object data) {
        if (data != null) {
            // The runtime class is used as the type, so subclass fields are included; if
            // conversion fails, ObjToJson returns "" and that is what gets saved.
            Save(key, GsonUtil.getInstance().ObjToJson(data, data.getClass()));
        } else {
            // Saving null removes the key, so a later ReadByObj or ReadByList returns null.
            remove(key);
        }
    }

    public void SaveByList(String key, List data, Type type) {
        if (data != null) {
            // type should describe the element type, e.g. new TypeToken<List<Foo>>(){}.getType(),
            // so ReadByList can rebuild the same list.
            Save(key, GsonUtil.getInstance().ObjToJson(data, type));
        } else {
            remove(key);
        }
    }

    public void SaveBoolean(String key, boolean Data) {
        SharedPreferences.Editor ed = spf.edit();
        ed.putBoolean(key, Data);
        ed.commit();
        ed.apply();
    }

    public <T> T ReadByList(String key, Type type) {
        // "@null" marks a missing key; a stored value that is literally "@null" reads as missing
        // too.
        String data = Read(key, "@null");
        T t = null;
        if (data.equals("@null")) {
            return t;
        } else {
            // A stored "" or unparseable JSON comes back as null, because jsonToObj returns null
            // in both cases.
            t = GsonUtil.getInstance().jsonToObj(data, type);
            return t;
        }

    }

    public <T> T ReadByObj(String key, Class<T> type) {
        String data = Read(key, "@null");
        T t = null;
        if (data.equals("@null")) {
            return t;
        } else {
            // Stored JSON that does not fit type gives null, since jsonToObj catches the error and
            // logs it.
            t = GsonUtil.getInstance().jsonToObj(data, type);
            return t;
        }
    }

    /**
     * 读取 数据
     *
     * @param key
     * @param defaultValue 如果没有找到，返回的默认数据
     * @return
     */
    public boolean ReadBoolean(String key, boolean defaultValue) {
        boolean Datastr = defaultValue;
        Datastr = spf.getBoolean(key, defaultValue);
        return Datastr;
    }

    public void remove(String key) {
        SharedPreferences.Editor ed = spf.edit();
        ed.remove(key);
        ed.commit();
        ed.apply();
    }

    public void Clear() {
        SharedPreferences.Editor ed = spf.edit();
        // Removes every key in this preferences file only; other files are untouched.
        ed.clear();
        ed.commit();
        ed.apply();
    }
}
