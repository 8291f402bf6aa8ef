/*
 * Models a newly placed crowd-funding order. The outer holder and its data are both Serializable,
 * so the whole answer can go into a Bundle. The count and fees stay strings and read null when
 * missing. The two timestamps are longs and order_id is an int, so those read 0 when missing.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;

/**
 * Parsed from the whole answer; only data is read. data is a newly placed crowd-funding order; travels in a Bundle.
 */
public class HomeCrowOrdeBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String cf_product_count;
        private String total_fees;
        private long updated_at;
        private long created_at;
        private String order_no;
        private int order_id;

        public String getCf_product_count() {
            return cf_product_count;
        }

        public String getTotal_fees() {
            return total_fees;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_id() {
            return order_id;
        }
    }
}
