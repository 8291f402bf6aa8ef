/*
 * Holds the views of the main home screen. Each public field carries a @ViewInject annotation
 * naming its view id, and getRId returns R.layout.main_home_fragment, the layout those ids are
 * looked up in.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.LineLayout;

/**
 * 首页
 */

public class Frag_MainHomefragment extends AbstractViewHolder {
    @ViewInject(rid = R.id.vp)
    public ViewPager vp;
    @ViewInject(rid = R.id.rl_title)
    public RelativeLayout rl_title;
    @ViewInject(rid = R.id.product_list_lv)
    public PullToRefreshListView product_list_lv;
    /**
     * virtual_status_bar and virtual_status_bar_two are declared as plain View, so callers get
     * only View methods on them unless they cast.
     */
    @ViewInject(rid = R.id.virtual_status_bar)
    public View virtual_status_bar;
    @ViewInject(rid = R.id.virtual_status_bar_two)
    public View virtual_status_bar_two;
    @ViewInject(rid = R.id.ll_first_page)
    public LinearLayout ll_first_page;
    @ViewInject(rid = R.id.ll_second_page)
    public LinearLayout ll_second_page;
    /**
     * LineLayout is a custom view type from the project's view package, not a framework layout.
     */
    @ViewInject(rid = R.id.ll_line)
    public LineLayout ll_line;
    @Override
    public int getRId() {
        return R.layout.main_home_fragment;
    }
}
