/*
 * Shows an order's progress log, one row per entry, with a formatted creation time, a status label
 * and a marker image. getView gets each entry through getItem, which returns null for a null or
 * empty list or a null entry, and it fills the row only when the entry is non-null. The first row
 * gets a different marker image from all the others.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.ProcessLogBean;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.DateUtils;

import java.util.List;

/**
 * 订单进度详情
 */
public class MineOrderScheduleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ProcessLogBean.DataBean.LogsBean> logsBeenList;


    public MineOrderScheduleAdapter(Context context,List<ProcessLogBean.DataBean.LogsBean> logsBeans){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        logsBeenList=logsBeans;
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list given to the constructor must be non-null.
        return logsBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        if (logsBeenList != null && !logsBeenList.isEmpty()) {
            if (logsBeenList.get(i) != null) {
                return logsBeenList.get(i);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            // The row is inflated with no parent, and the holder is stored as its tag so recycled
            // rows skip the findViewById lookups.
            convertView=layoutInflater.inflate(R.layout.item_mine_order_schedule,null);
            viewHolder.tv_time= (TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tv_type= (TextView)convertView.findViewById(R.id.tv_type);
            viewHolder.iv= (ImageView)convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder)convertView.getTag();
        }
        ProcessLogBean.DataBean.LogsBean mBean= (ProcessLogBean.DataBean.LogsBean) getItem(i);
           // When the entry is null the row is left as it was, so a recycled view keeps the
           // previous row's contents.
           if (viewHolder!=null&&mBean!=null) {
               // Only position 0 gets order_progress_bar; every later row gets
               // order_progress_bar_1.
               if (i == 0){
                   viewHolder.iv.setBackgroundResource(R.mipmap.order_progress_bar);
               }else {
                   viewHolder.iv.setBackgroundResource(R.mipmap.order_progress_bar_1);
               }
               // created_at is parsed with Long.valueOf, so a non-numeric value throws
               // NumberFormatException.
               String crTime = DateUtils.getStringByFormat(Long.valueOf(mBean.getCreated_at()), DateUtils.dateFormatYMD);
               // AppCodeUtiles maps the numeric status to its display text.
               viewHolder.tv_type.setText(AppCodeUtiles.getDesignStastu(mBean.getStatus()));
               viewHolder.tv_time.setText(crTime);
           }

        return convertView;
    }

    /**
     * Caches the three child views of a row so that rebinding a recycled view does not search the
     * layout again.
     */
    private static class ViewHolder{
        private TextView tv_time;
        private TextView tv_type;
        private ImageView iv;
    }
}
