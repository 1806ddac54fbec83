/*
 * Describes one product listing: name, id, cover image, manager name, type, apply count, holding
 * terms, minimum rate, minimum purchase amount, a detail address, a multiplier, labels and a
 * composite score. Values are stored exactly as set, and no method works out one value from
 * another or checks a range.
 */
package com.zenroro.yy.model.home;

import java.util.List;

public class Entity_Product {
    /**
     * 申请人数
     * */
    public int applyCount;
    /**
     * 持有期限
     * */
    public int loanTerm;
    /**
     * 管理人名称
     * */
    public String managerName;
    /**
     * 产品id
     * */
    public String productId;
    /**
     * 封面图
     * */
    public String productImg;
    /**
     * 产品名称
     * */
    public String productName;
    /**
     * 产品类型
     * */
    public int productType;
    /**
     * 最高持有期限
     * */
    public int maxLoanTerm;
    /**
     * 最低利率
     * */
    public double minInterestRate;
    /**
     * 最低起购额度
     * */
    public int minLoanAmount;
    /**
     * 产品详细说明地址
     * */
    public String downloadURL;
    /**
     * 收益倍数
     * */
    public int interest;
    /**
     * 标签列表
     * */
    public List<String> labels;
    /**
     * 综合评分
     * */
    public double compositeScore;

    public int getApplyCount() {
        return applyCount;
    }

    /**
     * Composite score and minimum rate are doubles and can hold fractions. The terms, counts,
     * amount and multiplier are ints and hold whole numbers only.
     */
    public double getCompositeScore() {
        return compositeScore;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public int getInterest() {
        return interest;
    }

    /**
     * Returns the stored label list itself, or null if none was set, so a caller that edits it
     * changes this product's labels.
     */
    public List<String> getLabels() {
        return labels;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    public String getManagerName() {
        return managerName;
    }

    /**
     * Kept apart from loanTerm, and no code here requires loanTerm to stay at or below this
     * maximum.
     */
    public int getMaxLoanTerm() {
        return maxLoanTerm;
    }

    public double getMinInterestRate() {
        return minInterestRate;
    }

    /**
     * A whole-number amount. This class sets no unit for it, so the value must match whatever the
     * source sends.
     */
    public int getMinLoanAmount() {
        return minLoanAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCompositeScore(double compositeScore) {
        this.compositeScore = compositeScore;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show up
     * through getLabels.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setMaxLoanTerm(int maxLoanTerm) {
        this.maxLoanTerm = maxLoanTerm;
    }

    public void setMinInterestRate(double minInterestRate) {
        this.minInterestRate = minInterestRate;
    }

    public void setMinLoanAmount(int minLoanAmount) {
        this.minLoanAmount = minLoanAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
