/*
 * Holds the chosen options for one option type, built on the client in the same shape as
 * ProductBean's add_info entries. It pairs a TypeBean naming the type with a list of SelectBean
 * rows, each carrying its chosen option strings. Callers fill the fields through setters and put
 * the objects into SubmitProcessOrderBean's productOptions, so these field names are what the
 * request body carries.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * The options chosen for one option type; sent inside SubmitProcessOrderBean.
 */
public class ProductOptionsBean {

    private TypeBean type;
    private List<SelectBean> select;

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public List<SelectBean> getSelect() {
        return select;
    }

    public void setSelect(List<SelectBean> select) {
        this.select = select;
    }

    public static class SelectBean {

        private String id;
        private String name;
        private int required;
        private List<String> option;

        /**
         * id has a setter but no getter; it is only written so that it goes out with the request.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public List<String> getOption() {
            return option;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }
    }

    public static class TypeBean {

        private String id;
        private String name;
        private String img;

        /**
         * TypeBean's id and img likewise are only set and never read back here.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
