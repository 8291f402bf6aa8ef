/*
 * Pairs a key with its display text. There is no constructor taking them, so both start null until
 * the caller sets them through the setters.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;

/**
 * A key and its display text (a bank picked in SelectBankActivity); travels in an Intent.
 */
public class KeyValue implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
