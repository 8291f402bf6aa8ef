/*
 * Shows a list of image URLs, one ImageView per item, loading each through Glide into a cell
 * inflated from product_ry_item.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xrecyclerview.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;

import java.util.List;

public class Product_RecyclerViewAdapter extends RecyclerAdapter{
    private List<String> imgviewlist;
    private Context context;
    public Product_RecyclerViewAdapter(Context context,
                                       List<String> imgviewlist) {
        super(context);
        this.context=context;
        this.imgviewlist=imgviewlist;
    }
    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return imgviewlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so its root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_ry_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load is requested first, and a default picture is then set on the same view.
        Glide.with(context)
       .load(imgviewlist.get(position))
     .into(((BodyViewHolder) holder).getTextView());
        ((BodyViewHolder) holder).getTextView().setImageResource(R.mipmap.me_like_userphoto_default);
    }
    public  class BodyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageview;

        public BodyViewHolder(View itemView) {
            super(itemView);
            imageview=(ImageView)itemView.findViewById(R.id.prodct_ry_img);
        }
        /**
         * Returns the cell's ImageView, which is the target of both the load and the default
         * picture.
         */
        public ImageView getTextView() {
            return imageview;
        }
    }

}
