/*
 * Collects the server endpoints as string constants, each made of the base in AppConfig.URL and a
 * fixed path. Many are prefixes: the caller appends an id or a sub-path as the note above each one
 * says. Those ending in a slash take the id directly, while the others need a leading slash.
 * AppConfig.URL is not final, so each concatenation runs once, when this class initializes. A
 * later assignment to AppConfig.URL is not seen here, so the base must be settled before these
 * constants are first read.
 */
package com.je.zxl.collectioncartoon.utils;

/**
 * API endpoints, each on AppConfig.URL.
 */
public class AppUtils {

    /** 验证码: + mobile, param tp */
    public static final String API_MOBLE_CODE = AppConfig.URL + "/v1/0/sms/";
    /** 登录 (register flow) */
    public static final String API_LOGIN_URL = AppConfig.URL + "/v1/0/user/login";
    /** 登录 (password, code and third-party) */
    public static final String API_LOGIN_URL_1 = AppConfig.URL + "/v1/1/user/login";
    /** 注册 */
    public static final String API_REG_URL = AppConfig.URL + "/v1/0/user/register";
    /** 手机号是否可注册: + mobile */
    public static final String API_USER_CHECK_MOBILE = AppConfig.URL + "/v1/0/user/mobile/";
    /** 手机号是否可绑定: + mobile + "/bind" */
    public static final String API_USER_CHECK_MOBILE_V1 = AppConfig.URL + "/v1/1/user/mobile/";
    /** 昵称是否可用: + nickname */
    public static final String API_USER_CHECK_NICKNAME = AppConfig.URL + "/v1/0/user/nickname/";
    /** 用户: + uid + "/..." */
    public static final String API_ID_USER = AppConfig.URL + "/v1/0/user/";
    /**
     * Identical to API_ID_USER except for the version segment after /v1/.
     */
    public static final String API_ID_USER_1 = AppConfig.URL + "/v1/1/user/";
    /**
     * The same user path under another version segment.
     */
    public static final String API_ID_USER_2 = AppConfig.URL + "/v1/2/user/";
    /** 支付签名 */
    public static final String API_PAY_SING = AppConfig.URL + "/v1/0/pay/sign";
    /** 商品分类: + "/" + typeId + "/products" */
    public static final String API_COMM_TYPE = AppConfig.URL + "/v1/0/producttypes";
    /** 商品: + "/" + productId */
    public static final String API_PRODUCT = AppConfig.URL + "/v1/0/products";
    /** 商品: + productId */
    public static final String API_PRODUCT_1 = AppConfig.URL + "/v1/1/products/";
    /** 商品是否在售: + productId */
    public static final String API_PRODUCT_1_IF_ON = AppConfig.URL + "/v1/1/products/ifon/";
    /** 上传凭证 */
    public static final String API_OSS_TOKEN = AppConfig.URL + "/v1/0/oss/token";
    /** 设计师: + "/" + designerId + "/post" */
    public static final String API_DESIGN = AppConfig.URL + "/v1/0/designer";
    /** 成品秀: + "/" + showId + "/photo" */
    public static final String API_SHOW = AppConfig.URL + "/v1/0/show";
    /** 银行列表 */
    public static final String API_BANKCODE = AppConfig.URL + "/v1/0/bankcode";
    /** 发现 */
    public static final String API_QUERY_FIND = AppConfig.URL + "/v1/0/articles";
    /** 首页轮播 */
    public static final String API_HOME_BANNER = AppConfig.URL + "/v1/0/banners";
    /** 设计作品 */
    public static final String API_DESIGNORDERS = AppConfig.URL + "/v1/0/designorders";
    /** 众筹商品: + "/" + id */
    public static final String API_HOME_LIST = AppConfig.URL + "/v1/0/crowdfundings";
    /** 版本检查 */
    public static final String API_VERSION_CHECK = AppConfig.URL + "/v1/0/version/android";
    /** 举报: + typeId + "/" + id */
    public static final String API_REPORT = AppConfig.URL + "/v1/0/report/";
}
