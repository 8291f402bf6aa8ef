/*
 * Holds one parsed designer page for a visitor: the profile in UserInfoEntity, the lists of works,
 * posts and comments, and the isFollow flag. Each list entry is a small nested class with its own
 * fields. Reading a post's images, for example, goes getData().getPostList().get(i).getUrl_img().
 * Nothing in these classes writes the fields; their values come only from parsing.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data is a designer's public profile page.
 */
public class DesignerInfoNonLogin {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<WorksListEntity> worksList;
        private UserInfoEntity userInfo;
        private List<PostListEntity> postList;
        /**
         * isFollow is an int, not a boolean, and the class gives no meaning to its values.
         */
        private int isFollow;
        private List<CommentListEntity> commentList;

        public List<WorksListEntity> getWorksList() {
            return worksList;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public List<PostListEntity> getPostList() {
            return postList;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public List<CommentListEntity> getCommentList() {
            return commentList;
        }

        public static class CommentListEntity {

            private String text;
            /**
             * age is a number while sex is text.
             */
            private int age;
            private String sex;
            private String nickname;
            private String user_face;

            public String getText() {
                return text;
            }

            public int getAge() {
                return age;
            }

            public String getSex() {
                return sex;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_face() {
                return user_face;
            }
        }

        public static class PostListEntity {

            /**
             * Declared as ArrayList rather than List, so getUrl_img hands callers the concrete
             * type.
             */
            private ArrayList<String> url_img;

            public ArrayList<String> getUrl_img() {
                return url_img;
            }
        }

        public static class UserInfoEntity {

            private String note;
            private String user_face;
            private String nickname;
            /**
             * score and follower_count arrive as text, while level and is_verify are ints.
             */
            private String score;
            private String follower_count;
            private int level;
            private int is_verify;

            public String getNote() {
                return note;
            }

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getScore() {
                return score;
            }

            public String getFollower_count() {
                return follower_count;
            }

            public int getLevel() {
                return level;
            }

            public int getIs_verify() {
                return is_verify;
            }
        }

        public static class WorksListEntity {

            /**
             * One path per work, taken as text.
             */
            private String works_path;

            public String getWorks_path() {
                return works_path;
            }
        }
    }
}
