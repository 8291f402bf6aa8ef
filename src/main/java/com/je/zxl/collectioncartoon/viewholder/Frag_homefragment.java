/*
 * Holds the views of the composed-photo work-detail layout: an IrregularView, two
 * BesselBorderHeadView heads and five text fields. Each field is tied to its view id through
 * @ViewInject, and getRId returns R.layout.homefragment.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.IrregularView;

/**
 * 合成照片 - 作品详情
 */

public class Frag_homefragment extends AbstractViewHolder {
    /**
     * IrregularView and BesselBorderHeadView are custom view types from the project's view
     * package.
     */
    @ViewInject(rid = R.id.irregularView)
    public IrregularView irregularView;
    /**
     * iv_home_heads and iv_home_boy share the BesselBorderHeadView type but are separate views
     * with their own ids.
     */
    @ViewInject(rid = R.id.iv_home_heads)
    public BesselBorderHeadView iv_home_heads;
    @ViewInject(rid = R.id.iv_home_boy)
    public BesselBorderHeadView iv_home_boy;

    @ViewInject(rid = R.id.home_comm_tv_money)
    public TextView home_comm_tv_money;
    @ViewInject(rid = R.id.home_comm_tv_style)
    public TextView home_comm_tv_style;
    @ViewInject(rid = R.id.home_comm_tv_title)
    public TextView home_comm_tv_title;
    @ViewInject(rid = R.id.home_comm_tv_user_name)
    public TextView home_comm_tv_user_name;
    @ViewInject(rid = R.id.home_designer_name)
    public TextView home_designer_name;

    @Override
    public int getRId() {
        return R.layout.homefragment;
    }

}
