/*
 * Declares the views of one selectable works row. Each field carries its view id in @ViewInject
 * and getRId names the row layout; the holder sets nothing on the views itself.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

/**
 * Holds one row of R.layout.item_mine_select_works (a submission of works to pick from).
 */
public class Item_mine_select_works_list extends AbstractViewHolder {
    @ViewInject(rid = R.id.works_ll_img)
    public LinearLayout works_ll_img;

    @ViewInject(rid = R.id.select_item)
    public View selectItem;

    /**
     * A list nested inside the row, so whoever fills the row must give it its own layout manager
     * and adapter.
     */
    @ViewInject(rid = R.id.rv_grid_image)
    public RecyclerView gridImageRecyclerView;

    @ViewInject(rid = R.id.works_img_select)
    public ImageView works_img_select;

    @ViewInject(rid = R.id.works_tv_time)
    public TextView works_tv_time;

    @ViewInject(rid = R.id.works_tv_time_name)
    public TextView works_tv_time_name;

    @Override
    public int getRId() {
        return R.layout.item_mine_select_works;
    }
}
