/*
 * Holds a product's loan figures as a Serializable value object. Money amounts and rate bounds are
 * doubles, and the default term is an int. The allowed amount and term options are a list of
 * Entity_LoanRange, and the product's requirements are an Entity_NeedInfoType. It computes
 * nothing: actualAmount, adminAmount, interestAmount and payAmount are stored as given, no code
 * here ties them together, and none checks minInterestRate against maxInterestRate. Every field
 * object must be serializable too, or serializing an instance with that field set fails with
 * NotSerializableException.
 */
package com.zenroro.yy.model.product;

import com.bradatec.AFiyFrame.comm.user.Entity_NeedInfoType;

import java.io.Serializable;
import java.util.List;

/**
 * 产品的借款数据
 */

public class Entity_ProductLoan implements Serializable {
    /**
     * 实际金额
     */
    public double actualAmount;

    /**
     * 平台管理费
     */
    public double adminAmount;

    /**
     * 默认借款金额
     */
    public double defaultAmount;

    /**
     * 默认借款期限
     */
    public int defaultTerm;

    /**
     * 利息
     */
    public double interestAmount;

    /**
     * 该产品的借款范围
     */
    public List<Entity_LoanRange> loanRange;

    /**
     * 最大利息
     */
    public double maxInterestRate;

    /**
     * 最小利息
     */
    public double minInterestRate;

    /**
     * 该产品的自有属性要求
     */
    public Entity_NeedInfoType needInfoType;

    /**
     * 还款金额
     */
    public double payAmount;

    /**
     * 产品Id
     */
    public String productId;

    public double getActualAmount() { return actualAmount; }

    public double getAdminAmount() { return adminAmount; }

    public double getDefaultAmount() { return defaultAmount; }

    public int getDefaultTerm() { return defaultTerm; }

    public double getInterestAmount() { return interestAmount; }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object.
     */
    public List<Entity_LoanRange> getLoanRange() {
        return loanRange;
    }

    public double getMaxInterestRate() { return maxInterestRate; }

    public double getMinInterestRate() { return minInterestRate; }

    public Entity_NeedInfoType getNeedInfoType() { return needInfoType; }

    public double getPayAmount() { return payAmount; }

    public String getProductId() { return productId; }

    public void setActualAmount(double actualAmount) { this.actualAmount = actualAmount; }

    public void setAdminAmount(double adminAmount) { this.adminAmount = adminAmount; }

    /**
     * Takes a double, while Entity_ProductDetail holds its default amount as an int.
     */
    public void setDefaultAmount(double defaultAmount) { this.defaultAmount = defaultAmount; }

    public void setDefaultTerm(int defaultTerm) { this.defaultTerm = defaultTerm; }

    public void setInterestAmount(double interestAmount) { this.interestAmount = interestAmount; }

    public void setLoanRange(List<Entity_LoanRange> loanRange) {
        this.loanRange = loanRange;
    }

    public void setMaxInterestRate(double maxInterestRate) { this.maxInterestRate = maxInterestRate; }

    public void setMinInterestRate(double minInterestRate) { this.minInterestRate = minInterestRate; }

    /**
     * Stores the reference as given, and a null value is accepted and returned unchanged by
     * getNeedInfoType.
     */
    public void setNeedInfoType(Entity_NeedInfoType needInfoType) { this.needInfoType = needInfoType; }

    public void setPayAmount(double payAmount) { this.payAmount = payAmount; }

    public void setProductId(String productId) { this.productId = productId; }
}
