/*
 * Gathers a production order before it is sent: address, count, product, total fee and the chosen
 * ProductOptionsBean groups. All are set through setters, and nothing is read back. The int fields
 * default to 0, so if a setter such as setAddressId is never called, the body carries 0 rather
 * than leaving the field out.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

import com.je.zxl.collectioncartoon.bean.ProductOptionsBean;
import java.util.List;

/**
 * Request body of a production order. couponId and productOptions stay null, and are left out
 * of the JSON, unless set.
 */
public class SubmitProcessOrderBean {

    private int addressId;
    private int count;
    private int productId;
    private int totalFees;
    private List<ProductOptionsBean> productOptions;
    private Integer couponId;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setTotalFees(int totalFees) {
        this.totalFees = totalFees;
    }

    public void setProductOptions(List<ProductOptionsBean> productOptions) {
        this.productOptions = productOptions;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }
}
