/*
 * Describes the payment options. It holds a payment type, then a flag and a list of
 * Entity_RechargeWay entries for bank-card recharge, and the same pair for store recharge. The two
 * getUseFul methods filter each list down to the entries whose isStatus() is true. Each returns a
 * new list, but the entries in it are the same objects. Nothing here checks a flag against its
 * list.
 */
package com.zenroro.yy.model.repay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */

public class Entity_Payment implements Serializable {
    public int paymentType;

    /**
     * 能否进行银行卡充值
     */
    public boolean rechargeBankIs;

    public List<Entity_RechargeWay> rechargeBankList;

    /**
     * 能否进行门店充值
     */
    public boolean rechargeStoreIs;

    public List<Entity_RechargeWay> rechargeStoreList;

    public int getPaymentType() { return paymentType; }

    public List<Entity_RechargeWay> getRechargeBankList() { return rechargeBankList; }

    public List<Entity_RechargeWay> getRechargeStoreList() { return rechargeStoreList; }

    /**
     * Keeps the bank entries whose isStatus() is true, in their original order. For statuses true,
     * false, true it returns the first and third entries.
     */
    public List<Entity_RechargeWay> getUseFulBankList(){
        List<Entity_RechargeWay> bankList=new ArrayList<>();
        // A null or empty list skips the loop, so the result is an empty list and never null.
        if (getRechargeBankList()!=null&&getRechargeBankList().size()>0){
            for (int i = 0; i < getRechargeBankList().size(); i++) {
                if (getRechargeBankList().get(i).isStatus()){
                    bankList.add(getRechargeBankList().get(i));
                }
            }
        }
        return bankList;
    }

    /**
     * Applies the same status filter as getUseFulBankList to the store list, with the same empty
     * result for a null or empty list.
     */
    public List<Entity_RechargeWay> getUseFulStoreList(){
        List<Entity_RechargeWay> storeList=new ArrayList<>();
        if (getRechargeStoreList()!=null&&getRechargeStoreList().size()>0){
            for (int i = 0; i < getRechargeStoreList().size(); i++) {
                if (getRechargeStoreList().get(i).isStatus()){
                    storeList.add(getRechargeStoreList().get(i));
                }
            }
        }
        return storeList;
    }

    public boolean isRechargeBankIs() { return rechargeBankIs; }

    public boolean isRechargeStoreIs() { return rechargeStoreIs; }

    public void setPaymentType(int paymentType) { this.paymentType = paymentType; }

    public void setRechargeBankIs(boolean rechargeBankIs) { this.rechargeBankIs = rechargeBankIs; }

    public void setRechargeBankList(List<Entity_RechargeWay> rechargeBankList) { this.rechargeBankList = rechargeBankList; }

    public void setRechargeStoreIs(boolean rechargeStoreIs) { this.rechargeStoreIs = rechargeStoreIs; }

    public void setRechargeStoreList(List<Entity_RechargeWay> rechargeStoreList) { this.rechargeStoreList = rechargeStoreList; }
}
