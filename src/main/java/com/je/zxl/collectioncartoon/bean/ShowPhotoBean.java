/*
 * Maps the photo list of one artwork. Each DataBean carries one url_img string, and its setter
 * lets a DataBean be filled in by a caller as well as by parsing.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the photos of one artwork.
 */
public class ShowPhotoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String url_img;

        public String getUrl_img() {
            return url_img;
        }

        public void setUrl_img(String url_img) {
            this.url_img = url_img;
        }
    }
}
