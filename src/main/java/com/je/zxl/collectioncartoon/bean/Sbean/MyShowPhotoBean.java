/*
 * Has only setters: a caller fills showId and the list of image strings, and the object is sent as
 * written.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

import java.util.List;

/**
 * Request body: the photos added to one artwork.
 */
public class MyShowPhotoBean {

    private String showId;
    private List<String> img;

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
