/*
 * A ListView adapter that lists the process orders of a single design order. Each row shows the
 * mapped status, creation date, process count and the parent order's product name and image.
 * Tapping a row starts MineProcessLogActivity for a result, passing the product, that process
 * order, the base id and the whole order bean.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.activity.Mine.MineProcessLogActivity;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_design_list_item;

public class MineDesignListItemAdapter extends BaseAdapter {
    private OrderBean.DataBean info;
    private Context mContext;

    public MineDesignListItemAdapter(Context context, OrderBean.DataBean info) {
        this.info = info;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The process-orders list must be non-null here; the parent adapter only attaches this
        // adapter when it is.
        return info.getBase().getProcess_orders().size();
    }

    @Override
    public Object getItem(int arg0) {
        return info.getBase().getProcess_orders().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Item_mine_design_list_item viewHolder;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(
                    Item_mine_design_list_item.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_mine_design_list_item) convertView.getTag();
        }
        if (info.getBase().getProcess_orders().get(position) != null) {
            // created_at goes through Long.valueOf and is formatted as date only.
            String strTime = DateUtils.getStringByFormat(Long.valueOf(info.getBase().getProcess_orders().get(position).getCreated_at()), DateUtils.dateFormatYMD);
            viewHolder.design_pro_status.setText(AppCodeUtiles.getDesignStastu(info.getBase().getProcess_orders().get(position).getStatus()));
            viewHolder.design_pro_time.setText(strTime);
            // Name and image come from the parent order, so every row shows the same product.
            viewHolder.design_pro_name.setText(info.getProduct().getName());
            // The count gets a "×" prefix; 3 becomes "×3".
            viewHolder.design_pro_count.setText("×"+info.getBase().getProcess_orders().get(position).getProduct_count());
            Glide.with(mContext).load(info.getProduct().getProduct_img())
                    .into(viewHolder.design_pro_img);

            viewHolder.item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity, because the result is requested through a cast
                    // to Activity with request code 0.
                    Intent intent=new Intent(mContext,MineProcessLogActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("product",info.getProduct());
                    bundle.putSerializable("ProcessOrdersBean",info.getBase().getProcess_orders().get(position));
                    bundle.putString("BaseId",info.getBase().getId());
                    bundle.putSerializable("orderBeanDataBean",info);
                    intent.putExtras(bundle);
                    ((Activity)mContext).startActivityForResult(intent,0);

                }
            });//子项点击跳转质量历史
        }else {
            // A null entry gets a fixed time text and no click listener.
            viewHolder.design_pro_time.setText("11111");
        }
        return convertView;
    }


}
