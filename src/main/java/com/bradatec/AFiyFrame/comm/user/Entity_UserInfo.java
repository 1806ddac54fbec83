/*
 * Plain serializable model of the user profile that RequestUserInfo parses from the server
 * response and UserComm stores and persists. It has public fields plus getters and no logic.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;

/**
 * User info as sent by the server (request 10031, "baseInfo"). Amounts are kept as the server
 * writes them.
 */
public class Entity_UserInfo implements Serializable {

    public String userMobile;
    /** 1 = a bank card is bound. */
    public int bindStatus;
    public String inviterUrl;
    /**
     * Money fields are Strings exactly as received, so code that compares or adds them has to
     * parse them first.
     */
    public String totalBalance;
    public String balance;
    public String income;
    /** Withdrawal fee in percent. */
    public String fee;
    /** Member level 1..6. */
    public int vipLevel;
    public String contact;
    public String signAmount;
    /** Whether the user has checked in today. */
    public boolean signStatus;

    /**
     * The getters return the public fields directly, so reading a field and calling its getter
     * give the same value.
     */
    public String getUserMobile() {
        return userMobile;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getInviterUrl() {
        return inviterUrl;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getIncome() {
        return income;
    }

    public String getFee() {
        return fee;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getContact() {
        return contact;
    }

    public String getSignAmount() {
        return signAmount;
    }

    public boolean getSignStatus() {
        return signStatus;
    }
}
