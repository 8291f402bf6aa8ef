/*
 * Feeds a ListView one text row per KeyValue, reusing recycled rows instead of inflating new ones.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.je.zxl.collectioncartoon.bean.KeyValue;

import java.util.List;

/**
 * Bank list of SelectBankActivity: one row per KeyValue showing its value; getItem returns the
 * KeyValue.
 */
public class BankNameAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<KeyValue> list;

    public BankNameAdapter(Context context, List<KeyValue> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout has a single TextView as its root, which is
            // why convertView is cast straight to TextView below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getValue());
        return convertView;
    }
}
