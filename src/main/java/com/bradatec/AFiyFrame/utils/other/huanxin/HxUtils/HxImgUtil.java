/*
 * Lazily created singleton that keeps an insertion-ordered map from key to image string; resource
 * ids are stored as their decimal text, so getImg returns a String for both kinds. close() empties
 * the map, nulls it and drops the instance, so the next getInstance() or mObj() builds a fresh
 * object, and a reference still held to the closed one must not be reused.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.HxUtils;

import java.util.LinkedHashMap;

public class HxImgUtil {

    /********单例模式*******/
    public static HxImgUtil Instance;

    public String UtilTag = "HxImgUtil";

    public LinkedHashMap<String, String> mImgFlow = new LinkedHashMap<>();

    public static HxImgUtil mObj() {
        return getInstance();
    }

    public HxImgUtil AddImgByUrl(String key, String val) {
        mImgFlow.put(key, val);
        return this;
    }

    public HxImgUtil AddImgByRes(String key, int val) {
        return AddImgByUrl(key, "" + val);
    }

    public void close() {
        mImgFlow.clear();
        mImgFlow = null;
        Instance = null;
        System.gc();
    }

    public String getImg(String key) {
        return mImgFlow.get(key);
    }

    public static synchronized void CreateObj() {
        if (Instance == null) {
            Instance = new HxImgUtil();
        }
    }

    public static HxImgUtil getInstance() {
        if (Instance == null) {
            CreateObj();
        }
        return Instance;
    }

}
