/*
 * Holds a parsed list of bank cards, each with a bank name, a card number and an id, all as text.
 * Nothing in the class writes these fields.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * Parsed from the whole answer; only data is read. data lists the user's bank cards.
 */
public class BankBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bank_name;
        private String card_number;
        private String id;

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getId() {
            return id;
        }
    }
}
