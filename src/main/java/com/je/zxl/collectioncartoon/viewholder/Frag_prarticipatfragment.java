/*
 * Binds the views of the prattionlistfragment layout to public fields by @ViewInject id, and
 * getRId names that layout. Besides the action bar, the include_* controls and reg_btn, which
 * Frag_myfragment also binds, it holds one list of the handmark pull-to-refresh library type.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

public class Frag_prarticipatfragment extends AbstractViewHolder {

	@ViewInject(rid = R.id.actionbar_ll_left)
	public LinearLayout actionbar_ll_left;    
	
	@ViewInject(rid = R.id.actionbar_tv_title)
	public TextView actionbar_tv_title;
	
	@ViewInject(rid = R.id.actionbar_tv_right)
	public TextView actionbar_tv_right;

	/**
	 * This field is typed as PullToRefreshListView rather than a plain ListView, so
	 * product_list_lv must be that widget in the layout.
	 */
	@ViewInject(rid =  R.id.product_list_lv)
	public PullToRefreshListView product_list_lv;

	@ViewInject(rid = R.id.include_rl_bar)
	public RelativeLayout include_rl_bar;

	@ViewInject(rid = R.id.include_tv_cancel)
	public TextView include_tv_cancel;

	@ViewInject(rid = R.id.reg_btn)
	public TextView reg_btn;

	@ViewInject(rid = R.id.include_ll_record)
	public LinearLayout include_ll_record;

	@ViewInject(rid = R.id.include_ll_top)
	public LinearLayout include_ll_top;

	@ViewInject(rid = R.id.include_tv_tab1)
	public TextView include_tv_tab1;

	@ViewInject(rid = R.id.include_tv_tab2)
	public TextView include_tv_tab2;

	@ViewInject(rid = R.id.include_iv_btn)
	public ImageView include_iv_btn;

	@Override
	public int getRId( ) {
		return R.layout.prattionlistfragment;
	}
}
