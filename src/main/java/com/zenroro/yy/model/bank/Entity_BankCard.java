/*
 * Holds one bank card record as public fields with matching getters and setters: card number, card
 * id, account holder, opening bank, icon, owning user id, bind status and a default flag. No
 * method checks or changes a value. Every setter stores its argument as given, and every getter
 * returns the stored field.
 */
package com.zenroro.yy.model.bank;

import java.io.Serializable;

public class Entity_BankCard implements Serializable{

    /**
     * 银行卡号
     */
    public String bankAccount;
    /**
     * 银行卡号id
     */
    public String bankCardId;
    /**
     * 银行户主
     */
    public String bankUserName;
    /**
     * 状态，0代表在申请中（正常显示数据即可），1代表审核通过（正常显示数据即可），2代表驳回，3代表销户（以上两种状态无需正常显示数据）
     */
    public int bindStatus;

    /**
    * 是否默认卡
    * */
    public boolean defaultCard;
    /**
     * 银行图标
     */
    public String img;
    /**
     * 开户行
     */
    public String openBank;
    /**
     * 用户id
     */
    public String userId;


    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    /**
     * Returns the raw status code. Nothing here keeps it in the 0 to 3 range, so callers that
     * decide whether to show the data must test the value themselves.
     */
    public int getBindStatus() {
        return bindStatus;
    }

    public String getImg() {
        return img;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A card whose flag was never set reads false, the Java default for boolean fields.
     */
    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
