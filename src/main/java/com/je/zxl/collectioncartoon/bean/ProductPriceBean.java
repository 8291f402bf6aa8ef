/*
 * Wraps a single int, first_pay. For example, 1250 means 12.50 yuan; an int cannot hold fractions
 * of a fen.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data.first_pay is the deposit after a coupon, in fen.
 */
public class ProductPriceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int first_pay;

        public int getFirst_pay() {
            return first_pay;
        }
    }
}
