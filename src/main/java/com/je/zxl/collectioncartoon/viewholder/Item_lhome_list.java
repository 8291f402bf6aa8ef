/*
 * Binds the views of the item_home_list layout to public fields by @ViewInject id, and getRId
 * names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

public class Item_lhome_list extends AbstractViewHolder {

	@ViewInject(rid = R.id.home_list_item_iv_head)
	public BesselBorderHeadView home_list_item_iv_head;

	@ViewInject(rid = R.id.home_list_item_comm_username)
	public TextView home_list_item_comm_username;

	@ViewInject(rid = R.id.home_list_item_comm_title)
	public TextView home_list_item_comm_title;

	@ViewInject(rid = R.id.home_list_item_money)
	public TextView home_list_item_money;


	@ViewInject(rid = R.id.home_list_item_iv_cover_user)
	public ImageView home_list_item_iv_cover_user;

	@ViewInject(rid = R.id.home_list_item_iv_cover_designer)
	public ImageView home_list_item_iv_cover_designer;

	/**
	 * The field names and ids differ: shoucangText is bound to R.id.home_praise_text and
	 * shoucangBtn to R.id.home_praise_btn. Match them to the layout by id.
	 */
	@ViewInject(rid = R.id.home_praise_text)
	public TextView shoucangText;

	@ViewInject(rid = R.id.home_praise_btn)
	public ImageView shoucangBtn;

	/**
	 * The layout returned is item_home_list, which is not named after lhome.
	 */
	@Override
	public int getRId() {
		return R.layout.item_home_list;
	}

}
