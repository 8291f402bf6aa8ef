/*
 * Holds the views of the liked-designers list. It uses the same R.layout.baselistfragment and the
 * same field set as Frag_commodityfragment, plus one extra view for the empty state. Each field
 * names its view id through @ViewInject.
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

/**
 * 喜欢设计师
 */

public class Frag_likestylistfragment extends AbstractViewHolder {
    @ViewInject(rid = R.id.actionbar_ll_left)
    public LinearLayout actionbar_ll_left;

    @ViewInject(rid = R.id.actionbar_tv_right)
    public TextView actionbar_tv_right;

    @ViewInject(rid = R.id.actionbar_tv_title)
    public TextView actionbar_tv_title;


    @ViewInject(rid = R.id.include_iv_btn)
    public ImageView include_iv_btn;

    @ViewInject(rid = R.id.include_rl_bar)
    public RelativeLayout include_rl_bar;

    @ViewInject(rid = R.id.include_ll_record)
    public LinearLayout include_ll_record;

    @ViewInject(rid = R.id.product_list_lv)
    public PullToRefreshListView product_list_lv;

    @ViewInject(rid = R.id.include_ll_top)
    public LinearLayout include_ll_top;

    @ViewInject(rid = R.id.include_tv_cancel)
    public TextView include_tv_cancel;

    @ViewInject(rid = R.id.include_tv_tab1)
    public TextView include_tv_tab1;

    @ViewInject(rid = R.id.include_tv_tab2)
    public TextView include_tv_tab2;

    @ViewInject(rid = R.id.reg_btn)
    public TextView reg_btn;

    /**
     * cutom_no_view is the one field beyond the common list set. Its id is looked up in
     * baselistfragment, so it must stay in that shared layout even though this holder alone
     * exposes it.
     */
    @ViewInject(rid = R.id.cutom_no_view)
    public LinearLayout cutom_no_view;

    @Override
    public int getRId() {
        return R.layout.baselistfragment;
    }

}
