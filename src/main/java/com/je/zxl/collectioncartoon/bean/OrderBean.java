/*
 * Models the user's design orders as a deep tree. Each DataBean joins a base record, the product
 * and the designer. The base holds the design order with its coupon, plus a list of production
 * orders, each with an address, a coupon and the chosen product options. Every type implements
 * Serializable because the whole bean travels in an Intent, so any new nested type must as well.
 * Money is held as strings that read null when missing. setData and setProduct are the only
 * setters, letting a caller swap the list or one entry's product after parsing.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's design orders; travels in an Intent.
 */
public class OrderBean implements Serializable {

    /**
     * getData hands out this list itself, so edits made through it and through setData both change
     * what a later Intent carries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * base, product and designer are each null when their key is missing; for example,
         * getBase().getDesign_order().getCoupon() throws NullPointerException if any level is
         * null, so check each level before going deeper.
         */
        private BaseBean base;
        private ProductBean product;
        private DesignerBean designer;

        public BaseBean getBase() {
            return base;
        }

        public ProductBean getProduct() {
            return product;
        }

        /**
         * Replaces this entry's product after parsing; the old ProductBean is no longer reached
         * from this entry.
         */
        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public DesignerBean getDesigner() {
            return designer;
        }

        public static class BaseBean implements Serializable {

            private String title;
            private String intro;
            private String styles;
            /**
             * styles and options stay plain strings here, unlike the structured product_options of
             * each production order.
             */
            private String options;
            /**
             * The design order and the production orders are separate records, each with its own
             * order_no, created_at, total_fees and coupon.
             */
            private DesignOrderBean design_order;
            private String origin;
            private String signature;
            /**
             * base has a total_fees of its own, beside those of the design order and of each
             * production order; nothing here sums or compares them.
             */
            private String total_fees;
            private String id;
            /**
             * Null when the key is missing and empty when the answer gives an empty list, so loops
             * over it must allow for both.
             */
            private List<ProcessOrdersBean> process_orders;
            private String status;
            /**
             * A primitive, so a missing need_notice key reads false.
             */
            private boolean need_notice;
            private String created_at;

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getStyles() {
                return styles;
            }

            public String getOptions() {
                return options;
            }

            public DesignOrderBean getDesign_order() {
                return design_order;
            }

            public String getOrigin() {
                return origin;
            }

            public String getSignature() {
                return signature;
            }

            public String getTotal_fees() {
                return total_fees;
            }

            public String getId() {
                return id;
            }

            public List<ProcessOrdersBean> getProcess_orders() {
                return process_orders;
            }

            public String getStatus() {
                return status;
            }

            public boolean isNeed_notice() {
                return need_notice;
            }

            public String getCreated_at() {
                return created_at;
            }

            public static class DesignOrderBean implements Serializable {

                private String expired_at;
                private String order_no;
                private String created_at;
                private String total_fees;
                private CouponBean coupon;

                public String getExpired_at() {
                    return expired_at;
                }

                public String getOrder_no() {
                    return order_no;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getTotal_fees() {
                    return total_fees;
                }

                public CouponBean getCoupon() {
                    return coupon;
                }

                /**
                 * A separate class from ProcessOrdersBean.CouponBean even though both hold only
                 * off_fees, so one cannot be assigned to the other.
                 */
                public static class CouponBean implements Serializable {

                    /**
                     * A string, so deducting it from total_fees needs both parsed (100 less 20
                     * gives 80); getCoupon returns null when the order has no coupon key.
                     */
                    private String off_fees;

                    public String getOff_fees() {
                        return off_fees;
                    }
                }
            }

            public static class ProcessOrdersBean implements Serializable {

                private String status;
                private AddressBean address;
                private String expired_at;
                /**
                 * product_price, product_count, post_fees and total_fees are separate strings, and
                 * nothing here derives total_fees from the others.
                 */
                private String product_price;
                private String product_count;
                private String post_fees;
                private CouponBean coupon;
                /**
                 * One entry per chosen option type, each with a list of selections that in turn
                 * hold lists of option strings, giving three levels of lists to walk.
                 */
                private List<ProductOptionsBean> product_options;
                private String order_no;
                private String created_at;
                private String order_id;
                private String total_fees;
                private String design_order_id;
                /**
                 * finished_at, like expired_at, reads null when its key is absent, so a display
                 * must handle null.
                 */
                private String finished_at;

                public String getStatus() {
                    return status;
                }

                public AddressBean getAddress() {
                    return address;
                }

                public String getExpired_at() {
                    return expired_at;
                }

                public String getProduct_price() {
                    return product_price;
                }

                public String getProduct_count() {
                    return product_count;
                }

                public String getPost_fees() {
                    return post_fees;
                }

                public CouponBean getCoupon() {
                    return coupon;
                }

                public List<ProductOptionsBean> getProduct_options() {
                    return product_options;
                }

                public String getOrder_no() {
                    return order_no;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getTotal_fees() {
                    return total_fees;
                }

                public String getDesign_order_id() {
                    return design_order_id;
                }

                public String getFinished_at() {
                    return finished_at;
                }

                /**
                 * One-line summary for logging.
                 */
                public String printData() {
                    // String concatenation prints null fields as the text null; for example,
                    // order_no A1 with no status or fees gives order_no=A1, status=null,
                    // total_fees=null.
                    return "order_no=" + order_no + ", status=" + status + ", total_fees=" + total_fees;
                }

                /**
                 * Delivery address of one production order; DesignOrderBean has no address field.
                 */
                public static class AddressBean implements Serializable {

                    private String address;
                    private String uname;
                    private String phone;

                    public String getAddress() {
                        return address;
                    }

                    public String getUname() {
                        return uname;
                    }

                    public String getPhone() {
                        return phone;
                    }
                }

                public static class CouponBean implements Serializable {

                    private String off_fees;

                    public String getOff_fees() {
                        return off_fees;
                    }
                }

                public static class ProductOptionsBean implements Serializable {

                    private TypeBean type;
                    private List<SelectBean> select;

                    public TypeBean getType() {
                        return type;
                    }

                    public List<SelectBean> getSelect() {
                        return select;
                    }

                    public static class SelectBean implements Serializable {

                        /**
                         * The innermost list of option strings. It and each level above it may be
                         * null, so walking type, select and option needs a check at each step.
                         */
                        private List<String> option;

                        public List<String> getOption() {
                            return option;
                        }
                    }

                    public static class TypeBean implements Serializable {

                        private String name;
                        private String img;

                        public String getName() {
                            return name;
                        }

                        public String getImg() {
                            return img;
                        }
                    }
                }
            }
        }

        /**
         * Holds only the nickname, unlike the designer types in the other beans, which also carry
         * face and uid.
         */
        public static class DesignerBean implements Serializable {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }

        public static class ProductBean implements Serializable {

            private String name;
            private String material;
            private String technics;
            private String price;
            private String product_img;
            /**
             * first_pay sits beside price as another string amount; nothing here relates the two.
             */
            private String first_pay;
            private String id;
            private TypeBean type;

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

            public String getFirst_pay() {
                return first_pay;
            }

            public String getId() {
                return id;
            }

            public TypeBean getType() {
                return type;
            }

            /**
             * Separate from ProductOptionsBean.TypeBean, which also has img; the two are not
             * interchangeable.
             */
            public static class TypeBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
