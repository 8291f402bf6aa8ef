/*
 * Wraps a list of id strings.
 */
package com.je.zxl.collectioncartoon.bean;

import java.util.ArrayList;
import java.util.List;

public class IdsBean {
    /**
     * Starts as an empty list, so getIds is non-null until setIds is given null. getIds returns
     * the live list and setIds keeps the caller's list itself, so later changes on either side
     * show in the bean.
     */
    private List<String> ids = new ArrayList<>();

    public List<String> getIds() {
        return ids;
    }

    @Override
    public String toString() {
        return "IdsBean{" +
                "ids=" + ids +
                '}';
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
