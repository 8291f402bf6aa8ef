/*
 * Holds a response whose data is a list of follow records, each a create_date plus a nested
 * UserInfo.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

public class DesignerFollowListBean {

    public String code;
    public String message;
    public List<Data> data;

    /**
     * Data and UserInfo are non-static inner classes, so each instance keeps a reference to its
     * enclosing object; worksCount is the only int field.
     */
    public class Data {

        public String create_date;
        public UserInfo userInfo;

        public class UserInfo {

            public String level;
            public String nickname;
            public String realname;
            public String score;
            public String sex;
            public String uid;
            public String user_face;
            public int worksCount;

        }
    }
}
