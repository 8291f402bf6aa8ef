/*
 * Models banner or discover entries, each with a web link, an image, a name and a nested type that
 * carries its own name and image. Nothing can be set and nothing is Serializable, so entries stay
 * in the screen that parsed them.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists banner or discover entries.
 */
public class FindBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String web_link;
        private String url_img;
        private String name;
        private TypeBean type;

        public String getWeb_link() {
            return web_link;
        }

        public String getUrl_img() {
            return url_img;
        }

        public String getName() {
            return name;
        }

        public TypeBean getType() {
            return type;
        }

        public static class TypeBean {

            private String name;
            private String url_img;

            public String getName() {
                return name;
            }

            public String getUrl_img() {
                return url_img;
            }
        }
    }
}
