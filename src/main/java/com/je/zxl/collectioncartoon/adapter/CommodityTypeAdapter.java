/*
 * Backs a list of commodity categories with a row per CommTypeBean2.DataBean, showing its name and
 * its image loaded through Glide. Rows are built once through ReflectUtils and then reused through
 * the view tag. Each row is sized to a fifth of the screen width. The row at selectedPosition is
 * drawn in a highlighted style; the owner changes it with setSelectedPosition and then has to
 * refresh the list itself.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.CommTypeBean2;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.viewholder.Item_comm_type;

import java.util.List;

public class CommodityTypeAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every getCount/getView call, so it must not be null.
     */
    private List<CommTypeBean2.DataBean> list;

    /**
     * Must be an Activity, because getView casts it to one to read the screen width.
     */
    private Context mContext;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CommodityTypeAdapter(Context context, List<CommTypeBean2.DataBean> list) {

        this.list = list;

        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Item_comm_type viewHolder;
        if (convertView == null) {
            // A fresh row is built through ReflectUtils and the holder is stored as the root's
            // tag, so later recycled views skip the lookup.
            viewHolder = ReflectUtils.injectViewHolder(Item_comm_type.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_comm_type) convertView.getTag();
        }
        // Each item takes a fifth of the screen width, minus a small margin
        int width = (DisplayUtil.getScreenWidth((Activity) mContext) / 5) - DisplayUtil.dip2px(mContext, 5);
        // Worked example: if the screen is 1080 px wide and dip2px(5) gives 15, then 1080 / 5 =
        // 216 and 216 - 15 = 201 px per row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        viewHolder.ll.setLayoutParams(param);
        viewHolder.comm_name.setText(list.get(position).getName());
        Glide.with(mContext).load(list.get(position).getUrl_img()).into(viewHolder.comm_title_img);
        // Both branches set all three styled properties, so a recycled row never keeps the
        // selection look of the item it showed before.
        if (selectedPosition == position) {
            viewHolder.civ_b.setVisibility(View.VISIBLE);
            viewHolder.comm_title_img.setColorFilter(Color.WHITE);
            viewHolder.comm_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        } else {
            viewHolder.civ_b.setVisibility(View.INVISIBLE);
            viewHolder.comm_title_img.setColorFilter(Color.parseColor("#ffcece"));
            viewHolder.comm_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));

        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the owner must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
