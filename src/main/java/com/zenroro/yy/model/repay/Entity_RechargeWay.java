/*
 * One recharge channel with its code, icon and availability flag; it is Serializable, so it can be
 * put into an Intent or a Bundle.
 */
package com.zenroro.yy.model.repay;

import java.io.Serializable;

/**
 * 充值渠道（银行或门店），Entity_Payment 的列表元素
 */
public class Entity_RechargeWay implements Serializable {
    /**
     * 渠道编码，如 BCA、Alfamart
     */
    public String code;
    /**
     * 渠道图标
     */
    public String img;
    /**
     * 是否可用
     */
    public boolean status;

    public String getCode() { return code; }

    public String getImg() { return img; }

    public boolean isStatus() { return status; }
}
