/*
 * Session state lives in two static fields mirrored to SpfUtils. The token is read lazily on the
 * first getToken call, and the user info is read when the class loads. Every setter writes memory
 * and storage together.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

/**
 * The logged-in user: token and user info, kept in SpfUtils so they last across restarts.
 */
public class UserComm {

    public static final String SPF_TOKEN = "UserComm_token";
    public static final String SPF_USER_INFO = "UserComm_userInfo";

    /** The last user info received; null while logged out. */
    public static Entity_UserInfo userInfo = SpfUtils.getInstance().ReadByObj(SPF_USER_INFO, Entity_UserInfo.class);

    private static String token;

    /** The saved token, "" while logged out. */
    public static String getToken() {
        if (token == null) {
            token = SpfUtils.getInstance().Read(SPF_TOKEN, "");
        }
        return token;
    }

    public static void saveUserToken(String userToken) {
        // Null becomes an empty string, which IsOnLine treats as logged out.
        token = userToken == null ? "" : userToken;
        SpfUtils.getInstance().Save(SPF_TOKEN, token);
    }

    public static void SetUserInfo(Entity_UserInfo info) {
        userInfo = info;
        SpfUtils.getInstance().SaveByObj(SPF_USER_INFO, info);
    }

    /** Logged in: a token is saved and the user info is known. */
    public static boolean IsOnLine() {
        return !TextUtils.isEmpty(getToken()) && userInfo != null;
    }

    /** Logs out: forgets the token and the user info. */
    public static void LoginOut() {
        // Set to an empty string rather than null, so getToken does not reread the key that was
        // just removed.
        token = "";
        userInfo = null;
        SpfUtils.getInstance().remove(SPF_TOKEN);
        SpfUtils.getInstance().remove(SPF_USER_INFO);
    }
}
