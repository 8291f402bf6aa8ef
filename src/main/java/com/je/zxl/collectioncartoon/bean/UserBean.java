/*
 * Models a response with code and message strings and a Data record of profile fields, every one a
 * String, including user_coin and user_score.
 */
package com.je.zxl.collectioncartoon.bean;

public class UserBean {

    public String code;
    public String message;
    public Data data;

    /**
     * Non-static inner class, so each Data keeps a reference to its enclosing UserBean, and
     * creating one directly needs an existing UserBean.
     */
    public class Data {

        public String birthday;
        public String city;
        public String coin_state;
        public String country;
        public String county;
        public String language;
        public String last_date;
        public String last_login_ip;
        public String nickname;
        public String note;
        public String province;
        public String realname;
        public String reg_date;
        public String score_state;
        public String sex;
        public String uid;
        public String user_coin;
        public String user_face;
        public String user_score;
        public String user_state;
    }
}
