/*
 * Backs a ListView of design orders, building each row from item_home and one DataEntity of the
 * current DesignordersBean. getCount and getItem both read that bean, and updateData replaces it
 * without notifying the list. getView sizes the two circular views to half the screen width and
 * loads the cover, product and avatar images through Glide or SvgBitmapUtils. It then fills the
 * product and user text and wires the card click to openProductDetail, which starts
 * ProductDetailActivity with the row's entry.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class HomesListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source of every row. It may be null, in which case getCount reports zero and getItem returns
     * null.
     */
    private DesignordersBean designordersBean;
    private LayoutInflater layoutInflater;

    public HomesListAdapter(Context context, DesignordersBean designordersBean) {
        this.context = context;
        this.designordersBean = designordersBean;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list keeps showing old rows until notifyDataSetChanged runs
     * afterwards, since getCount and getView read this field on each call.
     */
    public void updateData(DesignordersBean designordersBean){
        this.designordersBean = designordersBean;
    }


    @Override
    public int getCount() {
        return designordersBean!=null?designordersBean.getData().size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the bean or its list is missing or empty, and getView then leaves the
        // row unfilled. Otherwise position must be below the list size.
        return designordersBean!=null && designordersBean.getData() !=null && !designordersBean.getData().isEmpty()
                ?designordersBean.getData().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart and only the position identifies
        // an entry.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder v = new ViewHolder();
        // A fresh row and holder are built on every call and convertView is not reused, so each
        // returned view carries its own listeners.
        convertView = layoutInflater.inflate(R.layout.item_home, null);
        v.cdv = (CardView)convertView.findViewById(R.id.cdv);
        v.civ_left= (CircleImageView)convertView.findViewById(R.id.civ_left);
        v.civ_right= (CircleImageView)convertView.findViewById(R.id.civ_right);
        v.iv_product= (ImageView) convertView.findViewById(R.id.iv_product);
        v.tv_product_title= (TextView)convertView.findViewById(R.id.tv_product_title);
        v.tv_product_type= (TextView)convertView.findViewById(R.id.tv_product_type);
        v.iv_user= (BesselBorderHeadView)convertView.findViewById(R.id.iv_user);
        v.tv_user= (TextView)convertView.findViewById(R.id.tv_user);
        v.big_image = (ImageView) convertView.findViewById(R.id.big_image);
        v.mi_image = (ImageView) convertView.findViewById(R.id.mi_image);
        // Each circle is a square half the screen wide; on a 1080 px wide screen that is 540 x 540
        // px. The cast requires the adapter's context to be an Activity.
        int width = DisplayUtil.getScreenWidth((Activity) context)/2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
        // The same 8 dp margin, in pixels, is used for the top, the bottom and the outer side of
        // both circles.
        int dip2px = DisplayUtil.dip2px(context, (float) 8);
        layoutParams.topMargin = dip2px;
        layoutParams.bottomMargin = dip2px;
        layoutParams.leftMargin = dip2px;
        // The left circle is pinned to the parent's start and the right one, below, to its end, so
        // the two sit side by side with the gap between them.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        v.civ_left.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width,width);
        layoutParams1.topMargin = dip2px;
        layoutParams1.bottomMargin = dip2px;
        layoutParams1.rightMargin = dip2px;
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        v.civ_right.setLayoutParams(layoutParams1);

        // Null when the list is empty, and everything that reads the entry sits inside the check
        // below.
        final DesignordersBean.DataEntity dataBean = (DesignordersBean.DataEntity) getItem(position);

        if(dataBean!=null){
            // Once an entry exists both cover URLs are loaded: the left one centre-cropped into
            // big_image, the right one centre-cropped and then passed through GlideRoundTransform
            // with argument 2 into mi_image.
            Glide.with(context).load(dataBean.getCovers().getLeft()).centerCrop().into(v.big_image);
            Glide.with(context).load(dataBean.getCovers().getRight()).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context,2)}).into(v.mi_image);
            // The product image is loaded only when the entry has a non-empty url list; otherwise
            // iv_product keeps what the freshly inflated layout shows.
            if(dataBean.getUrls()!=null && !dataBean.getUrls().isEmpty()){
                Glide.with(context).load(dataBean.getProduct().getProduct_img()).fitCenter().into(v.iv_product);
            }

            // An avatar is drawn only for a user with a non-empty face string, and SvgBitmapUtils
            // puts it into the BesselBorderHeadView.
            if(dataBean.getUser()!=null && !TextUtils.isEmpty(dataBean.getUser().getUser_face())){
                Log.e("","则是测室"+dataBean.getUser().getUser_face());
                SvgBitmapUtils.setBitmapImg(context,dataBean.getUser().getUser_face(),v.iv_user);
            }

            // Title and type both come from the product, so with no product the layout's default
            // text stays.
            if(dataBean.getProduct()!=null){
                v.tv_product_title.setText(dataBean.getProduct().getName());
                v.tv_product_type.setText(dataBean.getProduct().getType().getName());
            }

            // getUser() is checked here as above, so an entry without a user keeps the layout default.
            if(dataBean.getUser()!=null){
                v.tv_user.setText(dataBean.getUser().getNickname());
            }

            //设计表单详情
            v.cdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this row's entry, so the detail screen opens with the
                    // entry the row was built from.
                    openProductDetail(dataBean);
                }
            });

        }
        Log.i("===", "getView: 首页");
        return convertView;
    }

    /**
     * 设计表单详情
     * @param dataBean
     */
    private void openProductDetail(DesignordersBean.DataEntity dataBean) {
        // The whole entry travels as the 'data' extra, so DataEntity has to fit one of putExtra's
        // serializable or parcelable overloads.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }

    /**
     * 点击左右两边效果图查看大图
     * @param viewHolder
     * @param dataBean
     */
    private void setListener(ViewHolder viewHolder, final DesignordersBean.DataEntity dataBean) {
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

    /**
     * Holds the row's views only for one getView call; it is not stored as the view's tag.
     */
    private static class ViewHolder{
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
    }

}
