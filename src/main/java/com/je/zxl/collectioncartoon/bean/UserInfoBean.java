/*
 * Holds a logged-in user in two parts: info, a flat InfoBean of profile strings, and token.
 * InfoBean has getters for only some fields, such as uid, nickname, user_face and mobile; the
 * rest, like reg_date or user_state, are read straight from the public fields. SharedInfo stores
 * the whole object as JSON, so renaming or retyping a field changes how previously stored JSON
 * maps back.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * The data part of a login answer: the user and the auth token. SharedInfo stores it as JSON.
 * Fields are public because callers read them directly as well as through the getters.
 */
public class UserInfoBean {

    public InfoBean info;
    public String token;

    public InfoBean getInfo() {
        return info;
    }

    public String getToken() {
        return token;
    }

    public static class InfoBean {

        public String uid;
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
        public String user_coin;
        public String user_face;
        public String user_score;
        public String user_state;
        public String mobile;
        /**
         * age is the only int in InfoBean: if the key is missing it stays 0, whereas the String
         * fields stay null.
         */
        public int age;
        public String easemob_user;
        public String easemob_pwd;

        public String getUid() {
            return uid;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince() {
            return province;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_face() {
            return user_face;
        }

        public String getMobile() {
            return mobile;
        }

        public int getAge() {
            return age;
        }

        public String getEasemob_user() {
            return easemob_user;
        }

        public String getEasemob_pwd() {
            return easemob_pwd;
        }
    }
}
