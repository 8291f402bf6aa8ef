/*
 * Wraps one int flag; a missing if_on key reads 0, so an absent flag and an explicit 0 look alike.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data.if_on is 1 when the design may be put on sale.
 */
public class IsSaleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int if_on;

        public int getIf_on() {
            return if_on;
        }
    }
}
