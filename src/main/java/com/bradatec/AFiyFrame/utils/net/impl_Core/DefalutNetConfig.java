/*
 * Default config whose only override names "data" as the DataKey.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;

/**
 * 默认的网络配置项类
 *
 */
public class DefalutNetConfig extends INetConfig
{
    @Override
    public String DataKey()
    {
    	return "data";
    }
}
