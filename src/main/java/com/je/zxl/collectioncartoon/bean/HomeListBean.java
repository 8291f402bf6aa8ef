/*
 * Models the crowd-funding items of the home page: each DataBean joins the designer, the user, the
 * product, and the item's own id and share count. DataBean and every type under it implement
 * Serializable because the detail screen receives a DataBean through an Intent; the outer list
 * holder is never sent. All values come from parsing, as there are no setters.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the crowd-funding items of the home page.
 */
public class HomeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Travels in an Intent to the detail screen.
     */
    public static class DataBean implements Serializable {

        private DesignerBean designer;
        private UserBean user;
        private CrowdFundingProductBean crowd_funding_product;
        private String id;
        /**
         * An int, so a missing shared_count reads 0, while every other field here reads null when
         * its key is missing.
         */
        private int shared_count;

        public DesignerBean getDesigner() {
            return designer;
        }

        public UserBean getUser() {
            return user;
        }

        public CrowdFundingProductBean getCrowd_funding_product() {
            return crowd_funding_product;
        }

        public String getId() {
            return id;
        }

        public int getShared_count() {
            return shared_count;
        }

        public static class CrowdFundingProductBean implements Serializable {

            /**
             * price stays a string: showing it needs no parse, but any sum or comparison does, and
             * that parse fails on null or non-numeric text.
             */
            private String price;
            private String type;
            private String title;
            /**
             * The designer's and the user's covers are separate fields, and either can be null on
             * its own when the answer omits it.
             */
            private String cover_designer;
            private String cover_user;
            private String technics;
            private String material;

            public String getPrice() {
                return price;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getCover_designer() {
                return cover_designer;
            }

            public String getCover_user() {
                return cover_user;
            }

            public String getTechnics() {
                return technics;
            }

            public String getMaterial() {
                return material;
            }
        }

        /**
         * Carries uid, which UserBean lacks, so only the designer can be singled out by id.
         */
        public static class DesignerBean implements Serializable {

            private String user_face;
            private String nickname;
            private String uid;

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUid() {
                return uid;
            }
        }

        public static class UserBean implements Serializable {

            private String user_face;
            private String nickname;

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
