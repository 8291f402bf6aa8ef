/*
 * Binds the views of the item_commodity layout to public fields by @ViewInject id, and getRId
 * names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class Item_like_commodity_list extends AbstractViewHolder {

	/**
	 * Item_like_stylist_list also binds ll_item and tv_delete, with the same field names and
	 * types.
	 */
	@ViewInject(rid = R.id.ll_item)
	public LinearLayout llItem;

	@ViewInject(rid = R.id.tv_delete)
	public TextView tvDelete;

	/**
	 * The ids are spelled with a commodiy_item prefix, and lookups must use that spelling.
	 */
	@ViewInject(rid = R.id.commodiy_item_img_cover)
	public ImageView commodiy_item_img_cover;

	@ViewInject(rid = R.id.commodiy_item_tv_title)
	public TextView commodiy_item_tv_title;

	@ViewInject(rid = R.id.commodiy_item_tv_money)
	public TextView commodiy_item_tv_money;

	@ViewInject(rid = R.id.commodiy_item_tv_likecount)
	public TextView commodiy_item_tv_likecount;

	@ViewInject(rid = R.id.commodiy_item_tv_sharedcount)
	public TextView commodiy_item_tv_sharedcount;

	@ViewInject(rid = R.id.commodiy_item_tv_time)
	public TextView commodiy_item_tv_time;

	@ViewInject(rid = R.id.commodiy_item_tv_status)
	public TextView commodiy_item_tv_status;

	@ViewInject(rid = R.id.commodiy_item_img_user)
	public BesselBorderHeadView commodiy_item_img_user;

	@ViewInject(rid = R.id.commodiy_item_img_design)
	public BesselBorderHeadView commodiy_item_img_design;

	/**
	 * The layout is item_commodity, whose name leaves out the like part of the class name.
	 */
	@Override
	public int getRId() {
		return R.layout.item_commodity;
	}

}
