/*
 * Models a newly placed production order; the outer holder and data are both Serializable, so the
 * whole answer fits in a Bundle. Unlike the crowd-funding order, total_fees and product_count are
 * ints here, so a missing key reads 0 rather than null.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;

/**
 * Parsed from the whole answer; only data is read. data is a newly placed production order; travels in a Bundle.
 */
public class MakeProcessBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total_fees;
        private int product_count;
        private long expired_at;
        private long created_at;
        private String order_no;
        private int id;

        public int getTotal_fees() {
            return total_fees;
        }

        public int getProduct_count() {
            return product_count;
        }

        public long getExpired_at() {
            return expired_at;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getId() {
            return id;
        }
    }
}
