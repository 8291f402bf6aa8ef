/*
 * Wraps one jpush_regist_id string, which must be supplied at construction since no other
 * constructor exists.
 */
package com.je.zxl.collectioncartoon.bean;

public class JPushRegistrationIdBean {

    public String jpush_regist_id;

    public JPushRegistrationIdBean(String jpush_regist_id){
        this.jpush_regist_id = jpush_regist_id;
    }
}
