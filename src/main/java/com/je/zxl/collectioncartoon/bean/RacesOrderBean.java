/*
 * Models a response whose data is a list of entries, each with content text, a created_at string,
 * a list of url strings and a detailed designer record. Every class in the nest implements
 * Serializable, which Java serialization needs for each object reachable from the root. The urls
 * list must also be a serializable list implementation for the whole graph to serialize.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

public class RacesOrderBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    /**
     * With no declared serialVersionUID, Java derives one from the class shape. Adding or removing
     * fields changes it, and copies serialized before the change then fail to read back.
     */
    public static class DataBean implements Serializable {

        public String content;
        public String created_at;
        public DesignerBean designer;
        public String id;
        public List<String> urls;

        /**
         * Every designer field is a string except is_verify.
         */
        public static class DesignerBean implements Serializable {

            public String birthday;
            public String city;
            public String coin_state;
            public String country;
            public String county;
            public String isFollowCount;
            public String language;
            public String last_date;
            public String last_login_ip;
            public String level;
            public String nickname;
            public String note;
            public String promise_coin;
            public String province;
            public String realname;
            public String reg_date;
            public String score;
            public String score_state;
            public String sex;
            public String uid;
            public String user_coin;
            public String user_face;
            public String user_state;
            public int is_verify;

            /**
             * Lists every field. Strings are quoted, so a null one prints as 'null' inside the
             * quotes, while is_verify is unquoted; for example a null nickname and is_verify 1
             * give nickname='null' and is_verify=1.
             */
            @Override
            public String toString() {
                return "DesignerBean{" +
                        "birthday='" + birthday + '\'' +
                        ", city='" + city + '\'' +
                        ", coin_state='" + coin_state + '\'' +
                        ", country='" + country + '\'' +
                        ", county='" + county + '\'' +
                        ", isFollowCount='" + isFollowCount + '\'' +
                        ", language='" + language + '\'' +
                        ", last_date='" + last_date + '\'' +
                        ", last_login_ip='" + last_login_ip + '\'' +
                        ", level='" + level + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", note='" + note + '\'' +
                        ", promise_coin='" + promise_coin + '\'' +
                        ", province='" + province + '\'' +
                        ", realname='" + realname + '\'' +
                        ", reg_date='" + reg_date + '\'' +
                        ", score='" + score + '\'' +
                        ", score_state='" + score_state + '\'' +
                        ", sex='" + sex + '\'' +
                        ", uid='" + uid + '\'' +
                        ", user_coin='" + user_coin + '\'' +
                        ", user_face='" + user_face + '\'' +
                        ", user_state='" + user_state + '\'' +
                        ", is_verify=" + is_verify +
                        '}';
            }
        }
    }
}
