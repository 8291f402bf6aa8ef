/*
 * Models the finished design orders on the home page as a tree of read-only holders. Each
 * DataEntity joins a designer, the ordering user, a product with its type, two cover images and a
 * list of URLs. There are only getters, so every value comes from parsing; a key missing from the
 * answer leaves its field null, or 0 for is_verify. Because a DataEntity is sent whole in an
 * Intent, every type nested in it implements Serializable too, while the outer list holder is
 * never sent and does not.
 */
package com.je.zxl.collectioncartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists finished design orders shown on the home page.
 */
public class DesignordersBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Travels in an Intent to the detail screen.
     */
    public static class DataEntity implements Serializable {

        private String updated_at;
        private DesignerEntity designer;
        private ProductEntity product;
        private UserEntity user;
        private String title;
        private String intro;
        /**
         * getUrls hands out this same list, so a caller that edits it changes the entry that later
         * travels to the detail screen.
         */
        private List<String> urls;
        private String share_url;
        private String product_id;
        private CoversEntity covers;

        public String getUpdated_at() {
            return updated_at;
        }

        public DesignerEntity getDesigner() {
            return designer;
        }

        public ProductEntity getProduct() {
            return product;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public List<String> getUrls() {
            return urls;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getProduct_id() {
            return product_id;
        }

        public CoversEntity getCovers() {
            return covers;
        }

        /**
         * Must stay Serializable: writing a DataEntity into an Intent serializes every object it
         * reaches, and one non-serializable member would make that write throw
         * NotSerializableException.
         */
        public static class CoversEntity implements Serializable {

            private String left;
            private String right;

            public String getLeft() {
                return left;
            }

            public String getRight() {
                return right;
            }
        }

        public static class DesignerEntity implements Serializable {

            private String uid;
            private String user_face;
            private String nickname;
            /**
             * An int, so an answer without is_verify reads as 0, the same as an explicit 0.
             */
            private int is_verify;

            public String getUid() {
                return uid;
            }

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }

            public int getIs_verify() {
                return is_verify;
            }
        }

        public static class ProductEntity implements Serializable {

            private String name;
            private TypeEntity type;
            private String technics;
            private String material;
            private String product_img;

            public String getName() {
                return name;
            }

            public TypeEntity getType() {
                return type;
            }

            public String getTechnics() {
                return technics;
            }

            public String getMaterial() {
                return material;
            }

            public String getProduct_img() {
                return product_img;
            }

            /**
             * A further level under product; getType returns null when the answer has no type, so
             * reading its name needs a null check first.
             */
            public static class TypeEntity implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class UserEntity implements Serializable {

            private String user_face;
            private String nickname;

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
