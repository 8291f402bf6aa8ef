/*
 * Supplies the cells of a staggered RecyclerView grid of artwork entries, each showing an image
 * loaded with Glide, a name and an image count. Cell heights are fixed once in the constructor,
 * one per entry, and applied by position when a cell is bound. Each entry's if_get value decides
 * whether the cell shows a lock overlay or its title and count. Only unlocked cells forward taps
 * to the listener set through setOnItemClickLitener, and removeData deletes an entry and animates
 * its removal.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.MineArtworkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流的adapter
 */

public class Staggere_RecyclerViewAdapter extends RecyclerView.Adapter<Staggere_RecyclerViewAdapter.MyViewHolder> {

    private Context cont;
    private LayoutInflater mInflater;
    /**
     * Backing list as passed in, read directly by getItemCount and binding and shrunk by
     * removeData.
     */
    private List<MineArtworkBean.DataBean> mDatas;
    /**
     * Pixel heights indexed by adapter position, filled only in the constructor; removeData does
     * not touch it, so after a removal position i still reads the height computed for the original
     * i-th entry.
     */
    private List<Integer> mHeights;
    private List<Double> mDatasl;
    private double RH=0.7;
    private double LH=0.5;

    public Staggere_RecyclerViewAdapter(Context context, List<MineArtworkBean.DataBean> datats) {
        this.cont = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mHeights = new ArrayList<>();
        for (int i=0;i<mDatas.size();i++){
            // The first and last entries get LH*1000+40 = 540 and every other entry RH*1000+40 =
            // 740; three entries give 540, 740, 540, a single entry gives 540, and an empty list
            // gives no heights.
            if (i!=mDatas.size()-1&&i!=0){
                mHeights.add((int)(RH*1000+40));
            }else {
                mHeights.add((int)(LH*1000+40));
            }

        }
    }
    //回调
    public interface OnItemClickLitener {
        void onItemClick(View view, int posi);

        void onItemLongClick(View view, int posi);
    }

    private Staggere_RecyclerViewAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(Staggere_RecyclerViewAdapter.OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Staggere_RecyclerViewAdapter.MyViewHolder holder = new Staggere_RecyclerViewAdapter.MyViewHolder(mInflater.inflate
                (R.layout.item_artwork_home, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final Staggere_RecyclerViewAdapter.MyViewHolder holder, int position) {
        final MineArtworkBean.DataBean dataBean= mDatas.get(position);
        // The LayoutParams object comes from the image view and, once its height is set, is also
        // set on the frame, so both views share one params instance.
        ViewGroup.LayoutParams lp = holder.tv.getLayoutParams();
        //给imageList一个高度
        lp.height =mHeights.get(position);
        holder.artwork_fm.setLayoutParams(lp);
        holder.artwork_tv_imgnum.setText(dataBean.getCount_img());
        holder.artwork_tv_name.setText(dataBean.getName());
        Glide.with(cont).load(dataBean.getOld_img()).into(holder.tv);

        // if_get is trimmed and parsed, so a non-numeric value throws NumberFormatException; 0
        // shows the lock overlay and hides title and count while keeping their space, 1 removes
        // the overlay, and any other number leaves the visibilities a recycled view had before.
        int lock = Integer.parseInt(dataBean.getIf_get().trim());
        switch (lock) {
            case 0://lock
                holder.rl_lock.setVisibility(View.VISIBLE);
                holder.rlPicNum.setVisibility(View.INVISIBLE);
                holder.rlTitle.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.rl_lock.setVisibility(View.GONE);
                holder.rlPicNum.setVisibility(View.VISIBLE);
                holder.rlTitle.setVisibility(View.VISIBLE);
                break;
        }


        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null&&lock==1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of captured at bind time, so it
                    // stays right after items above were removed without this cell being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Only the removed position is notified; other bound holders are not rebound, which is why the
     * click handler asks for the layout position.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the views of item_artwork_home, found once when the holder is created so binding
     * avoids repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            tv = (ImageView) view.findViewById(R.id.artwork_img_mian);
            artwork_tv_name = (TextView) view.findViewById(R.id.artwork_tv_name);
            artwork_tv_imgnum = (TextView) view.findViewById(R.id.artwork_tv_imgnum);
            artwork_fm= (FrameLayout) view.findViewById(R.id.artwork_fm);
            rl_lock = (RelativeLayout) view.findViewById(R.id.rl_lock);
            rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            rlPicNum = (RelativeLayout) view.findViewById(R.id.rl_pic_num);
        }
        ImageView tv;
        FrameLayout artwork_fm;
        RelativeLayout rl_lock, rlTitle, rlPicNum;
        TextView  artwork_tv_name,artwork_tv_imgnum;
    }
}
