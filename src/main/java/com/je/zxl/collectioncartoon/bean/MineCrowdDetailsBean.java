/*
 * Models one of the user's crowd-funding items: data holds its expiry and status, the product
 * shown for it, and the list of orders placed on it, each with its own delivery address. Nothing
 * here is Serializable or settable, so it serves only the screen that parsed it. Every scalar
 * field is a string, prices and counts included, so a missing key reads null rather than 0, and
 * any arithmetic needs a parse first.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data is one of the user's crowd-funding items with its orders.
 */
public class MineCrowdDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String expired_at;
        private CrowdFundingProductBean crowd_funding_product;
        /**
         * The item's status, separate from each order's status below; the two are parsed from
         * different levels, and nothing here keeps them in step.
         */
        private String status;
        /**
         * Null when the key is missing and empty when the answer gives an empty list, so code that
         * walks it should check for both.
         */
        private List<CrowdFundingOrdersBean> crowd_funding_orders;

        public String getExpired_at() {
            return expired_at;
        }

        public CrowdFundingProductBean getCrowd_funding_product() {
            return crowd_funding_product;
        }

        public String getStatus() {
            return status;
        }

        public List<CrowdFundingOrdersBean> getCrowd_funding_orders() {
            return crowd_funding_orders;
        }

        public static class CrowdFundingOrdersBean {

            private AddressBean address;
            private String status;
            private String created_at;
            /**
             * Unit price, count and total_fees are three separate strings. Nothing here checks
             * that total_fees equals price times count; a price of 10 and a count of 3 need not
             * come with a total of 30.
             */
            private String cf_product_price;
            private String channel;
            private String cf_product_count;
            private String order_no;
            private String total_fees;

            public AddressBean getAddress() {
                return address;
            }

            public String getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCf_product_price() {
                return cf_product_price;
            }

            public String getChannel() {
                return channel;
            }

            public String getCf_product_count() {
                return cf_product_count;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getTotal_fees() {
                return total_fees;
            }

            /**
             * Delivery address of one order; getAddress returns null when the answer gives none.
             */
            public static class AddressBean {

                private String uname;
                private String phone;
                private String address;
                private String city;

                public String getUname() {
                    return uname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAddress() {
                    return address;
                }

                public String getCity() {
                    return city;
                }
            }
        }

        public static class CrowdFundingProductBean {

            private String cover_designer;
            private String marked_count;
            private String price;
            private String title;

            public String getCover_designer() {
                return cover_designer;
            }

            public String getMarked_count() {
                return marked_count;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
