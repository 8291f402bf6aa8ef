/*
 * RecyclerView version of the home design-order list. onCreateViewHolder inflates item_home, and
 * MyHolder looks up its views once. onBindViewHolder then fills a possibly reused holder from the
 * entry at the given position, resetting the product image and avatar when the entry lacks them so
 * pictures from an earlier entry do not linger. updateData replaces the bean without notifying, so
 * the caller triggers the refresh. A card click hands the bound entry to openProductDetail, which
 * starts ProductDetailActivity.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailActivity;
import com.je.zxl.collectioncartoon.bean.DesignordersBean;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.GlideRoundTransform;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomesXRecycleAdapter extends RecyclerView.Adapter<HomesXRecycleAdapter.MyHolder>{
    private Context context;
    /**
     * May be null; getItemCount then reports zero and nothing is bound.
     */
    private DesignordersBean designordersBean;
    private LayoutInflater layoutInflater;

    public HomesXRecycleAdapter(Context context, DesignordersBean designordersBean) {
        this.context = context;
        this.designordersBean = designordersBean;
        layoutInflater = LayoutInflater.from(context);
    }

    public void updateData(DesignordersBean designordersBean){
        this.designordersBean = designordersBean;
    }

    @Override
    public HomesXRecycleAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item's layout params resolve for
        // the RecyclerView, which adds the view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomesXRecycleAdapter.MyHolder holder, int position) {
        // Layout params are rebuilt on every bind: a square half the screen wide for each circle,
        // for example 540 x 540 px on a 1080 px wide screen. This needs the context to be an
        // Activity.
        int width = DisplayUtil.getScreenWidth((Activity) context)/2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
        int dip2px = DisplayUtil.dip2px(context, (float) 8);
        layoutParams.topMargin = dip2px;
        layoutParams.bottomMargin = dip2px;
        layoutParams.leftMargin = dip2px;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        holder.civ_left.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width,width);
        layoutParams1.topMargin = dip2px;
        layoutParams1.bottomMargin = dip2px;
        layoutParams1.rightMargin = dip2px;
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        holder.civ_right.setLayoutParams(layoutParams1);

        // Indexed directly; RecyclerView binds only positions below getItemCount, which reads the
        // same list.
        final DesignordersBean.DataEntity dataBean = designordersBean.getData().get(position);

        if(dataBean!=null){
            Glide.with(context).load(dataBean.getCovers().getLeft()).centerCrop().into(holder.big_image);
            Glide.with(context).load(dataBean.getCovers().getRight()).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context,2)}).into(holder.mi_image);
            if(dataBean.getUrls()!=null && !dataBean.getUrls().isEmpty()){
                Glide.with(context).load(dataBean.getProduct().getProduct_img()).fitCenter().into(holder.iv_product);
            }else{
                // Cancels any pending Glide load for this reused view and blanks it, so the
                // previous entry's product image cannot show or arrive late.
                Glide.clear(holder.iv_product);
                holder.iv_product.setImageDrawable(null);
            }

            if(dataBean.getUser()!=null && !TextUtils.isEmpty(dataBean.getUser().getUser_face())){
                Log.e("","则是测室"+dataBean.getUser().getUser_face());
                SvgBitmapUtils.setBitmapImg(context,dataBean.getUser().getUser_face(),holder.iv_user);
            }else{
                // With no usable face, the view's default head bitmap replaces any avatar left
                // from the previous bind.
                holder.iv_user.setHeadBitmap(BitmapFactory.decodeResource(context.getResources(), BesselBorderHeadView.DEFAULT_HEAD_BITMAP));
            }

            if(dataBean.getProduct()!=null){
                holder.tv_product_title.setText(dataBean.getProduct().getName());
                holder.tv_product_type.setText(dataBean.getProduct().getType().getName());
            }

            // Like the avatar check above, a null user is allowed here.
            holder.tv_user.setText(dataBean.getUser()!=null?dataBean.getUser().getNickname():"");

            //设计表单详情
            holder.cdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind installs a new listener holding the newly bound entry, replacing
                    // the one from the holder's previous entry.
                    openProductDetail(dataBean);
                }
            });

        }
    }

    @Override
    public void onViewDetachedFromWindow(MyHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the card when the row leaves the window, so a
        // recycled holder does not carry it on.
        holder.cdv.clearAnimation();
    }

    @Override
    public void onViewAttachedToWindow(MyHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.list_anim);
            viewToAnimate.startAnimation(animation);
        }

        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        // Zero with no bean; otherwise the list size, which bounds the positions onBindViewHolder
        // receives.
        return designordersBean!=null?designordersBean.getData().size():0;
    }

    /**
     * Looks up each view of item_home once per holder, so every later bind reuses the references
     * instead of searching the view tree.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        private CardView cdv;
        private CircleImageView civ_left;
        private CircleImageView civ_right;
        private ImageView iv_product;
        private TextView tv_product_title;
        private TextView tv_product_type;
        private BesselBorderHeadView iv_user;
        private TextView tv_user;
        private ImageView big_image;
        private ImageView mi_image;

        public MyHolder(View itemView) {
            super(itemView);
            cdv = (CardView)itemView.findViewById(R.id.cdv);
            civ_left= (CircleImageView)itemView.findViewById(R.id.civ_left);
            civ_right= (CircleImageView)itemView.findViewById(R.id.civ_right);
            iv_product= (ImageView) itemView.findViewById(R.id.iv_product);
            tv_product_title= (TextView)itemView.findViewById(R.id.tv_product_title);
            tv_product_type= (TextView)itemView.findViewById(R.id.tv_product_type);
            iv_user= (BesselBorderHeadView)itemView.findViewById(R.id.iv_user);
            tv_user= (TextView)itemView.findViewById(R.id.tv_user);
            big_image = (ImageView) itemView.findViewById(R.id.big_image);
            mi_image = (ImageView) itemView.findViewById(R.id.mi_image);
        }
    }

    /**
     * 设计表单详情
     * @param dataBean
     */
    private void openProductDetail(DesignordersBean.DataEntity dataBean) {
        // Sends the bound entry under the 'data' key, the same way as the ListView adapter.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }


    /**
     * 点击左右两边效果图查看大图
     * @param viewHolder
     * @param dataBean
     */
    private void setListener(MyHolder viewHolder, final DesignordersBean.DataEntity dataBean) {
        viewHolder.civ_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(dataBean.getCovers().getLeft());
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_index", 0);
                intent.putStringArrayListExtra("image_urls", list);
                context.startActivity(intent);
            }
        });

        viewHolder.civ_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(dataBean.getCovers().getRight());
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_index", 0);
                intent.putStringArrayListExtra("image_urls", list);
                context.startActivity(intent);
            }
        });
    }

}
