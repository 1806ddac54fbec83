/*
 * Global placeholder and error resource ids that AppUtil.setImgByUrl hands to Glide; setting
 * replaces both together.
 */
package com.bradatec.AFiyFrame.comm.info;

/**
 * Images shown while a picture loads and when it fails to load (0 = none).
 */
public class ImageLoadInfo {

    public static int LoadIngRes = 0;

    public static int ErrorRes = 0;

    public static void setting(int loadingRes, int errorRes) {
        LoadIngRes = loadingRes;
        ErrorRes = errorRes;
    }
}
