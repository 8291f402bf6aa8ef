/*
 * Binds the views of the item_comm_type layout to public fields by @ViewInject id, and getRId
 * names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

public class Item_comm_type extends AbstractViewHolder {

	/**
	 * The fields ll and civ_b have exactly the same names as their short ids, so search for those
	 * ids in item_comm_type.
	 */
	@ViewInject(rid = R.id.ll)
	public LinearLayout ll;

	@ViewInject(rid = R.id.ll_content)
	public LinearLayout ll_content;

	@ViewInject(rid = R.id.comm_name)
	public TextView comm_name;

	@ViewInject(rid = R.id.comm_title_img)
	public ImageView comm_title_img;

	@ViewInject(rid = R.id.civ_b)
	public ImageView civ_b;

	@Override
	public int getRId() {
		return R.layout.item_comm_type;
	}

}
