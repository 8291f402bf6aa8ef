/*
 * Binds the status text, time text, a Button and an image of the item_processlog_list layout to
 * public fields by @ViewInject id, and getRId names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

public class Item_ProcessLog_list extends AbstractViewHolder {

    @ViewInject(rid = R.id.processlog_item_status )
    public TextView processlog_item_status;

    @ViewInject(rid = R.id.processlog_item_time)
    public TextView processlog_item_time;

    @ViewInject(rid = R.id.processlog_item_bt)
    public Button processlog_item_bt;

    /**
     * This is the only id in the class without the processlog_item prefix.
     */
    @ViewInject(rid = R.id.log_img_bar)
    public ImageView log_img_bar;

    @Override
    public int getRId() {
        return R.layout.item_processlog_list;
    }
}
