/*
 * Holds the single ImageView of the full-screen picture layout, tied to its id by @ViewInject,
 * with getRId returning R.layout.show_details_fragment.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

/**
 * 全屏图片展示
 */

public class Frag_ShowDetails extends AbstractViewHolder {
    @ViewInject(rid = R.id.show_details_img)
    public ImageView show_details_img;

    @Override
    public int getRId() {
        return R.layout.show_details_fragment;
    }
}
