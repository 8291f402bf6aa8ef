/*
 * Pairs a designer id with a list of final result strings, each behind a getter and setter.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

import java.util.List;

public class SubmitWorkBean {
    private String designerId;
    /**
     * Null until set. setFinalResult keeps the given list itself, so later changes to that list
     * show here.
     */
    private List<String> finalResult;

    @Override
    public String toString() {
        return "SubmitWorkBean{" +
                "designerId='" + designerId + '\'' +
                ", finalResult=" + finalResult +
                '}';
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public List<String> getFinalResult() {
        return finalResult;
    }

    public void setFinalResult(List<String> finalResult) {
        this.finalResult = finalResult;
    }
}
