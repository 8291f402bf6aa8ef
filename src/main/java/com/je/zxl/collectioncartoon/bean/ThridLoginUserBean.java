/*
 * Pairs a pt string with a thirdid. Both are set through the two-argument constructor or left null
 * by the empty one, and toString prints both.
 */
package com.je.zxl.collectioncartoon.bean;

public class ThridLoginUserBean {

    public String pt;
    public String thirdid;

    public ThridLoginUserBean() {
    }

    public ThridLoginUserBean(String pt, String thirdid) {
        this.pt = pt;
        this.thirdid = thirdid;
    }

    @Override
    public String toString() {
        return "ThridLoginUserBean{" +
                "pt='" + pt + '\'' +
                ", thirdid='" + thirdid + '\'' +
                '}';
    }
}
