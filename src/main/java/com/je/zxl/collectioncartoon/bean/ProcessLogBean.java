/*
 * Maps a production order's log answer in three levels: answer, data, then logs. Each log has a
 * time and a status, both kept as the strings the server sent.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data.logs lists the steps of a production order.
 */
public class ProcessLogBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * logs stays null if the answer lacks it, so loops over it need a check.
         */
        private List<LogsBean> logs;

        public List<LogsBean> getLogs() {
            return logs;
        }

        public static class LogsBean {

            private String created_at;
            private String status;

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
