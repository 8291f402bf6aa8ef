/*
 * The two public fields are the keys of the request body, so renaming either changes what is sent.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Request body of a password login: pwd is the MD5 of the password.
 */
public class LoginUserBean {

    public String mobile;
    public String pwd;

    public LoginUserBean(String mobile, String pwd) {
        this.mobile = mobile;
        this.pwd = pwd;
    }
}
