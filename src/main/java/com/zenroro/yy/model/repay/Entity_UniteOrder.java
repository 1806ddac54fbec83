/*
 * Result of the unified order call: the order id, the payment page URL, and the name, account,
 * amount and expiration date, all kept as strings. It is Serializable, so it can be passed to
 * another screen in an Intent.
 */
package com.zenroro.yy.model.repay;

import java.io.Serializable;

/**
 * 统一下单结果 (unifiedOrder)
 */
public class Entity_UniteOrder implements Serializable {
    public String orderId;
    /**
     * H5 支付页面
     */
    public String url;
    public String name;
    public String account;
    public String amount;
    public String expiration_date;

    public String getOrderId() { return orderId; }

    public String getUrl() { return url; }

    public String getName() { return name; }

    public String getAccount() { return account; }

    public String getAmount() { return amount; }

    public String getExpiration_date() { return expiration_date; }
}
