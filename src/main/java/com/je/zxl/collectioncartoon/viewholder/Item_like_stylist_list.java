/*
 * Binds the views of the item_stylist layout to public fields by @ViewInject id, and getRId names
 * that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class Item_like_stylist_list extends AbstractViewHolder {

    @ViewInject(rid = R.id.ll_item)
    public LinearLayout llItem;

    @ViewInject(rid = R.id.tv_delete)
    public TextView tvDelete;

    @ViewInject(rid = R.id.besselBorderHeadView)
    public BesselBorderHeadView besselBorderHeadView;

    /**
     * Item_mine_make_list binds the same id, R.id.item_stylist, but under the field name
     * item_find_text.
     */
    @ViewInject(rid = R.id.item_stylist)
    public TextView item_stylist;

    @ViewInject(rid = R.id.tv_score)
    public TextView tvScore;

    @ViewInject(rid = R.id.tv_level)
    public TextView tvLevel;

    @ViewInject(rid = R.id.tv_number)
    public TextView tvNumber;

    @Override
    public int getRId() {
        return R.layout.item_stylist;
    }

}
