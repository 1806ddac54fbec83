/*
 * Records one income entry: amount, id, status, type and its display text, add and finish times,
 * the mobile it came from, and free-form remarks. All values are kept as set. incomeTypeStr is a
 * separate field, so nothing keeps it in step with incomeType.
 */
package com.zenroro.yy.model.income;

public class Entity_Income {

    public String addTime;
    public String finishTime;
    public String fromMobile;
    /**
     * 收益数额
     */
    public int incomeAmount;
    public String incomeId;
    /**
     * 1 等待 2 已发放
     */
    public int incomeStatus;
    /**
     * 收益类型 1 一级 2 二级 3 奖励
     */
    public int incomeType;
    public String incomeTypeStr;
    /**
     * Typed as Object, so any value can be stored here, and readers must check its actual type
     * before use.
     */
    public Object remarks;

    public String getAddTime() {
        return addTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    /**
     * The amount is an int, so it holds whole units only and cannot represent fractions.
     */
    public int getIncomeAmount() {
        return incomeAmount;
    }

    public String getIncomeId() {
        return incomeId;
    }

    /**
     * Returns the raw code; the setter does not reject values other than 1 and 2.
     */
    public int getIncomeStatus() {
        return incomeStatus;
    }

    public int getIncomeType() {
        return incomeType;
    }

    public String getIncomeTypeStr() {
        return incomeTypeStr;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public void setIncomeAmount(int incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public void setIncomeStatus(int incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    public void setIncomeTypeStr(String incomeTypeStr) {
        this.incomeTypeStr = incomeTypeStr;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }
}
