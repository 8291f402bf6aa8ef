/*
 * Models the final result of a design order: a list of result image URLs, the designer who made
 * them and whether the order has been commented on. Nothing here is Serializable and nothing can
 * be set, so it serves only as the parsed answer in the screen that asked for it.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.ArrayList;

/**
 * Parsed from the whole answer; only data is read. data is the final result of a design order and its designer.
 */
public class FinalresultDesignerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<String> final_result;
        private DesignerBean designer;
        /**
         * A primitive, so a missing is_comment key reads false, the same as an explicit false.
         */
        private boolean is_comment;

        public ArrayList<String> getFinal_result() {
            return final_result;
        }

        public DesignerBean getDesigner() {
            return designer;
        }

        public boolean isIs_comment() {
            return is_comment;
        }

        public static class DesignerBean {

            private String uid;
            private String nickname;
            private String user_face;
            /**
             * level and score are kept as strings; comparing or summing them needs a parse, which
             * fails on null or non-numeric text.
             */
            private String level;
            private String score;
            private int is_verify;

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_face() {
                return user_face;
            }

            public String getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public int getIs_verify() {
                return is_verify;
            }
        }
    }
}
