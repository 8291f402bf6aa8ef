/*
 * Models the user's favorite crowd-funding items: each DataBean joins the crowd_funding record
 * (id, expiry and share count) to the product shown for it. DataBean and both nested types
 * implement Serializable because a DataBean is sent to the detail screen in an Intent. Every value
 * comes from parsing; shared_count reads 0 when missing and every other field reads null.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's favorite crowd-funding items.
 */
public class LikeCommBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Travels in an Intent to the detail screen.
     */
    public static class DataBean implements Serializable {

        private CrowdFundingBean crowd_funding;
        private CrowdFundingProductBean crowd_funding_product;

        public CrowdFundingBean getCrowd_funding() {
            return crowd_funding;
        }

        public CrowdFundingProductBean getCrowd_funding_product() {
            return crowd_funding_product;
        }

        public static class CrowdFundingBean implements Serializable {

            /**
             * Distinct from CrowdFundingProductBean's id: the two are parsed from different
             * objects, and nothing here ties them together.
             */
            private String id;
            private String expired_at;
            private int shared_count;

            public String getId() {
                return id;
            }

            public String getExpired_at() {
                return expired_at;
            }

            public int getShared_count() {
                return shared_count;
            }
        }

        public static class CrowdFundingProductBean implements Serializable {

            private String id;
            private String designer_user_face;
            private String user_user_face;
            /**
             * marked_count stays a string, unlike the int shared_count above, so counting with it
             * needs a parse that fails on null or non-numeric text.
             */
            private String marked_count;
            private String title;
            private String price;
            private String final_post_cover;

            public String getId() {
                return id;
            }

            public String getDesigner_user_face() {
                return designer_user_face;
            }

            public String getUser_user_face() {
                return user_user_face;
            }

            public String getMarked_count() {
                return marked_count;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getFinal_post_cover() {
                return final_post_cover;
            }
        }
    }
}
