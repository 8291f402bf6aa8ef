/*
 * Pairs an action string with a design_id; the no-argument constructor leaves both null.
 */
package com.je.zxl.collectioncartoon.bean;

public class JPushMsgBean {

    public String action;
    public String design_id;

    public JPushMsgBean(){}

    public JPushMsgBean(String action,String design_id){
        this.action = action;
        this.design_id = design_id;
    }
}
