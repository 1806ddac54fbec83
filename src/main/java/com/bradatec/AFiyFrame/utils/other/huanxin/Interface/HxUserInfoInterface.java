package com.bradatec.AFiyFrame.utils.other.huanxin.Interface;

/**
 * Type of the user-info converter that HxConfig.UserInfoConvertObj names.
 */
public interface HxUserInfoInterface {
}
