/*
 * Carries a single tag_uid string; it is marked deprecated, so any use of it draws deprecation
 * warnings.
 */
package com.je.zxl.collectioncartoon.bean;

@Deprecated
public class FollowDesignerReqBean {

    public String tag_uid;
}
