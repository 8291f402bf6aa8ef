/*
 * Keeps string IDs for usage-statistics events, one per tracked screen or button, each equal to
 * its own field name. Callers pass them when reporting an event. The fields are public static but
 * not final, so any code can reassign them.
 */
package com.je.zxl.collectioncartoon.utils;

/**
 * 访问统计Id
 */
public class UmengEventIdConfig {

    /**
     * Value matches the field name, like every other entry here.
     */
    public static String HOME_DESIGN = "HOME_DESIGN";

    /**
     * 设计详情
     */
    public static String DETAILS_DESIGN = "DETAILS_DESIGN";

    /**
     * 原创商品
     */
    public static String PRIMARY_PRODUCT = "PRIMARY_PRODUCT";

    /**
     * 商品详情
     */
    public static String PRODUCT_DETAILS = "PRODUCT_DETAILS";

    /**
     * 添加描述,选择相册或拍照(统计次数)
     */
    public static String ADD_DESCRIBE = "ADD_DESCRIBE";

    /**
     * 快速录入(统计次数)
     */
    public static String QUICK_ENTRY = "QUICK_ENTRY";

    /**
     * 我的设计列表
     */
    public static String MY_DESIGN = "MY_DESIGN";

    /**
     * 订单详情
     */
    public static String ORDER_DETAILS = "ORDER_DETAILS";

    /**
     * 设计流程图 中的支付定金按钮
     */
    public static String DEPOSIT_PAYMENT = "DEPOSIT_PAYMENT";

    /**
     * 原创商品详情页底部的提交订单按钮
     */
    public static String SUBMIT_ORDER = "SUBMIT_ORDER";

    /**
     * QQ登录
     */
    public static String QQ_LOGIN = "QQ_LOGIN";

    /**
     * 微信登录
     */
    public static String WEIXIN_LOGIN = "WEIXIN_LOGIN";
    /**
     * 新浪登录
     */
    public static String WEIBO_LOGIN = "WEIBO_LOGIN";
    /**
     * 第三方绑定手机页面
     */
    public static String THIRD_BINDING = "THIRD_BINDING";

    /**
     * 账号密码注册
     */
    public static String REGISTER = "REGISTER";
    /**
     * 原创商品底部聊聊按钮，聊聊数量统计（原创商品详情聊一聊按钮点击的数量)
     */
    public static String CHAT_COUNT = "CHAT_COUNT";
    /**
     * Value matches the field name.
     */
    public static String PRODUCT_TYPE = "PRODUCT_TYPE";

}
