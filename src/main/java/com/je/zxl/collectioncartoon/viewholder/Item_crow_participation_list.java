/*
 * Binds the views of the item_participation layout to public fields by @ViewInject id, and getRId
 * names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

/**
 * The shape follows Item_Apply_list, using a participation_item prefix. A buy-count text and two
 * money texts take the place of the single count text, and it returns its own layout.
 */
public class Item_crow_participation_list  extends AbstractViewHolder {

    @ViewInject(rid = R.id.participation_item_tv_title)
    public TextView participation_item_tv_title;

    @ViewInject(rid = R.id.participation_item_tv_status)
    public TextView participation_item_tv_status;

    @ViewInject(rid = R.id.participation_item_iv_img)
    public ImageView participation_item_iv_img;

    @ViewInject(rid = R.id.participation_item_tv_technics)
    public TextView participation_item_tv_technics;

    @ViewInject(rid = R.id.participation_item_tv_Textures)
    public TextView participation_item_tv_Textures;

    @ViewInject(rid = R.id.participation_item_tv_buy_count)
    public TextView participation_item_tv_buy_count;

    @ViewInject(rid = R.id.participation_item_tv_money)
    public TextView participation_item_tv_money;

    @ViewInject(rid = R.id.participation_item_tv_money_count)
    public TextView participation_item_tv_money_count;

    /**
     * These two head ids carry the same names as in Item_Apply_list, and both are typed
     * BesselBorderHeadView.
     */
    @ViewInject(rid = R.id.iv_user_heads)
    public BesselBorderHeadView iv_user_heads;

    @ViewInject(rid = R.id.iv_designer_heads)
    public BesselBorderHeadView iv_designer_heads;

    @Override
    public int getRId() {
        return R.layout.item_participation;
    }

}
