/*
 * Describes one investment order: payable price, coupon discount, investment, return, term,
 * first-order rate bonus, product number and name, and order id, with creation, finish and
 * maturity times held as strings. It is Serializable, so the whole object can be written out by
 * Java serialization. No method works out actualPrice from investment and discountAmount; all
 * three are stored as given, so callers must not assume they agree.
 */
package com.zenroro.yy.model.order;

import java.io.Serializable;

public class Entity_Order implements Serializable {

    /**
     * 订单应支付金额
     */
    public int actualPrice;
    /**
     * 创建时间
     */
    public String addTime;
    /**
     * 优惠券金额
     */
    public int discountAmount;
    /**
     * 完成时间
     */
    public String finishTime;
    /**
     * 新用户首次投资利率加成
     */
    public double firstOrderRate;
    /**
     * 收益
     */
    public int interest;
    /**
     * 投资期限
     */
    public int investTerm;
    /**
     * 投资额
     */
    public int investment;
    /**
     * 到期时间
     */
    public String maturityTime;
    /**
     * 订单id
     */
    public String orderId;
    /**
     * 订单状态，1-待支付，2-支付中，3-支付成功，4-支付失败，5-取消支付
     */
    public int orderStatus;
    /**
     * 1 未到期 2 已到期 3 已冻结 4 已提前到期
     */
    public int orderTimeStatus;
    /**
     * 产品编号
     */
    public String productNO;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * Price, discount, interest and investment are ints and hold whole numbers only, while
     * firstOrderRate is a double.
     */
    public int getActualPrice() {
        return actualPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    /**
     * Returned as stored; this class never applies the rate to investment or interest.
     */
    public double getFirstOrderRate() {
        return firstOrderRate;
    }

    public int getInterest() {
        return interest;
    }

    public int getInvestTerm() {
        return investTerm;
    }

    public int getInvestment() {
        return investment;
    }

    /**
     * Time fields are plain strings with no parsing or format check here, so callers must parse
     * them before comparing.
     */
    public String getMaturityTime() {
        return maturityTime;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Payment status, coded 1 to 5. It tracks payment only, while getOrderTimeStatus tracks
     * maturity, and the two are set independently.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns a maturity code, documented as 1 to 4; the setter accepts any int.
     */
    public int getOrderTimeStatus() {
        return orderTimeStatus;
    }

    public String getProductNO() {
        return productNO;
    }

    public String getProductName() {
        return productName;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFirstOrderRate(double firstOrderRate) {
        this.firstOrderRate = firstOrderRate;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setInvestTerm(int investTerm) {
        this.investTerm = investTerm;
    }

    public void setInvestment(int investment) {
        this.investment = investment;
    }

    public void setMaturityTime(String maturityTime) {
        this.maturityTime = maturityTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTimeStatus(int orderTimeStatus) {
        this.orderTimeStatus = orderTimeStatus;
    }

    public void setProductNO(String productNO) {
        this.productNO = productNO;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
