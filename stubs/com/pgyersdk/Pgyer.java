// Stand-in for the Pgyer SDK (com.pgyersdk, a hosted crash/feedback service no registry serves):
// keeps the app id only; nothing is sent anywhere.
package com.pgyersdk;

public class Pgyer {
    static String appId;

    public static void setAppId(String id) {
        appId = id;
    }
}
