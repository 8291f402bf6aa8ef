/*
 * Holds the answer to placing a design order. Callers take data, which holds the order number, id
 * and times, and pass that DataBean on in a Bundle. This works because both classes are
 * Serializable.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;

/**
 * Parsed from the whole answer; only data is read. data is a newly placed design order; travels in a Bundle.
 */
public class OrderPayBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String expired_at;
        private String order_no;
        /**
         * created_at is a long while expired_at is a String, so the two times need different
         * handling.
         */
        private long created_at;
        private int id;

        public String getExpired_at() {
            return expired_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }
    }
}
