/*
 * Shows preview images in a RecyclerView, one per PreviewRecord, loading its url with Glide and
 * showing its size as text. Click and long-click handlers call back through OnItemClickLitener
 * with the row's position at the time of the event. removeData deletes a record and animates the
 * removal. The record list is held by reference, so changes made outside the adapter must be
 * followed by a notify call.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;

import java.util.ArrayList;
import java.util.List;

public class DesignInfoRecyViewAdapter extends RecyclerView.Adapter<DesignInfoRecyViewAdapter.MyViewHolder> {
    private Context cont;
    private List<Double> mDatasl;
    private LayoutInflater mInflater;
    /**
     * Filled once in the constructor with one entry per record, each 40 + 1000 * 0.5 = 540; it is
     * not resized when records are removed.
     */
    private List<Integer> mHeights;
    private ArrayList<PreviewRecord> previewRecordList;
    private double LH = 0.5;

    public DesignInfoRecyViewAdapter(Context cont, ArrayList<PreviewRecord> previewRecordList) {
        this.cont = cont;
        this.mInflater = LayoutInflater.from(cont);
        this.previewRecordList = previewRecordList;
        mHeights = new ArrayList<>();
        for (int i = 0; i < previewRecordList.size(); i++) {
            mHeights.add((int) (40 + (1000 * LH)));
        }
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.designinfo_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PreviewRecord previewRecord = previewRecordList.get(position);

        Glide.with(cont).load(previewRecord.url).into(holder.tv);

        holder.num.setText("" + previewRecord.size);

        // Handlers are attached only if a listener was set before this bind. A listener set later
        // applies only to rows bound after that.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after removeData shifts rows.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return previewRecordList == null ? 0 : previewRecordList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tv;
        TextView num;

        public MyViewHolder(View view) {
            super(view);
            tv = (ImageView) view.findViewById(R.id.order_img);
            num = (TextView) view.findViewById(R.id.item_tv_imgnum);
        }
    }

    /**
     * The position must be valid for the current list. notifyItemRemoved shifts later rows up by
     * one without rebinding all of them.
     */
    public void removeData(int position) {
        previewRecordList.remove(position);
        notifyItemRemoved(position);
    }

    public static class PreviewRecord {
        public int size;

        public String url;
    }
}
