/*
 * One step of the payment guide, with its number and its text.
 */
package com.zenroro.yy.model.repay;

/**
 * 支付指引的一步 (getBankText)
 */
public class Entity_BankText {
    public int number;
    public String text;

    public int getNumber() { return number; }

    public String getText() { return text; }
}
