/*
 * Holds one string, the signed order string handed on to the payment call.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Parsed from the whole answer; only data is read. data is the signed Alipay order string.
 */
public class PayInfoBean {

    private String data;

    public String getData() {
        return data;
    }
}
