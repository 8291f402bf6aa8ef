/*
 * Fills one home card with a crowdfunding product's data: designer and user avatars and names,
 * title, type, price, and the two cover images drawn into an IrregularView. The owner hands the
 * data in through getdataUI, which only stores it. The views are filled once, in
 * onActivityCreated, when data is present. Taps on either cover open ProductDetailsActivity for
 * the product, and a tap on the designer avatar opens DesignInfoActivity for the designer.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.view.IrregularView;
import com.je.zxl.collectioncartoon.viewholder.Frag_homefragment;


public class HomeFragment extends BasicFragments<Frag_homefragment> {
    /**
     * Set only by getdataUI. It is null until then, and while it is null the card stays unfilled.
     */
    private HomeListBean.DataBean info;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens only here, so data passed to getdataUI after this point does not reach
        // the views.
        if (info != null)
            initEvent();
    }

    private void initEvent() {
        SvgBitmapUtils.setBitmapImg(getActivity(), info.getDesigner().getUser_face(), viewHolder.iv_home_heads);
        SvgBitmapUtils.setBitmapImg(getActivity(), info.getUser().getUser_face(), viewHolder.iv_home_boy);
        try {
            // A failing price conversion is printed and skipped, which leaves the price text
            // unchanged while the other fields are still filled.
            viewHolder.home_comm_tv_money.setText("￥" + AmountUtils.changeFen2Yuan(info.getCrowd_funding_product().getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.home_comm_tv_style.setText(info.getCrowd_funding_product().getType());
        viewHolder.home_designer_name.setText(info.getDesigner().getNickname());
        viewHolder.home_comm_tv_title.setText(info.getCrowd_funding_product().getTitle());
        viewHolder.home_comm_tv_user_name.setText(info.getUser().getNickname());
        // Each cover is loaded as a Bitmap and handed to the IrregularView when ready: the
        // designer cover goes to the left image, the user cover to the right.
        Glide.with(this).load(info.getCrowd_funding_product().getCover_designer()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                viewHolder.irregularView.setLeftImgBitmap(resource);
            }
        });
        Glide.with(this).load(info.getCrowd_funding_product().getCover_user()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                viewHolder.irregularView.setRightImgBitmap(resource);

            }
        });
        // Both halves start the same screen with the same extras. The whole DataBean is passed as
        // databean, so it must stay Serializable or Parcelable for putExtra to accept it.
        viewHolder.irregularView.setLeftImgClickListener(new IrregularView.ImageClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("type", "1");
                intent.putExtra("databean", info);
                startActivity(intent);
            }
        });

        viewHolder.irregularView.setRightImgClickListener(new IrregularView.ImageClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("type", "1");
                intent.putExtra("databean", info);
                startActivity(intent);
            }
        });
        // Passes the designer's uid, avatar and nickname under the keys id, user_face and name.
        viewHolder.iv_home_heads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DesignInfoActivity.class);
                intent.putExtra("id", info.getDesigner().getUid());
                intent.putExtra("user_face", info.getDesigner().getUser_face());
                intent.putExtra("name", info.getDesigner().getNickname());
                startActivity(intent);
            }
        });
    }

    /**
     * Must be called before onActivityCreated for the card to be filled; it does not touch any
     * view itself.
     */
    public void getdataUI(HomeListBean.DataBean data) {
        info = data;
    }

}
