/*
 * Maps a list answer of shown artworks. Each DataBean has an id, a name, love, count_img, new_img
 * and a nested UserBean with the owner's nickname and user_face.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the shown artworks.
 */
public class ShowBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * love is a String and the only field with a setter, so a caller can change it on the
         * parsed object without reloading the list. Any arithmetic on it needs it parsed to a
         * number first.
         */
        private String love;
        private String count_img;
        private UserBean user;
        private String new_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public String getCount_img() {
            return count_img;
        }

        public UserBean getUser() {
            return user;
        }

        public String getNew_img() {
            return new_img;
        }

        public static class UserBean {

            private String nickname;
            private String user_face;

            public String getNickname() {
                return nickname;
            }

            public String getUser_face() {
                return user_face;
            }
        }
    }
}
