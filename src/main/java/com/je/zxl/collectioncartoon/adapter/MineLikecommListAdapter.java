/*
 * Backs a list of liked items whose rows can slide sideways to show a delete control. open() and
 * close() set the shared animState and openState flags and call notifyDataSetChanged, so every
 * visible row goes back through getView. Each bind then builds a translationX animator, toward 0
 * when open and toward a negative dp offset when closed, and shows or hides the delete view to
 * match. Animators are built on every bind but started only after open() or close() has set
 * animState. Taps on the delete view pass the row position to the IDelete listener.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.bean.LikeCommBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_like_commodity_list;

import java.util.List;

/**
 * 我喜欢的商品列表Adapter
 */
public class MineLikecommListAdapter extends BaseAdapter{

    private List<LikeCommBean.DataBean> list;
    private boolean animState;   //动画执行状态   true    执行
    private boolean openState;  //当前item的打开关闭状态  true   表示打开操作
    private int duration = 800;   //打开、关闭动画的时间
    private int openCloseOffsetDp = 88; //打开 或者 关闭的X的偏移量（dp）
    private Context mContext;

    private IDelete deleteListener;

    public MineLikecommListAdapter(Context context, List<LikeCommBean.DataBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is null this returns the boxed Integer 0, not a data item.
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Item_like_commodity_list viewHolder;
        if (convertView == null) {
            // A fresh holder is inflated only when there is no view to recycle, and its root view
            // is tagged with it so that later binds can reuse the holder.
            viewHolder = ReflectUtils.injectViewHolder(Item_like_commodity_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_like_commodity_list) convertView.getTag();
        }
        // Expiry date and shared count are set only when crowd_funding is present; otherwise the
        // views are cleared.
        if (list.get(position).getCrowd_funding()!=null){
            // The expiry value is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException before anything is formatted.
            String crTime = DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCrowd_funding().getExpired_at()), DateUtils.dateFormatYMD);
            viewHolder.commodiy_item_tv_time.setText(crTime);
            viewHolder.commodiy_item_tv_sharedcount.setText(String.valueOf(list.get(position).getCrowd_funding().getShared_count()));
        } else {
            viewHolder.commodiy_item_tv_time.setText("");
            viewHolder.commodiy_item_tv_sharedcount.setText("");
        }
        // Like the lines below, this reads crowd_funding_product without a null check, so every
        // item must carry one.
        viewHolder.commodiy_item_tv_likecount.setText(list.get(position).getCrowd_funding_product().getMarked_count());
        viewHolder.commodiy_item_tv_title.setText(list.get(position).getCrowd_funding_product().getTitle());
        viewHolder.commodiy_item_tv_money.setText(CustomUtil.valueServiceToLocal(list.get(position).getCrowd_funding_product().getPrice().trim()));
        SvgBitmapUtils.setBitmapImg(mContext,list.get(position).getCrowd_funding_product().getDesigner_user_face(),viewHolder.commodiy_item_img_design);
        SvgBitmapUtils.setBitmapImg(mContext,list.get(position).getCrowd_funding_product().getUser_user_face(),viewHolder.commodiy_item_img_user);
        Glide.with(mContext).load(list.get(position).getCrowd_funding_product().getFinal_post_cover()).into(viewHolder.commodiy_item_img_cover);

        // The delete view shows at once only after close(). In every other case it is hidden after
        // the animation duration, so it stays visible while the row slides back.
        if (!openState && animState) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDelete.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvDelete.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    // The position is captured when the row is bound, so a recycled view reports
                    // whichever row it was last bound to.
                    deleteListener.onDelete(position);
                }
            }
        });

        ObjectAnimator animator = null;
        if (openState) {
            // Starting from the current translationX lets a row that is already partly moved carry
            // on from where it is, not jump.
            animator = ObjectAnimator.ofFloat(viewHolder.llItem, "translationX", viewHolder.llItem.getTranslationX()/*当前起始位置*/, 0);
        } else {
            // The 88 dp offset goes through DisplayUtil.dip2px and is negated, so closing slides
            // the row content to the left.
            float offset = -DisplayUtil.dip2px(mContext,openCloseOffsetDp);
            animator = ObjectAnimator.ofFloat(viewHolder.llItem, "translationX", viewHolder.llItem.getTranslationX(), offset);
        }
        animator.setDuration(duration);
        if (animState) {
            animator.start();
        }


        return convertView;
    }

    public void open() {
        animState = true;
        openState = true;
        // This rebinds and animates every visible row, not a single one.
        notifyDataSetChanged();
    }

    public void close() {
        animState = true;
        openState = false;
        notifyDataSetChanged();
    }

    public void setDeleteListener(IDelete deleteListener) {
        this.deleteListener = deleteListener;
    }


    public void setData(List<LikeCommBean.DataBean> list){
        // The list is replaced without notifying the view, so the caller must call
        // notifyDataSetChanged itself.
        this.list = list;
    }

    public interface IDelete {
        void onDelete(int position);
    }
}
