/*
 * Holds the order details to submit for one product: id, quantity, total, address, a note and a
 * list of chosen ProductOptionsBean entries, each behind a getter and setter. Values are stored
 * exactly as given. No method checks that totalFees matches count or that count is positive.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

import com.je.zxl.collectioncartoon.bean.ProductOptionsBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;

import java.util.List;

public class SubmitProcessBean {
    private String productId;//	产品Id
    private int count;//	购买数量
    private int totalFees;//	总价
    private SiteBean.DataBean address;//	物流地址
    private String note;//	备注

    /**
     * getProductOptions returns null until setProductOptions is called.
     */
    private List<ProductOptionsBean> productOptions;

    /**
     * Prints the options through List.toString, so each ProductOptionsBean appears through its own
     * toString.
     */
    @Override
    public String toString() {
        return "SubmitProcessBean{" +
                "productId='" + productId + '\'' +
                ", count=" + count +
                ", totalFees=" + totalFees +
                ", address=" + address +
                ", note='" + note + '\'' +
                ", productOptions=" + productOptions +
                '}';
    }

    public List<ProductOptionsBean> getProductOptions() {
        return productOptions;
    }

    /**
     * Keeps the caller's list rather than a copy, so adding to it afterwards changes this bean.
     */
    public void setProductOptions(List<ProductOptionsBean> productOptions) {
        this.productOptions = productOptions;
    }

    public SiteBean.DataBean getAddress() {
        return address;
    }

    public void setAddress(SiteBean.DataBean address) {
        this.address = address;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(int totalFees) {
        this.totalFees = totalFees;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
