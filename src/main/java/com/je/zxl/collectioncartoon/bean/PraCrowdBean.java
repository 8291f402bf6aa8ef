/*
 * Models a list response made of an int code, a message and DataBean entries. Each entry carries a
 * price, buy_count, cover, status and material, plus a nested designer and user, each given by
 * nickname and face.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

public class PraCrowdBean {

    public int code;
    public String message;
    public List<DataBean> data;

    /**
     * DataBean has no toString of its own, so entries print in the default class-name-and-hash
     * form, while the nested designer and user types print their fields.
     */
    @Override
    public String toString() {
        return "PraCrowdBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * buy_count is the only int field; price and real_sells_no are kept as strings.
     */
    public static class DataBean {

        public int buy_count;
        public String cf_product_id;
        public DesignerBean designer;
        public String expired_at;
        public String final_post_cover;
        public String id;
        public String material;
        public String price;
        public String real_sells_no;
        public String status;
        public String technics;
        public String title;
        public UserBean user;

        public static class DesignerBean {

            public String nickname;
            public String user_face;

            @Override
            public String toString() {
                return "DesignerBean{" +
                        "nickname='" + nickname + '\'' +
                        ", user_face='" + user_face + '\'' +
                        '}';
            }
        }

        public static class UserBean {

            public String nickname;
            public String user_face;

            @Override
            public String toString() {
                return "UserBean{" +
                        "nickname='" + nickname + '\'' +
                        ", user_face='" + user_face + '\'' +
                        '}';
            }
        }
    }
}
