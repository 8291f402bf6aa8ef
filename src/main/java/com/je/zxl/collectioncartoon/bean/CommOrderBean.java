/*
 * Holds the parsed list of orderable products. Each DataBean carries the name, material, technics,
 * price, images and ids, and can be passed whole between screens.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the products a design can be ordered for.
 */
public class CommOrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Travels in Intents and Bundles as the chosen product. price and firstPay are in fen.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String material;
        private String technics;
        private String price;
        private String product_img;
        /**
         * firstPay is an int while price is text, so comparing the two needs a parse first. Both
         * are in fen: 100 is one yuan.
         */
        private int firstPay;
        private String type_id;
        private String id;
        /**
         * Serializing a DataBean also writes this list, so it must be of a serializable List type.
         */
        private List<String> more_img;

        public String getName() {
            return name;
        }

        public String getMaterial() {
            return material;
        }

        public String getTechnics() {
            return technics;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_img() {
            return product_img;
        }

        public int getFirstPay() {
            return firstPay;
        }

        public String getType_id() {
            return type_id;
        }

        public String getId() {
            return id;
        }

        public List<String> getMore_img() {
            return more_img;
        }
    }
}
