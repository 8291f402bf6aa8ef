/*
 * Reaches the wallet amounts under data and then base. user_coin is a string and reads null when
 * missing, while user_cashing and user_revenue are ints and read 0.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data.base holds the wallet amounts.
 */
public class MineWalletBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BaseBean base;

        public BaseBean getBase() {
            return base;
        }

        public static class BaseBean {

            private int user_cashing;
            private String user_coin;
            private int user_revenue;

            public int getUser_cashing() {
                return user_cashing;
            }

            public String getUser_coin() {
                return user_coin;
            }

            public int getUser_revenue() {
                return user_revenue;
            }
        }
    }
}
