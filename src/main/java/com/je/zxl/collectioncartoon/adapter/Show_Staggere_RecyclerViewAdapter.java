/*
 * Shows a feed of ShowBean items as cards in a RecyclerView, each with an image, author avatar and
 * nickname, like count, image count and title. mHeights holds one height per item and is rebuilt
 * whenever the data set changes. Each bind applies that height to the card frame so cards differ
 * in height. Taps go out through two optional listeners: OnItemClickLitener for card clicks and
 * long clicks, and ILikes for the like area, set through setOnItemClickLitener and
 * registerLikesListener.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.ShowBean;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

import java.util.ArrayList;
import java.util.List;

public class Show_Staggere_RecyclerViewAdapter extends RecyclerView.Adapter<Show_Staggere_RecyclerViewAdapter.MyViewHolder> {
    /**
     * Height factors used as x*1000+40: LH gives 340 px for the first and last items, and RH gives
     * 540 px for the rest.
     */
    private double RH = 0.5;
    private double LH = 0.3;
    private LayoutInflater mInflater;
    private List<ShowBean.DataBean> mDatas;
    private List<Double> mDatasl;
    private List<Integer> mHeights;
    private OnItemClickLitener mOnItemClickLitener;//自定义的监听
    private Context cont;
    private ILikes likesListener;

    /**
     * mDatas is the caller's list itself, so refresh and loadmore edit that list in place. For
     * three items mHeights becomes 340, 540, 340; a single item gets 340.
     */
    public Show_Staggere_RecyclerViewAdapter(Context context, List<ShowBean.DataBean> datas) {
        cont = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mHeights = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == mDatas.size() - 1 || i == 0) {
                mHeights.add((int) (LH * 1000 + 40));
            } else {
                mHeights.add((int) (RH * 1000 + 40));
            }
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Clears mDatas and refills it, so passing the very list that backs the adapter would leave it
     * empty. Heights are rebuilt from scratch to match the new size.
     */
    public void refresh(List<ShowBean.DataBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mHeights.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == mDatas.size() - 1 || i == 0) {
                mHeights.add((int) (LH * 1000 + 40));
            } else {
                mHeights.add((int) (RH * 1000 + 40));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items, then rebuilds every height because the old last item is no longer last. Going
     * from 3 to 5 items changes index 2 from 340 to 540.
     */
    public void loadmore(List<ShowBean.DataBean> datas) {
        mDatas.addAll(datas);
        mHeights.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == mDatas.size() - 1 || i == 0) {
                mHeights.add((int) (LH * 1000 + 40));
            } else {
                mHeights.add((int) (RH * 1000 + 40));
            }
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tv;
        TextView tvContent;
        BesselBorderHeadView show_img_title;
        TextView show_item_tv_praise;
        TextView show_item_tv_name;
        TextView show_item_tv_imgnum;
        RelativeLayout show_fm;
        LinearLayout llLikes;

        public MyViewHolder(View view) {
            super(view);
            tv = (ImageView) view.findViewById(R.id.show_img_mian);
            show_img_title = (BesselBorderHeadView) view.findViewById(R.id.show_img_title);
            show_item_tv_praise = (TextView) view.findViewById(R.id.show_item_tv_praise);
            show_item_tv_name = (TextView) view.findViewById(R.id.show_item_tv_name);
            show_item_tv_imgnum = (TextView) view.findViewById(R.id.show_item_tv_imgnum);
            show_fm = (RelativeLayout) view.findViewById(R.id.show_fm);
            llLikes = (LinearLayout) view.findViewById(R.id.ll_likes);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.item_staggered_home, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The height for this position is written into the image's layout params, and that same
        // object is set on show_fm, so the card frame takes the height.
        ViewGroup.LayoutParams lp = holder.tv.getLayoutParams();
        lp.height = mHeights.get(position);
        holder.show_fm.setLayoutParams(lp);
        holder.show_item_tv_imgnum.setText(mDatas.get(position).getCount_img());
        holder.show_item_tv_name.setText(mDatas.get(position).getUser().getNickname());
        holder.show_item_tv_praise.setText(mDatas.get(position).getLove());
        // The avatar goes through SvgBitmapUtils into the custom head view, while Glide loads the
        // main image asynchronously.
        SvgBitmapUtils.setBitmapImg(cont, mDatas.get(position).getUser().getUser_face(), holder.show_img_title);
        Glide.with(cont).load(mDatas.get(position).getNew_img()).into(holder.tv);
        holder.tvContent.setText(mDatas.get(position).getName());
        // The like callback receives the adapter position read at tap time.
        holder.llLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (likesListener != null && pos != RecyclerView.NO_POSITION) {
                    likesListener.onLikesClick(mDatas.get(pos).getId(), pos);
                }
            }
        });

        // Click listeners are attached only if a listener was set before binding. Rows bound
        // earlier get none until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so moves and removals after binding
                    // are reflected.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver an ordinary click afterwards.
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Removes one item and notifies only that row, so the other rows are not rebound right away.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void registerLikesListener(ILikes likesListener) {
        this.likesListener = likesListener;
    }

    /**
     * Receives the item's id and its adapter position when its like area is tapped.
     */
    public interface ILikes {
        void onLikesClick(String showId, int position);
    }

}
