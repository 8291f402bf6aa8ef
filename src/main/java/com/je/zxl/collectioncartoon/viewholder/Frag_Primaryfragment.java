/*
 * Holds the views of the product-attribute screen: action bar, top tab and record bars, a
 * scroll-refresh container with a RecyclerViewNoScroll inside, and a no-data panel with a reload
 * button. Each public field is tied to a view id by its @ViewInject annotation, and getRId returns
 * R.layout.base_primary_fragment as the layout holding those ids.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.RecyclerViewNoScroll;

/**
 * 商品属性
 */

public class Frag_Primaryfragment extends AbstractViewHolder {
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
    @ViewInject(rid = R.id.product_recyclerview)
    public RecyclerViewNoScroll product_recyclerview;
    /**
     * The field is named sv while its annotation names R.id.ptr_sv. The annotation, not the field
     * name, is what refers to the layout, so keep it in step with the layout when renaming either.
     */
    @ViewInject(rid = R.id.ptr_sv)
    public PullToRefreshScrollView sv;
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
     * layout_nodata and btn_reload are only exposed here. Showing the panel and reacting to the
     * reload button are left to the code that uses this holder.
     */
    @ViewInject(rid = R.id.layout_nodata)
    public RelativeLayout layout_nodata;
    @ViewInject(rid = R.id.btn_reload)
    public Button btn_reload;

    @Override
    public int getRId() {
        return R.layout.base_primary_fragment;
    }
}
