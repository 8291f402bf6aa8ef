/*
 * Models a response whose data holds two lists, options and styles, with each item an id and a
 * name string.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

public class Tags {

    public int code;
    public String message;
    public Data data;

    public class Data {
        public List<Options> options;
        public List<Styles> styles;
    }

    /**
     * Options and Styles share a shape but are distinct non-static inner types, each tied to a
     * Tags instance.
     */
    public class Options {

        public String id;
        public String name;
    }

    public class Styles {

        public String id;
        public String name;
    }
}
