/*
 * Models a list response made of an int code, a message and a list of DataBean entries, each
 * naming a designer and a user through small nickname and face types. The toString methods nest,
 * so printing the outer bean prints every entry with its designer and user. printData logs one
 * pair of debug lines per entry.
 */
package com.je.zxl.collectioncartoon.bean;

import android.util.Log;

import java.util.List;

public class CrowdApplyBean {

    public int code;
    public String message;
    public List<DataBean> data;

    /**
     * List.toString calls each DataBean's toString in turn; a null list prints as null.
     */
    @Override
    public String toString() {
        return "CrowdApplyBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Writes nothing when data is null or empty. Otherwise it logs a "+1" line and whether that
     * entry is null for each entry, so three entries with one null give six lines, with true
     * appearing once.
     */
    public void printData(){
        if (data != null && data.size() != 0) {
            for (DataBean dataBean : data) {
                Log.d("CrowdApplyBean", "+1");
                Log.d("CrowdApplyBean","item==null?"+Boolean.toString(dataBean==null));
            }
        }
    }

    /**
     * Static nested, so it can be created without a CrowdApplyBean instance. sells_count is the
     * only int field; the rest are strings or nested beans.
     */
    public static class DataBean {

        public String cf_product_id;
        public DesignerBean designer;
        public String expired_at;
        public String final_post_cover;
        public String id;
        public String material;
        public String real_sells_no;
        public int sells_count;
        public String status;
        public String technics;
        public String title;
        public UserBean user;

        @Override
        public String toString() {
            return "DataBean{" +
                    "cf_product_id='" + cf_product_id + '\'' +
                    ", designer=" + designer +
                    ", expired_at='" + expired_at + '\'' +
                    ", final_post_cover='" + final_post_cover + '\'' +
                    ", id='" + id + '\'' +
                    ", material='" + material + '\'' +
                    ", real_sells_no='" + real_sells_no + '\'' +
                    ", sells_count=" + sells_count +
                    ", status='" + status + '\'' +
                    ", technics='" + technics + '\'' +
                    ", title='" + title + '\'' +
                    ", user=" + user +
                    '}';
        }

        /**
         * DesignerBean and UserBean hold the same two fields but are separate types.
         */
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
