/*
 * Feeds a horizontal row of type icons from a CommTypeBean2 and marks one of them as selected.
 * getView sizes each cell to a fifth of the screen width and loads the icon through Glide. It
 * shows the civ marker only on the position held in select. selectItem changes that position and
 * redraws every cell through notifyDataSetChanged.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.CommTypeBean2;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private CommTypeBean2 commTypeBean2;
    private LayoutInflater layoutInflater;

    public HorizontalListViewAdapter(Context context, CommTypeBean2 commTypeBean2) {
        this.context = context;
        this.commTypeBean2 = commTypeBean2;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Highlighted position, 0 until selectItem is called. It is not checked against the list size,
     * so a position past the end highlights nothing.
     */
    private int select = 0;// 选中位置


    @Override
    public int getCount() {
        return commTypeBean2.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return commTypeBean2!=null && commTypeBean2.getData() !=null && !commTypeBean2.getData().isEmpty()
                ?commTypeBean2.getData().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.item_home_type, null);
        v.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
        // Five cells span the screen: a 1080 px wide screen gives 216 px cells, each 54 dp tall
        // and centred in its parent.
        int width = DisplayUtil.getScreenWidth((Activity) context)/5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,DisplayUtil.dip2px(context, (float) 54));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.rl.setLayoutParams(layoutParams);

        v.iv= (ImageView)convertView.findViewById(R.id.iv);
        v.civ= (CircleImageView)convertView.findViewById(R.id.civ);

        CommTypeBean2.DataBean dataBean = (CommTypeBean2.DataBean) getItem(position);
        if(dataBean!=null){
            Glide.with(context).load(dataBean.getUrl_img()).into(v.iv);
            // INVISIBLE rather than GONE keeps the marker's space in every cell, so only
            // visibility changes when the selection moves.
            if(position== select){
                v.civ.setVisibility(View.VISIBLE);
            }else{
                v.civ.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    // 加载选中
    public void selectItem(int position) {
        select = position;
        // Redraws all cells, since each getView compares its position with select afresh.
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        private RelativeLayout rl;
        private ImageView iv;
        private CircleImageView civ;

    }

}
