/*
 * Models a designer's posts as a list of entries, each holding only a list of image URLs, with no
 * setter on either level.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists a designer's posts.
 */
public class DesigninfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<String> url_img;

        public ArrayList<String> getUrl_img() {
            return url_img;
        }
    }
}
