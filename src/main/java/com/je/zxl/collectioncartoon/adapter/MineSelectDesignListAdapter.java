/*
 * Lists the designers who answered an order. Each row shows the name, level, score, optional text,
 * a verification icon and the designer's images. Tapping the avatar sends the designer and the
 * image URL list in a Bundle to the optional IViewClick listener. Tapping the select button calls
 * the ItemCallback given to the constructor, and the row position is stored as that button's tag
 * so the callback can tell which row was tapped. The image URLs fill two places on every bind: a
 * strip of placeholder ImageViews and a three-column RecyclerView grid.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.base.ItemCallback;
import com.je.zxl.collectioncartoon.bean.RacesOrderBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_select_design_list;

import java.util.ArrayList;
import java.util.List;

public class MineSelectDesignListAdapter extends BaseAdapter {
    private List<RacesOrderBean.DataBean> list;

    /**
     * Called directly on each select-button tap, so it must not be null.
     */
    private ItemCallback callback;

    private Context mContext;
    /**
     * Optional; avatar taps do nothing while it is null.
     */
    private IViewClick viewClickLintener;

    public MineSelectDesignListAdapter(Context context, List<RacesOrderBean.DataBean> list, ItemCallback callback) {
        this.list = list;
        this.callback = callback;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RacesOrderBean.DataBean dataBean = list.get(position);
        // The designer is used without a null check, so every item must carry one.
        final RacesOrderBean.DataBean.DesignerBean designerBean = dataBean.designer;
        Item_mine_select_design_list viewHolder;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(Item_mine_select_design_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_mine_select_design_list) convertView.getTag();
        }
        viewHolder.select_design_name.setText(designerBean.nickname);
//        如果有文字时才显示
        if (dataBean.content.isEmpty()){
            viewHolder.select_design_content.setVisibility(View.GONE);
        }else {
            viewHolder.select_design_content.setVisibility(View.VISIBLE);
        }
        viewHolder.select_design_content.setText(dataBean.content);
        viewHolder.select_rank.setText(designerBean.level);
        viewHolder.select_grade.setText(designerBean.score);
        SvgBitmapUtils.setBitmapImg(mContext,designerBean.user_face,viewHolder.select_design_img);
        //        是否  实名认证

        if (designerBean.is_verify==1){
            viewHolder.id_success_icon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.id_success_icon.setVisibility(View.GONE);
        }

        viewHolder.select_design_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickLintener != null) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("designerInfo", designerBean);
                    // The cast needs urls to be an ArrayList at run time, or it throws
                    // ClassCastException. A null urls list is passed through as null.
                    bundle.putStringArrayList("urls", (ArrayList<String>) dataBean.urls);
                    viewClickLintener.onViewClick(v, bundle);

                }
            }
        });

        viewHolder.select_design_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(v);
            }
        });
        // The callback reads the row position back from this tag through v.getTag().
        viewHolder.select_design_bt.setTag(position);

        if (dataBean.urls != null) {
            // Old placeholders are removed first, because a recycled row would otherwise keep the
            // images of the row it showed before.
            viewHolder.select_design_rl_img.removeAllViews();
            viewHolder.select_design_rl_img.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataBean.urls.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = null;
                // With fewer than 3 URLs, each image is one third of the screen width with a right
                // margin of 20 and no weight; for example, 1080 px gives 360 px each. With 3 or
                // more, each also gets weight 1, and only the second image gets margins of 20 on
                // both sides.
                if (dataBean.urls.size() < 3) {
                    layoutParams = new LinearLayout.LayoutParams(MyApplication.getInstance().screenW / 3, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 20, 0);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(MyApplication.getInstance().screenW / 3, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    if (i == 1) {
                        layoutParams.setMargins(20, 0, 20, 0);
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        imageView.setLayoutParams(layoutParams);
                    }
                }

                // Each view only shows the default_img placeholder; no URL is loaded into this
                // strip.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
//                加载占位图
                imageView.setImageResource(R.mipmap.default_img);
                viewHolder.select_design_rl_img.addView(imageView);

            }
        } else {
            viewHolder.select_design_rl_img.setVisibility(View.GONE);
        }

        //  适配器
        SimpleGridImageRVAdapter imageRVAdapter = new SimpleGridImageRVAdapter(mContext, dataBean.urls );
//        设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);


        // A new three-column layout manager and a new SimpleGridImageRVAdapter over the same urls
        // list are attached on every bind.
        viewHolder.recyclerViewGridImage.setLayoutManager(layoutManager);
        viewHolder.recyclerViewGridImage.setAdapter(imageRVAdapter);

        return convertView;
    }


    public interface IViewClick {
        void onViewClick(View view, Bundle bundle);
    }

    /**
     * Sets or replaces the avatar-tap listener that is checked when a tap happens.
     */
    public void setViewClickListener(IViewClick viewClickLintener) {
        this.viewClickLintener = viewClickLintener;
    }


}
