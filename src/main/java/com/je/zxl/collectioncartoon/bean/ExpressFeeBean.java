/*
 * Holds the delivery cost as a string under data.cost; a missing cost key or data object leaves
 * null, which callers must check before showing or parsing it.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data carries the delivery cost.
 */
public class ExpressFeeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cost;

        public String getCost() {
            return cost;
        }
    }
}
