package com.bradatec.AFiyFrame.utils.other.huanxin.Impl;

import com.bradatec.AFiyFrame.utils.other.huanxin.Interface.HxUserInfoInterface;

/**
 * Default user-info converter named by HxConfig.UserInfoConvertObj.
 */
public class UserInfoToHxUserInfo implements HxUserInfoInterface {
}
