/*
 * Holds a response's code and message, plus a user_coin string reached through
 * data.base.user_coin.
 */
package com.je.zxl.collectioncartoon.bean;

public class BalanceBean {

    public String code;
    public String message;
    public Data data;

    public class Data {

        public Base base;

        public class Base {

            public String user_coin;

        }
    }
}
