/*
 * Maps status code strings to fixed labels, with one switch per kind of order. The same code gives
 * different text in different methods; for example, "2" differs between getstaCode and
 * getCrowDetailsCode.
 */
package com.je.zxl.collectioncartoon.utils;

/**
 * Display text for the status codes the server sends; an unknown code gives "".
 */
public class AppCodeUtiles {

    /**
     * Design order (base) status.
     */
    public static String getstaCode(String code) {
        // A null code throws NullPointerException, since a switch on a String calls hashCode. Any
        // unknown code reaches default.
        switch (code) {
            case "1":
                return "待付款";
            case "2":
                return "待选定设计";
            case "3":
            // Several codes share one label through fall-through: 3, 130 and 132 all return the
            // same text.
            case "130":
            case "132":
                return "待选定作品";
            case "4":
            case "5":
                return "作品定稿";
            case "128":
                return "订单作废";
            case "129":
            case "131":
                return "订单关闭";
            default:
                return "";
        }
    }

    /**
     * Production (process order) status.
     */
    public static String getDesignStastu(String code) {
        switch (code) {
            // Codes 21 and 151 to 153 share one label through fall-through.
            case "21":
            case "151":
            case "152":
            case "153":
                return "待付款";
            case "22":
                return "已付款";
            case "23":
                return "制作中";
            case "24":
                return "已发货";
            case "25":
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Crowdfunding order status.
     */
    public static String getCrowDetailsCode(String code) {
        // These codes start again at 1 and do not depend on the codes used by getstaCode.
        switch (code) {
            case "1":
                return "待付款";
            case "2":
                return "已付款";
            case "3":
                return "已发货";
            case "4":
                return "已完成";
            case "5":
                return "已退款";
            default:
                return "";
        }
    }

    /**
     * Status of a crowdfunding the user takes part in.
     */
    public static String getstaCrowCode(String code) {
        // Only three codes have labels; any other code, including "0", gives "".
        switch (code) {
            case "1":
                return "众筹中";
            case "2":
                return "众筹成功";
            case "3":
                return "众筹失败";
            default:
                return "";
        }
    }
}
