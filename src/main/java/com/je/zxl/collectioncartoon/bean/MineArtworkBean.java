/*
 * Models the user's artworks, each with an id, two images, a name and an if_get value kept as a
 * string. Only count_img has a setter, so a caller can replace that image after parsing while
 * every other field keeps its parsed value.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's artworks.
 */
public class MineArtworkBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String old_img;
        private String count_img;
        private String name;
        private String if_get;

        public String getId() {
            return id;
        }

        public String getOld_img() {
            return old_img;
        }

        public String getCount_img() {
            return count_img;
        }

        public void setCount_img(String count_img) {
            this.count_img = count_img;
        }

        public String getName() {
            return name;
        }

        public String getIf_get() {
            return if_get;
        }
    }
}
