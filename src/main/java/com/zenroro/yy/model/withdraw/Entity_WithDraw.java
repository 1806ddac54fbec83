/*
 * Holds one withdrawal record: the bank account, holder name and opening bank it went to, add and
 * finish times as strings, an int amount and cash status, a remark and an order id. The fields are
 * public, with matching getters and setters and no checks, so times are never parsed and any
 * status int is accepted.
 */
package com.zenroro.yy.model.withdraw;

public class Entity_WithDraw {
    public String addTime;
    public String bankAccount;
    public String bankUserName;
    /**
     * This field name carries into getFinishime and setFinishime, so renaming the field or its
     * accessors breaks every caller that uses those names.
     */
    public String finishime;
    public String openBank;
    public String remark;
    /**
     * An int, so a withdrawal amount here has no fractional part.
     */
    public int withdrawsAmount;
    public int withdrawsCashStatus;
    public String withdrawsOrderId;

    public String getAddTime() { return addTime; }

    public String getBankAccount() { return bankAccount; }

    public String getBankUserName() { return bankUserName; }

    public String getFinishime() { return finishime; }

    public String getOpenBank() { return openBank; }

    public String getRemark() { return remark; }

    public int getWithdrawsAmount() { return withdrawsAmount; }

    public int getWithdrawsCashStatus() { return withdrawsCashStatus; }

    public String getWithdrawsOrderId() { return withdrawsOrderId; }

    public void setAddTime(String addTime) { this.addTime = addTime; }

    public void setBankAccount(String bankAccount) { this.bankAccount = bankAccount; }

    public void setBankUserName(String bankUserName) { this.bankUserName = bankUserName; }

    public void setFinishime(String finishime) { this.finishime = finishime; }

    public void setOpenBank(String openBank) { this.openBank = openBank; }

    public void setRemark(String remark) { this.remark = remark; }

    public void setWithdrawsAmount(int withdrawsAmount) { this.withdrawsAmount = withdrawsAmount; }

    public void setWithdrawsCashStatus(int withdrawsCashStatus) { this.withdrawsCashStatus = withdrawsCashStatus; }

    public void setWithdrawsOrderId(String withdrawsOrderId) { this.withdrawsOrderId = withdrawsOrderId; }
}
