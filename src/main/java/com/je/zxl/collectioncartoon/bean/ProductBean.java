/*
 * Maps one product's detail answer: price, name, material, technics and image as strings, plus
 * add_info, a list of option groups. Each group pairs a TypeBean, which names and pictures the
 * group, with a list of SelectBean rows. A SelectBean has a name, an id, a required flag and its
 * option strings. Only SelectBean is Serializable, so a select list can be put in a Bundle on its
 * own while the rest of the product is not.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data is one product with its options (add_info).
 */
public class ProductBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * price is a String, so sums or comparisons need it parsed to a number first; id is a
         * String as well.
         */
        private String price;
        private String name;
        private String material;
        private String technics;
        private String product_img;
        private List<AddInfoBean> add_info;
        private String id;

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getMaterial() {
            return material;
        }

        public String getTechnics() {
            return technics;
        }

        public String getProduct_img() {
            return product_img;
        }

        public List<AddInfoBean> getAdd_info() {
            return add_info;
        }

        public String getId() {
            return id;
        }

        public static class AddInfoBean {

            private TypeBean type;
            private List<SelectBean> select;

            public TypeBean getType() {
                return type;
            }

            public List<SelectBean> getSelect() {
                return select;
            }

            /**
             * A select list travels in a Bundle to ProductAttrsSelectDialog.
             */
            public static class SelectBean implements Serializable {

                private String name;
                private String id;
                /**
                 * required is an int kept exactly as received; this class puts no meaning on its
                 * values.
                 */
                private int required;
                /**
                 * When a SelectBean goes into a Bundle this list is serialized with it, so it must
                 * be a serializable List such as ArrayList.
                 */
                private List<String> option;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public int getRequired() {
                    return required;
                }

                public List<String> getOption() {
                    return option;
                }
            }

            public static class TypeBean {

                private String name;
                private String img;
                private String id;

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
