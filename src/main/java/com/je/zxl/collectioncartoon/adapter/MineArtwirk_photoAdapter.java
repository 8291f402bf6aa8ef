/*
 * A RecyclerView adapter that shows one header image, loaded from originalDesignPicUrl, at
 * position 0, with one photo tile for each entry of mDatas after it. Adapter position p maps to
 * list index p - 1. Both the header and the tiles take their height from mHeights.get(0), which
 * the constructor sets to 440 px. Taps on the header or on a tile's delete area go to the
 * registered OnItemClickLitener. A delete tap also removes that entry through removeData.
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

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.ShowPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class MineArtwirk_photoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so removeData also shrinks the caller's list. It may be null, in which
     * case only the header is shown.
     */
    private List<ShowPhotoBean.DataBean> mDatas;
    private List<Double> mDatasl;
    /**
     * Pixel heights. The constructor stores a single entry (1000 * 0.4 + 40 = 440), and binding
     * only ever reads index 0.
     */
    private List<Integer> mHeights;
    private Context cont;
    private String originalDesignPicUrl;

    /**
     * Each ratio is used as 1000 * ratio + 40, giving 740 px for RH, 540 px for LH and 440 px for
     * AVE_H.
     */
    private double RH = 0.7;
    private double LH = 0.5;
    private double AVE_H = 0.4;
    private LayoutInflater mInflater;

    private final int VIEW_TYPE_HEADER = 1;//头部布局
    private final int VIEW_TYPE_NORMAL = 2;//普通布局

    //创建ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        //图片控件
        ImageView tv;
        RelativeLayout photo_rl_delete;
        FrameLayout artwork_fm;

        public MyViewHolder(View view) {
            super(view);
            tv = (ImageView) view.findViewById(R.id.artwork_img_mian);
            photo_rl_delete = (RelativeLayout) view.findViewById(R.id.photo_rl_delete);
            artwork_fm = (FrameLayout) view.findViewById(R.id.artwork_fm);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView ivOriginalDesign;
        View headView;
        public HeadViewHolder(View itemView) {
            super(itemView);
            headView = itemView;
            ivOriginalDesign = (ImageView) headView.findViewById(R.id.iv_original_design);
        }

    }

    public MineArtwirk_photoAdapter(Context context, List<ShowPhotoBean.DataBean> datasl,String oldimg) {
        cont = context;
        mDatas = datasl;
        originalDesignPicUrl = oldimg;
        mInflater = LayoutInflater.from(context);

        mHeights = new ArrayList<>();
        mHeights.add((int) (1000 * AVE_H + 40));

    }

    /**
     * Appends 540, then 540 for the first and last loop index and 740 for every index in between;
     * both inner branches add the same value. For example, with two photos, mHeights becomes 440,
     * 540, 540, 740, 540.
     */
    @Deprecated
    private void buildItemHeight(List<ShowPhotoBean.DataBean> datasl) {
        mHeights.add((int) (1000 * LH + 40));
        for (int i = 0; i < mDatas.size() + 1; i++) {

            if (i == mDatas.size() || i == 0) {
                if (i % 4 == 0 || (i % 4) == 3) {
                    mHeights.add((int) (1000 * LH + 40));
                } else {
                    mHeights.add((int) (1000 * LH + 40));
                }

            } else {
                mHeights.add((int) (1000 * RH + 40));
            }
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2, but getItemViewType only returns those
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case VIEW_TYPE_HEADER:
                // Inflated without a parent, so the header has no layout params until
                // onBindViewHolder sets them.
                holder = new HeadViewHolder(mInflater.inflate(R.layout.header_upload_end_product, null));
                break;
            case VIEW_TYPE_NORMAL:
                holder = new MyViewHolder(mInflater.inflate(R.layout.item_artwork_photo, parent,
                        false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every position except 0 is a photo tile.
        if(position != 0){
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            //设置View 参数，主要是为了添加高度。
            ViewGroup.LayoutParams lp = myViewHolder.tv.getLayoutParams();
            // The image view's own params object gets the 440 px height and is then also set on
            // the frame, so the frame and the image share one params instance.
            lp.height = mHeights.get(0);
            myViewHolder.artwork_fm.setLayoutParams(lp);
            // Subtracts 1 to skip the header; position 3 loads mDatas index 2.
            Glide.with(cont).load(mDatas.get(position - 1).getUrl_img())
                    .into(myViewHolder.tv);

            myViewHolder.photo_rl_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position instead of the bound position,
                    // because earlier removals shift the rows after them.
                    int pos = holder.getLayoutPosition();
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                        // Runs only when a listener is set. The listener is called first, while
                        // pos still points at the tapped photo.
                        removeData(pos);
                    }
                }

            });
        }else if (position==0){
            HeadViewHolder headViewHolder = (HeadViewHolder)holder;
            // The header was inflated with a null parent, so it gets fresh MATCH_PARENT params
            // whose height is then overridden to 440 px.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height = mHeights.get(0);
            headViewHolder.headView.setLayoutParams(lp);
            Glide.with(cont).load(originalDesignPicUrl).into(headViewHolder.ivOriginalDesign);
            headViewHolder.ivOriginalDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return VIEW_TYPE_HEADER;
        }else{
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * 获取要显示的View的个数
     *
     * @return 返回数据的布局个数
     */
    @Override
    public int getItemCount() {
        // Adds one for the header. For example, 3 photos give 4 rows, and a null list gives 1.
        return mDatas == null ? 1 : mDatas.size()+1;
    }

    //刷新item数据

    public void removeData(int position) {
        // Converts the adapter position to a list index (position 2 removes index 1).
        // notifyItemRemoved then shifts every later row up by one.
        mDatas.remove(position - 1);
        notifyItemRemoved(position);
    }


    /**
     * Swaps the list without notifying, so the caller must refresh the adapter itself.
     */
    public void setData(List<ShowPhotoBean.DataBean> wirkPhotoList) {
        mDatas = wirkPhotoList;
    }

    //视图点击事件

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
