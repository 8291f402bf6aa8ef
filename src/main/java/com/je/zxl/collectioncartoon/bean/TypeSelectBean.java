/*
 * Has the same fields as ProductBean's SelectBean but adds setters. A row can be built by copying
 * id, name and required, and option is filled in with the chosen strings later.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.List;

/**
 * One select row of ProductAttrsSelectDialog; option stays null until something is chosen.
 */
public class TypeSelectBean {

    private String id;
    private String name;
    private int required;
    private List<String> option;

    public String getId() {
        return id;
    }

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

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setOption(List<String> option) {
        this.option = option;
    }
}
