/*
 * Lists a user's saved addresses and marks one of them as the default. The default index is
 * rebuilt from each item's is_default flag whenever a list is set. changeDefaultAddress can later
 * move the mark without touching the data. Each row's default toggle and edit icon pass taps to an
 * IDefaultAddress listener, which the constructor takes from the hosting activity. The type passed
 * in decides the right-hand icon and whether that icon can be tapped.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_site_list;

import java.util.List;

public class MineSiteListAdapter extends BaseAdapter{
	private Context mContext;
	private List<SiteBean.DataBean> list;
	private int type;
	/**
	 * Index of the row drawn as the default, or -1 when no row is.
	 */
	private int selectedPos =-1;
	private IDefaultAddress defaultAddressListenner;
	/**
	 * 
	 * @param context
	 * @param list
	 * @param type  根据不同的type显示不同的右侧图标
	 */
	public MineSiteListAdapter(Context context,List<SiteBean.DataBean> list,int type) {
		mContext =context ;
		// The context must be a MineSiteActivity, which also acts as the listener; any other
		// context makes this cast throw.
		setDefaultAddressListenner((MineSiteActivity)mContext);
		this.list =list;
		this.type = type;
		buildDefaultAddressIndex();
	}
	public void setData(List<SiteBean.DataBean> list) {
		this.list = list;
		this.buildDefaultAddressIndex();
	}
	// 建立默认地址索引
	private void buildDefaultAddressIndex() {
		if (list != null) {
			selectedPos = -1;
			// Every item is scanned, so the last one flagged "1" wins. For example, flags 0, 1, 1
			// give index 2. With no flagged item the index stays -1, and a null list leaves the
			// previous index untouched.
			for (int i = 0; i <= list.size()-1;i++) {
				// Each item's is_default must be non-null, because equals is called on it.
				if(list.get(i).getIs_default().equals("1")){
					selectedPos = i;
				}
			}
		}
	}
	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Item_site_list  viewHolder;
		if(convertView == null){
			Class c = Item_site_list.class;
			LayoutInflater inflater = LayoutInflater.from(mContext);
            viewHolder = (Item_site_list) ReflectUtils.injectViewHolder(c,inflater,null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        }else{
        	viewHolder  = (Item_site_list) convertView.getTag();
        }
        
		viewHolder.site_item_usermob.setText(list.get(position).getPhone());
		viewHolder.site_item_username.setText(list.get(position).getUname());
		viewHolder.site_item_usersite.setText(list.get(position).getAddress());
		viewHolder.item_site_type.setText(list.get(position).getType_name());
		Log.i("===","getView:selectedPos  " +selectedPos);
		if (selectedPos ==position) {
			
			viewHolder.item_site_default_icon.setImageResource(R.mipmap.common_select_btn);
			viewHolder.itemSiteDefaultSetting.setText("默认地址");
			viewHolder.itemSiteDefaultSetting.setTextColor(Color.parseColor("#faa8ad"));
		}else{
			viewHolder.itemSiteDefaultSetting.setText("设为默认地址");
			viewHolder.itemSiteDefaultSetting.setTextColor(Color.BLACK );
			viewHolder.item_site_default_icon.setImageResource(R.mipmap.common_unselect_btn);
		}
		// The click handler reads this tag back, so it reports the position last bound to this
		// reused view, together with that position's item.
		viewHolder.rlDefault.setTag(position);
		final Item_site_list finalViewHolder = viewHolder;
		viewHolder.rlDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (defaultAddressListenner != null) {
					defaultAddressListenner.onSelectedDefaultAddress(list.get((Integer)finalViewHolder.rlDefault.getTag()),(Integer)finalViewHolder.rlDefault.getTag());
				}
			}
		});
		// Type 0 shows an edit icon that hands the row's item to modifSite. Type 1 shows a plain
		// arrow with no handler set here. Any other value leaves the icon unchanged.
		switch (type) {
		case 0:
			viewHolder.siteModificationIcon.setImageResource(R.mipmap.site_modification_icon);
			viewHolder.siteModificationIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					defaultAddressListenner.modifSite(list.get(position));
				}
			});

			break;
		case 1:
			viewHolder.siteModificationIcon.setImageResource(R.mipmap.common_rightbtn);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	public void setDefaultAddressListenner(IDefaultAddress defaultAddressListenner) {
		this.defaultAddressListenner = defaultAddressListenner;
	}
	
	public interface IDefaultAddress {
		/**
		 * @param data
		 *            选中的默认地址
		 * @param selectedPosition
		 *            选中的地址位置
		 */
		void onSelectedDefaultAddress(SiteBean.DataBean data, int selectedPosition);
		void modifSite(SiteBean.DataBean data);
	}
	/**
	 * 选中默认地址
	 * @param position
	 */
	public void changeDefaultAddress(int position) {
		// Only the drawn mark moves; the items' is_default flags stay as they were, so a later
		// setData recomputes the index from the data.
		this.selectedPos = position;
		notifyDataSetChanged();
	}
}
