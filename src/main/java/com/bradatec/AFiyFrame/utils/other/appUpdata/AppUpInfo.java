/*
 * Holds the full address of the app version check and a short path fragment for the update check.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

public class AppUpInfo
{
    public static final String UpAppUrl = "http://api.update-service.example/app/version/update";
    /**
     * 升级信息截取Url
     */
    public static final String ShrotUpAppUrl = "version/update";
}
