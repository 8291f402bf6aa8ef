/*
 * Maps a list of system messages, each with an id, content and two date strings, create_date and
 * read_date.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists system messages.
 */
public class SystemMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * read_date is the only field with a setter, so it can be changed on the parsed object
         * without fetching the list again.
         */
        private String read_date;
        private String id;
        private String create_date;
        private String content;

        public String getRead_date() {
            return read_date;
        }

        public void setRead_date(String read_date) {
            this.read_date = read_date;
        }

        public String getId() {
            return id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getContent() {
            return content;
        }
    }
}
