/*
 * Follows the same pattern as Item_mine_select_works_list but declares only the image grid and the
 * two time texts, with no selection views.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

/**
 * Holds one row of R.layout.item_mine_select_works_new (a submission of works, read-only).
 */
public class Item_mine_select_works_list_new extends AbstractViewHolder {
    /**
     * A nested list; it needs its own layout manager and adapter.
     */
    @ViewInject(rid = R.id.rv_grid_image)
    public RecyclerView gridImageRecyclerView;

    @ViewInject(rid = R.id.works_tv_time)
    public TextView works_tv_time;

    @ViewInject(rid = R.id.works_tv_time_name)
    public TextView works_tv_time_name;

    @Override
    public int getRId() {
        return R.layout.item_mine_select_works_new;
    }
}
