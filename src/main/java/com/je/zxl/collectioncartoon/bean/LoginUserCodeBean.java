/*
 * Pairs a mobile string with a vcode. Both are set only by the constructor, which is the sole way
 * to create one, and toString prints both in quotes.
 */
package com.je.zxl.collectioncartoon.bean;

public class LoginUserCodeBean {

    public String mobile;
    public String vcode;

    public LoginUserCodeBean(String mobile, String vcode) {
        this.mobile = mobile;
        this.vcode = vcode;
    }

    @Override
    public String toString() {
        return "LoginUserCodeBean{" +
                "mobile='" + mobile + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
