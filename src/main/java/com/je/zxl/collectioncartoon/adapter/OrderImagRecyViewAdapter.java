/*
 * Shows image URLs in a RecyclerView, each as a full-width ImageView loaded with Glide. Taps and
 * long taps are reported to a listener set through setOnItemClickLitener, together with the item's
 * current position. The listener may be set at any time or never; taps are ignored while it is
 * null.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of order images (final design results); taps and long taps go to the OnItemClickLitener.
 */
public class OrderImagRecyViewAdapter extends RecyclerView.Adapter<OrderImagRecyViewAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> urls;
    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still receives
     * clicks.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public OrderImagRecyViewAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Full width, with the height taken from the image: adjustViewBounds lets the height
        // follow the image's aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        // 2 dp converted to pixels and truncated by the cast: density 3.0 gives 6 px, 1.5 gives 3
        // and 0.75 gives 1.
        int padding = (int) (2 * mContext.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(mContext).load(urls.get(position)).into(holder.imageView);
        // New listeners are set on every bind, replacing those of the item this holder showed
        // before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getAdapterPosition gives the position at tap time, which stays correct after
                    // items move. It can be RecyclerView.NO_POSITION while the item is being
                    // removed.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return urls == null ? 0 : urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
