/*
 * Sets both fields once in the constructor. money is a String, so 12.50 yuan is passed as "1250".
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Request body of a withdrawal: money in fen and the target card number.
 */
public class WithdrawBean {

    public String money;
    public String card_number;

    public WithdrawBean(String money, String card_number) {
        this.money = money;
        this.card_number = card_number;
    }
}
