/*
 * A ListView adapter for the user's design orders. Each row shows a status icon, title, publish
 * time, designer name, order number, a notice marker, elapsed time since creation, status text and
 * the origin image. It also shows a nested list of the order's process orders through
 * MineDesignListItemAdapter. Tapping a row hides its marker and passes the row view to
 * ItemCallback; the row's position is stored in that view's tag for the callback to read.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_design_list;

import java.util.List;

public class MineDesignListAdapter extends BaseAdapter {
    private List<OrderBean.DataBean> list;
    private Context mContext;
    private ItemCallback callback;

    public MineDesignListAdapter(Context context, List<OrderBean.DataBean> list, ItemCallback callback) {
        this.list = list;
        this.callback = callback;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Treats a list whose string form is "[null]", meaning a single null element, as empty, so
        // [null] gives 0 rows instead of 1.
        return list == null || list.toString().equals("[null]") ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Item_mine_design_list viewHolder;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(
                    Item_mine_design_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_mine_design_list) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled view keeps the content of whatever row it
        // showed before.
        if (list.get(position) != null) {
            String strTime = DateUtils.getStringByFormat(Long.valueOf(list.get(position).getBase().getCreated_at()), DateUtils.dateFormatYMDHMS);
            // Status 128 or 129 selects the standby icon; any other status selects the in-progress
            // icon.
            if (list.get(position).getBase().getStatus().equals("128") || list.get(position).getBase().getStatus().equals("129")) {
                viewHolder.custom_item_img_title.setImageResource(R.mipmap.me_order_state_icon_standby);
            } else {
                viewHolder.custom_item_img_title.setImageResource(R.mipmap.me_order_state_icon_ing);
            }
            viewHolder.custom_item_tv_title.setText(list.get(position).getBase().getTitle());
            viewHolder.custom_item_tv_createtime.setText(strTime + "发布");
            if (list.get(position).getDesigner() != null) {
                viewHolder.custom_item_tv_design_name.setText(list.get(position).getDesigner().getNickname());
            } else {
                // Shown when no designer object is attached to the order.
                viewHolder.custom_item_tv_design_name.setText("还未选择设计师");
            }
            viewHolder.order_number.setText(list.get(position).getBase().getDesign_order().getOrder_no());
            // INVISIBLE keeps the marker's space in the layout, so the row's layout does not shift
            // when it toggles.
            if (list.get(position).getBase().isNeed_notice()) {
                viewHolder.ivTips.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivTips.setVisibility(View.INVISIBLE);
            }
            // created_at is trimmed and parsed as seconds, then multiplied by 1000 so it matches
            // currentTimeMillis. For example, 50 elapsed hours give day 2 and hour 2, shown as
            // "2天2小时"; 5 hours give just "5小时".
            long createTime = Long.parseLong(list.get(position).getBase().getCreated_at().trim());
            int timeConsuming = DateUtils.longOffsetHour(System.currentTimeMillis(), createTime * 1000);
            int day = timeConsuming / 24;
            int hour = timeConsuming % 24;
            if (day > 0) {
                viewHolder.custom_item_tv_design_time.setText(day + "天" + hour + "小时");
            } else {
                viewHolder.custom_item_tv_design_time.setText(hour + "小时");
            }
            // The mapped status text is replaced with the completed label when the last process
            // order's status is "25".
            viewHolder.custom_item_tv_state.setText(AppCodeUtiles.getstaCode(list.get(position).getBase().getStatus()));
            if (list.get(position).getBase().getProcess_orders()!=null&&
                    list.get(position).getBase().getProcess_orders().size()>0&&
                    list.get(position).getBase().getProcess_orders().get(list.get(position).getBase().getProcess_orders().size()-1).getStatus().
                            equals("25")) {
                viewHolder.custom_item_tv_state.setText("已完成");
            }
            final Item_mine_design_list item_mine_design_list = viewHolder;
            viewHolder.llItemMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the view is hidden; the next bind sets visibility again from
                    // need_notice.
                    item_mine_design_list.ivTips.setVisibility(View.INVISIBLE);
                    if (callback != null) {
                        callback.click(v);
                    }
                }
            });
            // The callback receives only the view, so this tag is how it finds which order was
            // tapped.
            viewHolder.llItemMain.setTag(position);
            Glide.with(mContext).load(list.get(position).getBase().getOrigin())
                    .into(viewHolder.custom_item_img_order);
            // A new child adapter is created on every bind. It is attached only when process
            // orders is non-null, because its getCount reads that list's size directly.
            MineDesignListItemAdapter adapter = new MineDesignListItemAdapter(mContext, list.get(position));
            if (list.get(position).getBase().getProcess_orders() != null) {
                viewHolder.custom_list.setVisibility(View.VISIBLE);
                viewHolder.custom_list.setAdapter(adapter);//添加订单适配器
            } else {
                viewHolder.custom_list.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public interface ItemCallback {
        void click(View view);
    }

    /**
     * Replaces the list without notifying; callers must refresh the view themselves.
     */
    public void setData(List<OrderBean.DataBean> data) {
        this.list = data;
    }


}
