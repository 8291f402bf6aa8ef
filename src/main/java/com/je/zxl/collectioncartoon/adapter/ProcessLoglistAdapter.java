/*
 * Renders an order's progress log as a vertical timeline, with one row per status change showing
 * its description and time. Only the last row can be active: depending on its status it may show
 * an action button. It is drawn in the active color unless its status is "25". A button tap goes
 * to the ItemCallbackRdata passed in, with a flag saying which action the button offers.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.ItemCallbackRdata;
import com.je.zxl.collectioncartoon.bean.ProcessLogBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_ProcessLog_list;

import java.util.List;

public class ProcessLoglistAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProcessLogBean.DataBean.LogsBean> list;
    private ItemCallbackRdata itemcback;
    /**
     * Flag reported on a button tap: true for the continue-payment action, false for
     * confirm-receipt. It is kept in a field because the click handler reads it when tapped, not
     * when bound.
     */
    private  boolean bttype ;

    public ProcessLoglistAdapter(Context context, List<ProcessLogBean.DataBean.LogsBean> list, ItemCallbackRdata itemcback) {
        this.list = list;
        this.itemcback = itemcback;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item_ProcessLog_list viewHolder;
        if (convertView == null) {
            Class c = Item_ProcessLog_list.class;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            viewHolder = (Item_ProcessLog_list) ReflectUtils.injectViewHolder(c, inflater, null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_ProcessLog_list) convertView.getTag();
        }
        // Only the last row, taken as the current step, can show the button or the active color;
        // every earlier row is greyed out and has its button hidden.
        if (position == list.size() - 1) {
            // Status "21" offers continue payment and "24" offers confirm receipt. Any other
            // status hides the button and leaves the flag as it was. Statuses must be non-null.
            if (list.get(position).getStatus().equals("21")) {
                viewHolder.processlog_item_bt.setVisibility(View.VISIBLE);
                viewHolder.processlog_item_bt.setText("继续支付");
                bttype = true;
            } else if (list.get(position).getStatus().equals("24")) {
                viewHolder.processlog_item_bt.setVisibility(View.VISIBLE);
                viewHolder.processlog_item_bt.setText("确认收货");
                bttype = false;
            } else {
                viewHolder.processlog_item_bt.setVisibility(View.GONE);
            }
            if(list.get(position).getStatus().equals("25")){
                viewHolder.processlog_item_status.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                viewHolder.log_img_bar.setColorFilter(mContext.getResources().getColor(R.color.hint_color));
            }else{
                viewHolder.processlog_item_status.setTextColor(mContext.getResources().getColor(R.color.mine_like_item_text_p));
                viewHolder.log_img_bar.setColorFilter(mContext.getResources().getColor(R.color.mine_like_item_text_p));
            }
        } else {
            viewHolder.processlog_item_status.setTextColor(mContext.getResources().getColor(R.color.hint_color));
            viewHolder.log_img_bar.setColorFilter(mContext.getResources().getColor(R.color.hint_color));
            viewHolder.processlog_item_bt.setVisibility(View.GONE);
        }
        // Every row gets this handler, but only the last row's button can be visible. Taps
        // therefore come from there and carry the flag that the last row's bind set.
        viewHolder.processlog_item_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemcback.click(v, bttype);
            }
        });
        // The first row uses a different progress-bar image from the rest.
        if (position == 0) {
            viewHolder.log_img_bar.setImageResource(R.mipmap.order_progress_bar);
        } else {
            viewHolder.log_img_bar.setImageResource(R.mipmap.order_progress_bar_1);
        }
        // created_at is parsed as a long, so a non-numeric value makes Long.valueOf throw.
        String strTime = DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCreated_at()), DateUtils.dateFormatYMDHM);
        viewHolder.processlog_item_status.setText(AppCodeUtiles.getDesignStastu(list.get(position).getStatus()));
        viewHolder.processlog_item_time.setText(strTime);
        return convertView;
    }
    /**
     * Callback shape that takes the tapped view and a Boolean flag.
     */
    public interface ItemCallbackreturn{
        public void click(View v,Boolean type);
    }
}
