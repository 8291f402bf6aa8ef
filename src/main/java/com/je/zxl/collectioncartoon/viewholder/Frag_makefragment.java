/*
 * Holds the views of the take-photo and album creation screen: the action bar, the top tab and
 * record bars, and two entry controls. Unlike the list holders, it has no list widget. getRId
 * returns R.layout.makefragment as the layout for every @ViewInject id here.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

/**
 * 拍照制作 相册制作
 */
public class Frag_makefragment extends AbstractViewHolder {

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

    @ViewInject(rid = R.id.include_ll_top)
    public LinearLayout include_ll_top;

    @ViewInject(rid = R.id.include_tv_cancel)
    public TextView include_tv_cancel;

    @ViewInject(rid = R.id.include_tv_tab1)
    public TextView include_tv_tab1;

    @ViewInject(rid = R.id.include_tv_tab2)
    public TextView include_tv_tab2;

    /**
     * camera_bt and gallety_bt are declared as TextView, so click handling is set on them as plain
     * views by the code using this holder.
     */
    @ViewInject(rid = R.id.camera_bt)
    public TextView camera_bt;

    @ViewInject(rid = R.id.gallety_bt)
    public TextView gallety_bt;

    @Override
    public int getRId() {
        return R.layout.makefragment;
    }

}
