/*
 * Holds the parsed coupon list. Each DataBean can travel between screens and sorts by coupon_money
 * through compareTo.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's coupons.
 */
public class CouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Amounts are in fen; create_time and expired_date are epoch seconds as text.
     */
    public static class DataBean implements Serializable, Comparable<DataBean> {

        private String coupon_type;
        private String full_condition;
        private String id;
        private String coupon_money;
        private String coupon_name;
        private String create_time;
        private String expired_date;

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getFull_condition() {
            return full_condition;
        }

        public String getId() {
            return id;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpired_date() {
            return expired_date;
        }

        /**
         * Natural order: larger coupon_money first, so the best coupon heads the picker lists.
         */
        @Override
        public int compareTo(DataBean o) {
            // The arguments are swapped to sort in descending order. For this = "500" and o =
            // "1000", Integer.compare(1000, 500) is 1, so this sorts after o. Equal amounts return
            // 0. A non-numeric amount makes parseInt throw NumberFormatException.
            return Integer.compare(Integer.parseInt(o.coupon_money), Integer.parseInt(coupon_money));
        }
    }
}
