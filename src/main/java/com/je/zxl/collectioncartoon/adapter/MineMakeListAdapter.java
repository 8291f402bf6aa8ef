/*
 * Lists strings in a ListView, building each row once through ReflectUtils and reusing it by way
 * of the view's tag.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_make_list;

import java.util.List;

/**
 * 我的制作列表Adapter: one Item_mine_make_list row per string.
 */
public class MineMakeListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> list;

    public MineMakeListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item_mine_make_list viewHolder;
        if (convertView == null) {
            // A holder is built only when there is no view to recycle. It is stored as the root
            // view's tag, so later calls can skip building it again.
            viewHolder = ReflectUtils.injectViewHolder(Item_mine_make_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries an Item_mine_make_list tag, since every row is made by
            // the branch above.
            viewHolder = (Item_mine_make_list) convertView.getTag();
        }
        // Only the text changes per position; the rest of the row stays as it was built.
        viewHolder.item_find_text.setText(list.get(position));
        return convertView;
    }
}
