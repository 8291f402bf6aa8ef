/*
 * Turns a FindBean answer into the list of image URLs that MyVpAdapter pages through, in the same
 * order.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;

import com.je.zxl.collectioncartoon.bean.FindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner pager: one image page per FindBean entry, showing its url_img.
 */
public class HomeViewPagerAdapter extends MyVpAdapter {

    public HomeViewPagerAdapter(Context context, FindBean info) {
        super(context, urlsOf(info));
    }

    /**
     * Static because it runs inside the super call, before the instance exists. info and its data
     * must be non-null.
     */
    private static List<String> urlsOf(FindBean info) {
        List<String> urls = new ArrayList<>();
        for (FindBean.DataBean dataBean : info.getData()) {
            urls.add(dataBean.getUrl_img());
        }
        return urls;
    }
}
