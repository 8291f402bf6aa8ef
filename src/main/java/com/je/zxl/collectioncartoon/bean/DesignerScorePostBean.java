/*
 * Carries a score and comment for one design order and designer, with the ids as ints.
 */
package com.je.zxl.collectioncartoon.bean;

public class DesignerScorePostBean {

    public int design_order_id;
    public int designer_id;
    public int score;
    public String comment;
}
