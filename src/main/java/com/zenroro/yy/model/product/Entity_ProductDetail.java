/*
 * Holds one product's detail record as public fields with matching getters and setters, and has no
 * logic or validation. Amounts, terms and counts are ints, while audit time, composite score and
 * pass rate are doubles. Ids, names, image, download link and maturity time are strings. Its
 * loanRange list uses Entity_LoanRange, the same type Entity_ProductLoan holds, so the amount and
 * term options have one shape in both. Unlike those two classes, it does not implement
 * Serializable.
 */
package com.zenroro.yy.model.product;

import java.util.List;

public class Entity_ProductDetail {

    public int applyCount;
    public double aveAuditTime;
    public double compositeScore;
    /**
     * An int here, while Entity_ProductLoan keeps its default amount as a double, so copying a
     * value from there into this field must narrow it.
     */
    public int defaultAmount;
    public int defaultTerm;
    public String downloadURL;
    /**
     * Holds only whole numbers, so a fractional value cannot be kept in this field.
     */
    public int interest;
    /**
     * Null until set, like every reference field here, and no getter swaps in an empty list.
     */
    public List<String> labels;
    /**
     * Returned and stored as the same list reference, so a change made through getLoanRange alters
     * this object.
     */
    public List<Entity_LoanRange> loanRange;
    public int loanTerm;
    public String managerName;
    public String maturityTime;
    /**
     * Nothing here keeps minLoanAmount at or below maxAmount, and both fields default to 0 when
     * they are never set.
     */
    public int maxAmount;
    public int minLoanAmount;
    public int newExclusive;
    public double passRate;
    public String productId;
    public String productImg;
    public String productNO;
    public String productName;
    public int productType;
    public int surplusAmount;
    public int termUnit;

    public int getApplyCount() { return applyCount; }

    public double getAveAuditTime() { return aveAuditTime; }

    public double getCompositeScore() { return compositeScore; }

    public int getDefaultAmount() { return defaultAmount; }

    public int getDefaultTerm() { return defaultTerm; }

    public String getDownloadURL() { return downloadURL; }

    public int getInterest() { return interest; }

    public List<String> getLabels() { return labels; }

    public List<Entity_LoanRange> getLoanRange() {
        return loanRange;
    }

    public int getLoanTerm() { return loanTerm; }

    public String getManagerName() { return managerName; }

    public String getMaturityTime() { return maturityTime; }

    public int getMaxAmount() { return maxAmount; }

    public int getMinLoanAmount() { return minLoanAmount; }

    public int getNewExclusive() { return newExclusive; }

    public double getPassRate() { return passRate; }

    public String getProductId() { return productId; }

    public String getProductImg() { return productImg; }

    public String getProductNO() { return productNO; }

    public String getProductName() { return productName; }

    public int getProductType() { return productType; }

    public int getSurplusAmount() { return surplusAmount; }

    public int getTermUnit() { return termUnit; }

    public void setApplyCount(int applyCount) { this.applyCount = applyCount; }

    public void setAveAuditTime(double aveAuditTime) { this.aveAuditTime = aveAuditTime; }

    public void setCompositeScore(double compositeScore) { this.compositeScore = compositeScore; }

    public void setDefaultAmount(int defaultAmount) { this.defaultAmount = defaultAmount; }

    public void setDefaultTerm(int defaultTerm) { this.defaultTerm = defaultTerm; }

    public void setDownloadURL(String downloadURL) { this.downloadURL = downloadURL; }

    public void setInterest(int interest) { this.interest = interest; }

    public void setLabels(List<String> labels) { this.labels = labels; }

    public void setLoanRange(List<Entity_LoanRange> loanRange) {
        this.loanRange = loanRange;
    }

    public void setLoanTerm(int loanTerm) { this.loanTerm = loanTerm; }

    public void setManagerName(String managerName) { this.managerName = managerName; }

    public void setMaturityTime(String maturityTime) { this.maturityTime = maturityTime; }

    public void setMaxAmount(int maxAmount) { this.maxAmount = maxAmount; }

    public void setMinLoanAmount(int minLoanAmount) { this.minLoanAmount = minLoanAmount; }

    public void setNewExclusive(int newExclusive) { this.newExclusive = newExclusive; }

    public void setPassRate(double passRate) { this.passRate = passRate; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductImg(String productImg) { this.productImg = productImg; }

    public void setProductNO(String productNO) { this.productNO = productNO; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductType(int productType) { this.productType = productType; }

    public void setSurplusAmount(int surplusAmount) { this.surplusAmount = surplusAmount; }

    public void setTermUnit(int termUnit) { this.termUnit = termUnit; }
}
