/*
 * Carries a password, a number and a vcode as public strings.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

public class ForgetrPasswordBean {
    public String pwd;
    public String Number;
    public String vcode;

    public ForgetrPasswordBean() {
    }

    /**
     * The mobile argument is stored in the field Number, and the parameter order (mobile, pwd,
     * vcode) differs from the field order.
     */
    public ForgetrPasswordBean(String mobile, String pwd,String vcode) {
        this.Number = mobile;
        this.pwd = pwd;
        this.vcode = vcode;
    }

    /**
     * Prints Number and pwd; vcode is not included.
     */
    @Override
    public String toString() {
        return "LoginUserBean{" +
                "mobile=" + Number +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}
