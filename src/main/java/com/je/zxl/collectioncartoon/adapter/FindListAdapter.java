/*
 * Fills list rows with discovery entries: the item title, the name and image of its type, and a
 * main image. Rows are built once through ReflectUtils, then reused through the view tag. The type
 * image is loaded with Glide, while the main image goes through SvgBitmapUtils.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.bean.FindBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_find_list;

import java.util.List;

public class FindListAdapter extends BaseAdapter {

    private List<FindBean.DataBean> list;

    private Context mContext;

    public FindListAdapter(Context context, List<FindBean.DataBean> list) {

        this.list = list;

        mContext = context;
    }

    /**
     * Only replaces the reference, so the caller must call notifyDataSetChanged. Passing null
     * makes getCount report zero rows.
     */
    public void update(List<FindBean.DataBean> userLists) {
        this.list = userLists;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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

        Item_find_list viewHolder;
        if (convertView == null) {
            // A new row's holder is created through ReflectUtils and stored as the tag, so a
            // recycled convertView gets the same holder back.
            viewHolder = ReflectUtils.injectViewHolder(Item_find_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_find_list) convertView.getTag();
        }

        viewHolder.find_tv_type_title.setText(list.get(position).getName());
        viewHolder.find_tv_type_name.setText(list.get(position).getType().getName());
        Glide.with(mContext).load(list.get(position).getType().getUrl_img()).into(viewHolder.find_img_type_photo);

        // getType() is read without a null check, so each item must carry a type.
        SvgBitmapUtils.setBitmapImge(mContext, list.get(position).getUrl_img(), viewHolder.find_img_photo);
        return convertView;
    }
}
