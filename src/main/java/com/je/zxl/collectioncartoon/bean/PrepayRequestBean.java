/*
 * Collects the product, style, coupon and chosen option ids with title, intro, origin and
 * signature text, and is Serializable. Serializing it also needs optionIds to hold a serializable
 * list implementation.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

public class PrepayRequestBean implements Serializable {

    public String intro;
    public String origin;
    public int productId;
    public String signature;
    public int styleId;
    public String title;
    public int couponId;
    public List<Integer> optionIds;
}
