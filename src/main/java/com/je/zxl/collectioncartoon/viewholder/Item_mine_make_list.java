/*
 * Binds a single TextView of the item_mine_make layout by @ViewInject id, and getRId names that
 * layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

public class Item_mine_make_list extends AbstractViewHolder {
    /**
     * The field item_find_text is bound to R.id.item_stylist, the same id that
     * Item_like_stylist_list binds as item_stylist.
     */
    @ViewInject(rid = R.id.item_stylist)
    public TextView item_find_text;

    @Override
    public int getRId() {
        return R.layout.item_mine_make;
    }
}
