/*
 * Shows a designer's successive work submissions, each with a three-column grid of its images, a
 * submission time and a label. Recent submissions show the minutes elapsed, while older ones show
 * a formatted date. The first row's time is highlighted.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.je.zxl.collectioncartoon.bean.SingleDesignerBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_select_works_list_new;

import java.util.List;

public class OrderOtherStateAdapter extends BaseAdapter{
	private Context mContext;
	private List<SingleDesignerBean.DataBean.DesignerPostsBean> list ;
	public OrderOtherStateAdapter(Context context,List<SingleDesignerBean.DataBean.DesignerPostsBean> list) {
		this.list =list;
		mContext =context ;
		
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
		Item_mine_select_works_list_new viewHolder;
		if(convertView == null){
			Class c = Item_mine_select_works_list_new.class;
			LayoutInflater inflater = LayoutInflater.from(mContext);
            viewHolder = (Item_mine_select_works_list_new) ReflectUtils.injectViewHolder(c,inflater,null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        }else{
        	viewHolder  = (Item_mine_select_works_list_new) convertView.getTag();
        }
		// A new grid adapter and layout manager are made on every bind, so a recycled row never
		// keeps another submission's images.
		SimpleGridImageRVAdapter imageRVAdapter = new SimpleGridImageRVAdapter(mContext, list.get(position).getUrls());
		viewHolder.gridImageRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
		viewHolder.gridImageRecyclerView.setAdapter(imageRVAdapter);
		// created_at is treated as seconds and scaled to milliseconds to match
		// System.currentTimeMillis; for example, "120" becomes 120000.
		long crtime = 	Long.valueOf(list.get(position).getCreated_at())*1000;
		long sytime = 	System.currentTimeMillis();
		// When more than 60 minutes have passed, the formatted date is shown; at 60 or fewer, the
		// text reads as that many minutes ago.
		if(DateUtils.getOffectMinutes(sytime,crtime)>60){
			viewHolder.works_tv_time.setText(DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCreated_at()), DateUtils.dateFormatYMDHM));
		}else{
			viewHolder.works_tv_time.setText(DateUtils.getOffectMinutes(sytime,crtime)+"分钟前提交的");
		}
		if(position == 0){
			viewHolder.works_tv_time.setTextColor(Color.parseColor("#faa8ad"));
		}else{
			viewHolder.works_tv_time.setTextColor(Color.parseColor("#363636"));
		}
		// Position 0 is labelled the latest submission, position 1 the second, and every later
		// position the first.
		if(position == 0){
			viewHolder.works_tv_time_name.setText("最新提交时间：");
		}else if (position == 1){
			viewHolder.works_tv_time_name.setText("第2次提交时间：");
		}else {
			viewHolder.works_tv_time_name.setText("第1次提交时间：");
		}
        return convertView;
	}
}
