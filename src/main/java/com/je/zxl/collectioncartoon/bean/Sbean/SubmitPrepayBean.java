/*
 * Gathers a product id, price and count as strings, an address of type SiteBean.DataBean and an
 * int total, each behind a getter and setter. Nothing here computes totalFees from price and
 * count; each value is whatever the caller sets.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

import com.je.zxl.collectioncartoon.bean.SiteBean;

public class SubmitPrepayBean {

    private String cfProductId;
    private String cfProductPrice;
    private String cfProductCount;
    private SiteBean.DataBean address;
    /**
     * The only numeric field; it stays 0 until setTotalFees is called.
     */
    private int totalFees;

    /**
     * Null fields print as null, and the address prints through its own toString.
     */
    @Override
    public String toString() {
        return "SubmitPrepayBean{" +
                "cfProductId='" + cfProductId + '\'' +
                ", cfProductPrice='" + cfProductPrice + '\'' +
                ", cfProductCount='" + cfProductCount + '\'' +
                ", address=" + address +
                ", totalFees='" + totalFees + '\'' +
                '}';
    }

    public int getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(int totalFees) {
        this.totalFees = totalFees;
    }

    public String getCfProductId() {
        return cfProductId;
    }

    public void setCfProductId(String cfProductId) {
        this.cfProductId = cfProductId;
    }

    public String getCfProductPrice() {
        return cfProductPrice;
    }

    public void setCfProductPrice(String cfProductPrice) {
        this.cfProductPrice = cfProductPrice;
    }

    public String getCfProductCount() {
        return cfProductCount;
    }

    public void setCfProductCount(String cfProductCount) {
        this.cfProductCount = cfProductCount;
    }

    public SiteBean.DataBean getAddress() {
        return address;
    }

    /**
     * Stores the caller's object rather than a copy, so later edits to it show through this bean.
     */
    public void setAddress(SiteBean.DataBean address) {
        this.address = address;
    }
}
