/*
 * Holds the parsed list of product types, each with an id, a name and an image URL, all taken as
 * text. Nothing in the class writes these fields.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the product types.
 */
public class CommTypeBean2 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String url_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl_img() {
            return url_img;
        }
    }
}
