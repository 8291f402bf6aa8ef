/*
 * Maps the address list answer. Each DataBean is one address with contact name, phone, address
 * text, type name, id and default flag. Only DataBean is Serializable, so a single chosen address
 * can travel between screens on its own.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's delivery addresses.
 */
public class SiteBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Travels in Intents and Bundles as the chosen address.
     */
    public static class DataBean implements Serializable {

        /**
         * is_default is a String, not a boolean, so callers compare it as text.
         */
        private String is_default;
        private String phone;
        private String address;
        private String uname;
        private String id;
        private String type_name;

        public String getIs_default() {
            return is_default;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getUname() {
            return uname;
        }

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
