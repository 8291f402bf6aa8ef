/*
 * Models an invite page: data holds the invite url, the number of invited users, the income earned
 * and the list of those users. count is an int and reads 0 when missing, while income stays a
 * string and reads null.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data carries the invite link, count, income and invited users.
 */
public class InviteBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as it is parsed; nothing here makes its size match count, since the two come
         * from separate keys.
         */
        private List<ListBean> list;
        private int count;
        private String income;
        private String url;

        public List<ListBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }

        public String getIncome() {
            return income;
        }

        public String getUrl() {
            return url;
        }

        public static class ListBean {

            private String user_face;
            private String nickname;
            private String mobile;
            private String tp_name;

            public String getUser_face() {
                return user_face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTp_name() {
                return tp_name;
            }
        }
    }
}
