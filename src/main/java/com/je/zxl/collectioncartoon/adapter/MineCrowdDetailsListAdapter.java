/*
 * A ListView adapter that renders one row per crowdfunding order. The row's holder is built by
 * ReflectUtils.injectViewHolder and kept in the row view's tag for reuse. Each bind colours and
 * labels the order status, and formats the creation time. It also fills price, channel, count,
 * order number and fees, plus the recipient's name, phone and address when the order has one.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.MineCrowdDetailsBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_crowd_details_list;

import java.util.List;

public class MineCrowdDetailsListAdapter extends BaseAdapter {
    private List<MineCrowdDetailsBean.DataBean.CrowdFundingOrdersBean> list;
    private Context mContext;

    public MineCrowdDetailsListAdapter(Context context, List<MineCrowdDetailsBean.DataBean.CrowdFundingOrdersBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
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
        // A null bean only skips the address lookup; the field calls further down still
        // dereference it.
        MineCrowdDetailsBean.DataBean.CrowdFundingOrdersBean crowdFundingOrdersBean = list.get(position);
        MineCrowdDetailsBean.DataBean.CrowdFundingOrdersBean.AddressBean addressBean = null;
        if (crowdFundingOrdersBean != null) {
            addressBean = crowdFundingOrdersBean.getAddress();
        }
        Item_crowd_details_list viewHolder = null;
        // A new row view gets its holder injected and stored as the tag; a recycled view returns
        // the same holder from its tag.
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(
                    Item_crowd_details_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_crowd_details_list) convertView.getTag();
        }
        // Status "2" uses the primary colour, and every other status uses the grey item-text
        // colour.
        if (list.get(position).getStatus().equals("2")) {
            viewHolder.details_item_order_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.details_item_order_status.setTextColor(mContext.getResources().getColor(R.color.mine_like_item_text_g));
        }
        // created_at goes through Long.valueOf, so a non-numeric or null value throws before
        // anything else is set on the row.
        String strTime=DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCreated_at()),DateUtils.dateFormatYMDHMS);
        viewHolder.details_item_order_status.setText(AppCodeUtiles.getCrowDetailsCode(crowdFundingOrdersBean.getStatus()));
        viewHolder.details_item_cf_product_price.setText(crowdFundingOrdersBean.getCf_product_price());
        viewHolder.details_item_cf_time.setText(strTime);
        viewHolder.details_item_channel.setText(crowdFundingOrdersBean.getChannel());
        viewHolder.details_item_count.setText(crowdFundingOrdersBean.getCf_product_count());
        viewHolder.details_item_order_no.setText(crowdFundingOrdersBean.getOrder_no());
        viewHolder.details_item_total_fees.setText(crowdFundingOrdersBean.getTotal_fees());
        // Name and phone are joined by three spaces; a row without an address shows empty text.
        viewHolder.details_item_user_info.setText(addressBean == null ? "" : addressBean.getUname() + "   " + addressBean.getPhone());
        // City and street are joined with no separator.
        viewHolder.details_item_user_site.setText(addressBean == null ? "" : addressBean.getCity() + addressBean.getAddress());
        return convertView;
    }
}
