/*
 * Wraps the parsed coupon in two levels, data and then coupon, so callers reach it through
 * getData().getCoupon().
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data carries the coupon granted on confirming receipt.
 */
public class ConfirmProductBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            /**
             * Money, condition and expiry all arrive as text and must be parsed before any
             * arithmetic or date handling.
             */
            private String coupon_money;
            private String full_condition;
            private String expired_date;

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getFull_condition() {
                return full_condition;
            }

            public String getExpired_date() {
                return expired_date;
            }
        }
    }
}
