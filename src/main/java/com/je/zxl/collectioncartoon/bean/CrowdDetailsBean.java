/*
 * Holds one parsed crowd-funding entry: the product, the users' avatar URLs, the presale and real
 * sales counts, and the entry id. Only the nested product is Serializable, so that is the part
 * that can be put into a Bundle. The outer DataBean cannot.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data is one crowd-funding item.
 */
public class CrowdDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CrowdFundingProductBean crowd_funding_product;
        private List<String> users_avatar;
        /**
         * pre_sells_no is an int while real_sells_no is text, so comparing them needs
         * Integer.parseInt on the latter first.
         */
        private int pre_sells_no;
        private String real_sells_no;
        private String id;

        public CrowdFundingProductBean getCrowd_funding_product() {
            return crowd_funding_product;
        }

        public List<String> getUsers_avatar() {
            return users_avatar;
        }

        public int getPre_sells_no() {
            return pre_sells_no;
        }

        public String getReal_sells_no() {
            return real_sells_no;
        }

        public String getId() {
            return id;
        }

        /**
         * Travels in a Bundle to the order screens.
         */
        public static class CrowdFundingProductBean implements Serializable {

            private String cover_designer;
            private String title;
            private String price;
            private String id;
            /**
             * Serializing the product also writes final_post, so the list must be of a
             * serializable type.
             */
            private List<String> final_post;
            private String intro;
            /**
             * The getter keeps the field name after the is prefix, which gives isIs_favorite.
             */
            private boolean is_favorite;

            public String getCover_designer() {
                return cover_designer;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }

            public List<String> getFinal_post() {
                return final_post;
            }

            public String getIntro() {
                return intro;
            }

            public boolean isIs_favorite() {
                return is_favorite;
            }
        }
    }
}
