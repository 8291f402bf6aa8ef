/*
 * Pairs an order id with a remind flag; the constructor's orderId argument fills the field named
 * id.
 */
package com.je.zxl.collectioncartoon.bean;

public class OrderRemindBean {

    public String id;
    public boolean remind;

    /**
     * Leaves id null and remind false.
     */
    public OrderRemindBean() {
    }

    public OrderRemindBean(String orderId, boolean remind) {
        this.id = orderId;
        this.remind = remind;
    }
}
