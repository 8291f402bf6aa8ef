/*
 * Feeds a two-column product grid in which each cell shows an image, a name and a price. Each
 * cell's image height is precomputed per position from the screen width. A position chosen with
 * setSelectedPosition gets a visible highlight, and taps go to an OnItemClickLitener. A long press
 * reports the item and then removes it from the backing list. updateData swaps the list and
 * recomputes the heights but does not notify the RecyclerView itself.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class Primary_RecyclerViewAdapter extends RecyclerView.Adapter<Primary_RecyclerViewAdapter.MyViewHolder>

{
    private Context cont;
    private LayoutInflater mInflater;
    /**
     * Image heights indexed by position, rebuilt together with the data list.
     */
    private List<Integer> mHeights = new ArrayList<Integer>();
    private List<CommOrderBean.DataBean> dateb;
    private int singleImageW;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * -1 means no cell is highlighted; setting this value does not trigger a redraw by itself.
     */
    private int selectedPosition = -1;
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
    public static interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public Primary_RecyclerViewAdapter(Context context , List<CommOrderBean.DataBean> imgbean )
    {
        mInflater = LayoutInflater.from(context);
        this.cont = context;
        this.dateb = imgbean;
        setViewHeight();
    }
    private double RH = 0.5,LH = 0.4;
    private void setViewHeight(){
        mHeights.clear();
        if(null != dateb){
            // The context must be an Activity, as this cast requires.
            int screenW = DisplayUtil.getScreenWidth((Activity) cont);
            int subtract = DisplayUtil.dip2px(cont, 15 * 2);

            // Cell width is the screen width minus 15dp on each side, halved for two columns. For
            // example, a 1080px screen at density 3 subtracts 90px, giving 495. The first cell is
            // then (int) 475.2 = 475 tall and every other cell (int) 594.0 = 594.
            singleImageW = (screenW - subtract) / 2;
            for (int i = 0; i < dateb.size(); i++) {
                if(i == 0){
                    mHeights.add((int) (singleImageW * 0.96));
                }else{
                    mHeights.add((int) (singleImageW * 1.2));
                }
            }
        }
    }

    public void updateData(List<CommOrderBean.DataBean> imgbean){
        dateb = imgbean;
        setViewHeight();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView product_name;
        TextView product_price;
        LinearLayout primary_select_bg;
        public MyViewHolder(View view)
        {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.id_img);
            product_name = (TextView) view.findViewById(R.id.product_name);
            product_price = (TextView) view.findViewById(R.id.product_price);
            primary_select_bg = (LinearLayout)view.findViewById(R.id.primary_select_bg);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
    {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_primary_recycler, arg0, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // The height comes from mHeights, so that list must hold an entry for every position bound
        // here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeights.get(position));
        holder.imageView.setLayoutParams(layoutParams);
        Glide.with(cont)
         .load(dateb.get(position).getProduct_img())
        .into(holder.imageView);
        holder.product_name.setText(dateb.get(position).getName());
        // If price formatting throws, the stack trace is printed and the price text keeps whatever
        // the recycled holder showed before.
        try{
            holder.product_price.setText("\u00A5 " +AmountUtils.changeF2Y(dateb.get(position).getPrice()));
        }catch (Exception e){
            e.printStackTrace();
        }



        // The highlight and both listeners are applied only when a listener has been set.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The layout position is read at tap time rather than using the bound
                    // position, so taps still map correctly after earlier items are removed.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            if(selectedPosition == position) {
                holder.itemView.setSelected(true);
                holder.primary_select_bg.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setSelected(false);
                holder.primary_select_bg.setVisibility(View.GONE);
            }


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // The listener sees the item before it goes. dateb is the list object passed
                    // in, so this removal also shrinks the caller's list.
                    removeData(pos);
                    // Returning true consumes the long press, so the click listener does not
                    // also fire on release.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list shows zero cells.
        return null == dateb ? 0 : dateb.size();
    }

    public void removeData(int position)
    {
        dateb.remove(position);
        notifyItemRemoved(position);
    }


}
