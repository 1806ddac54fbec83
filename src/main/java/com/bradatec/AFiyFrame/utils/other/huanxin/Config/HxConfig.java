/*
 * Static settings read by the huanxin code: the customer-service account id, an image value for it
 * (0 by default), and the class used to convert user info into HxUserInfoInterface.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.Config;

import com.bradatec.AFiyFrame.utils.other.huanxin.Impl.UserInfoToHxUserInfo;
import com.bradatec.AFiyFrame.utils.other.huanxin.Interface.HxUserInfoInterface;

public class HxConfig {

    public static String CustomerService = "service_admin";// 这个设置成管理员就行
    public  static int CustomerServiceImg = 0;// 管理中心图片显示
    public static Class<? extends HxUserInfoInterface> UserInfoConvertObj = UserInfoToHxUserInfo.class;

}
