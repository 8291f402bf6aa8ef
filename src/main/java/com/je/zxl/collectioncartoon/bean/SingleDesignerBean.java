/*
 * Maps one designer's answer in three parts. designer is the profile, with nickname, level, score,
 * face image, is_verify and uid. designer_posts is a list of posts, each with a creation time and
 * a list of image URLs. base carries only a status string. Everything is read through getters;
 * nothing is set after parsing.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data is one designer with posts for a design order.
 */
public class SingleDesignerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private DesignerBean designer;
        private List<DesignerPostsBean> designer_posts;
        private BaseBean base;

        public DesignerBean getDesigner() {
            return designer;
        }

        public List<DesignerPostsBean> getDesigner_posts() {
            return designer_posts;
        }

        public BaseBean getBase() {
            return base;
        }

        public static class BaseBean {

            private String status;

            public String getStatus() {
                return status;
            }
        }

        public static class DesignerBean {

            private String nickname;
            private String level;
            private String score;
            private String user_face;
            /**
             * is_verify is the one int in DesignerBean; level, score and uid are Strings, so
             * numeric comparisons on them need parsing first.
             */
            private int is_verify;
            private String uid;

            public String getNickname() {
                return nickname;
            }

            public String getLevel() {
                return level;
            }

            public String getScore() {
                return score;
            }

            public String getUser_face() {
                return user_face;
            }

            public int getIs_verify() {
                return is_verify;
            }

            public String getUid() {
                return uid;
            }
        }

        public static class DesignerPostsBean {

            /**
             * urls is a list, so one post can carry several images; it stays null if the key is
             * absent.
             */
            private List<String> urls;
            private String created_at;

            public List<String> getUrls() {
                return urls;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
