/*
 * Lists a designer's submitted posts as single-choice rows. selectedPosition starts at -1, meaning
 * no row is chosen. Each row's selectItem view carries its own position as a tag, and a tap stores
 * that position and calls notifyDataSetChanged, so on the redraw only the matching row is marked
 * selected and pressed and shows the selected icon. Each bind also rebuilds a placeholder image
 * strip and a three-column image grid from the post's URLs, and shows the submission time either
 * as a date or as minutes ago, with a label and colour that depend on the row position.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.bean.SingleDesignerBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_mine_select_works_list;

import java.util.List;

/**
 * 我的定做手绘原稿适配器
 */
public class MineSelectWorksListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<SingleDesignerBean.DataBean.DesignerPostsBean> list;
    /**
     * -1 matches no position, so no row is drawn as selected until a tap or setSelectedPosition.
     */
    private int selectedPosition = -1;// 选中的位置
    private Context mContext;
    private SimpleGridImageRVAdapter imageRVAdapter;


    public MineSelectWorksListAdapter(Context context, List<SingleDesignerBean.DataBean.DesignerPostsBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list must be non-null. isDataEmpty is the null-safe
        // check.
        return list.size();
    }

    public void setSelectedPosition(int position) {
        // Only stores the value; the caller must call notifyDataSetChanged to redraw the rows.
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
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
        Item_mine_select_works_list viewHolder;
        // Placeholder images are rebuilt on every bind, sized by the current row's URL count.
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(Item_mine_select_works_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_mine_select_works_list) convertView.getTag();
        }
        // The strip is cleared and shown again on every bind, because a recycled row still holds
        // the previous row's image views.
        viewHolder.works_ll_img.removeAllViews();
        viewHolder.works_ll_img.setVisibility(View.VISIBLE);

//            动态加载iamgview，数量不统一

            if (list.get(position).getUrls() != null) {
                for (int i = 0; i < list.get(position).getUrls().size(); i++) {

                    ImageView imageView = new ImageView(mContext);
                    View view1 = new View(mContext);
                    LinearLayout.LayoutParams layoutParams;
                    // With fewer than 3 URLs, each image is one third of the screen width with
                    // weight 1 and a right margin of 20. At i == 1 an empty View with the same
                    // LayoutParams object is added after the image, so 2 URLs give three children:
                    // image, image, blank.
                    if (list.get(position).getUrls().size() < 3) {
                        layoutParams = new LinearLayout.LayoutParams(MyApplication.getInstance().screenW / 3, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        layoutParams.setMargins(0, 0, 20, 0);
                        imageView.setLayoutParams(layoutParams);
                        viewHolder.works_ll_img.addView(imageView);
                        if (i == 1) {
                            imageView.setLayoutParams(layoutParams);
                            view1.setLayoutParams(layoutParams);
                            viewHolder.works_ll_img.addView(view1);
                        }
                    } else {
                        // With 3 or more URLs, only the second image gets margins of 20 on both
                        // sides.
                        layoutParams = new LinearLayout.LayoutParams(MyApplication.getInstance().screenW / 3, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        if (i == 1) {
                            layoutParams.setMargins(20, 0, 20, 0);
                            imageView.setLayoutParams(layoutParams);
                        } else {
                            imageView.setLayoutParams(layoutParams);
                        }
                        viewHolder.works_ll_img.addView(imageView);

                    }

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
//                加载占位图
                    imageView.setImageResource(R.mipmap.default_img);

                }
            } else {
                viewHolder.works_ll_img.setVisibility(View.GONE);
            }

        viewHolder.selectItem.setTag(position);
        viewHolder.selectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set when the row was bound, not from the
                // captured parameter.
                int mposition = (int) v.getTag();
                setSelectedPosition(mposition);
                notifyDataSetChanged();
            }
        });


//        设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
//  适配器
        SimpleGridImageRVAdapter imageRVAdapter = new SimpleGridImageRVAdapter(mContext, list.get(position).getUrls());

        viewHolder.gridImageRecyclerView.setLayoutManager(layoutManager);
        viewHolder.gridImageRecyclerView.setAdapter(imageRVAdapter);


        if (selectedPosition == position) {
            convertView.setSelected(true);
            convertView.setPressed(true);
            viewHolder.works_img_select.setImageResource(R.mipmap.common_select_btn);
        } else {
            convertView.setSelected(false);
            convertView.setPressed(false);
            viewHolder.works_img_select.setImageResource(R.mipmap.common_unselect_btn);
        }


        // created_at is multiplied by 1000 so it is on the same scale as System.currentTimeMillis
        // for the minute difference.
        long crtime = Long.valueOf(list.get(position).getCreated_at()) * 1000l;
        long sytime = System.currentTimeMillis();

        // More than 60 minutes shows a full date and time. Otherwise the minute count is shown;
        // for example, 25 gives "25分钟前提交的".
        if (DateUtils.getOffectMinutes(sytime, crtime) > 60) {
            viewHolder.works_tv_time.setText(DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCreated_at()), DateUtils.dateFormatYMDHM));

        } else {
            viewHolder.works_tv_time.setText((DateUtils.getOffectMinutes(sytime, crtime)) + "分钟前提交的");
        }
//根据位置 改变颜色
        if (position == 0) {
            viewHolder.works_tv_time.setTextColor(Color.parseColor("#faa8ad"));
        } else {
            viewHolder.works_tv_time.setTextColor(Color.parseColor("#363636"));
        }
        //        根据位置 改变标题
        if (position == 0) {
            viewHolder.works_tv_time_name.setText("最新提交时间：");
        } else if (position == 1) {
            viewHolder.works_tv_time_name.setText("第2次提交时间：");
        } else {
            viewHolder.works_tv_time_name.setText("第1次提交时间：");
        }


        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so this listener does nothing for any view.
        switch (view.getId()) {

        }
    }

    /**
     * True for a null list as well as an empty one, which makes it safe to call before getCount.
     */
    public boolean isDataEmpty() {
        return list == null || list.size() == 0;
    }

}
