/*
 * Binds the views of the item_apply layout to public fields by @ViewInject id, and getRId names
 * that layout. Callers set the fields directly.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class Item_Apply_list  extends AbstractViewHolder {

    @ViewInject(rid = R.id.apply_item_tv_title)
    public TextView apply_item_tv_title;

    @ViewInject(rid = R.id.apply_item_tv_status)
    public TextView apply_item_tv_status;

    @ViewInject(rid = R.id.apply_item_iv_img)
    public ImageView apply_item_iv_img;

    @ViewInject(rid = R.id.apply_item_tv_technics)
    public TextView apply_item_tv_technics;

    /**
     * The id keeps the capital T in apply_item_tv_Textures, and the field mirrors it exactly.
     */
    @ViewInject(rid = R.id.apply_item_tv_Textures)
    public TextView apply_item_tv_Textures;

    @ViewInject(rid = R.id.apply_item_tv_num)
    public TextView apply_item_tv_num;

    /**
     * Item_crow_participation_list binds iv_user_heads and iv_designer_heads under the same ids,
     * both as BesselBorderHeadView.
     */
    @ViewInject(rid = R.id.iv_user_heads)
    public BesselBorderHeadView iv_user_heads;

    @ViewInject(rid = R.id.iv_designer_heads)
    public BesselBorderHeadView iv_designer_heads;

    @Override
    public int getRId() {
        return R.layout.item_apply;
    }
}
