/*
 * Holds shared folder paths and turns relative picture addresses into full ones, using the root
 * url of the current network config.
 */
package com.bradatec.AFiyFrame.comm.net;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;

/**
 * Paths and addresses shared by the picture and download helpers; the paths are filled by
 * AFiyFrame.init.
 */
public class NetCommInfo {

    /** Folder for compressed pictures. */
    public static String CompressPath;
    /** Folder in the gallery (DCIM) where pictures are saved. */
    public static String DCIM_PHOTOPath;
    /** The app's own segment of DCIM_PHOTOPath. */
    public static String DCIM_PHOTOPathItem;

    /**
     * Full address of a picture: addresses with a scheme and absolute file paths stay as they are,
     * a relative one gets the root url of the current net config in front, as IRequest._url does.
     */
    public static String ReadNetImg(String url) {
        // Null or empty input is returned unchanged, as are addresses that contain :// and
        // absolute paths that start with /.
        if (TextUtils.isEmpty(url) || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        // No separator is added: root R and img/a.png give R followed directly by img/a.png.
        return NetUtilFactory.getInstance().getCurrNetConfig().RootUrl() + url;
    }
}
