/*
 * Wraps one private uid string behind a getter and setter; it stays null until setUid is called.
 */
package com.je.zxl.collectioncartoon.bean;

public class UidBean {

    private String uid;

    @Override
    public String toString() {
        return "UidBean{" +
                "uid='" + uid + '\'' +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
