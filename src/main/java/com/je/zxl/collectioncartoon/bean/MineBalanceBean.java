/*
 * Reaches the balance two levels down, data and then base. Either level is null when the answer
 * omits it, so reading user_coin needs both checked.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data.base.user_coin is the wallet balance.
 */
public class MineBalanceBean {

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

            private String user_coin;

            public String getUser_coin() {
                return user_coin;
            }
        }
    }
}
