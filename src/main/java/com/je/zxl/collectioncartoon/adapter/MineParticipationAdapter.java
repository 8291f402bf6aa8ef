/*
 * Fills a list with crowd-funding entries the user took part in. Each row shows the user and
 * designer avatars, the buy count, the price, a status label, a summary line, the technics, the
 * material, the title and a cover image. Rows reuse a holder made by ReflectUtils and stored as
 * the view tag, and each bind reads the entry straight from the list by position.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.bean.PraCrowdBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_crow_participation_list;

import java.util.List;

/**
 * 我作为买手参与的
 */
public class MineParticipationAdapter extends BaseAdapter {


    private List<PraCrowdBean.DataBean> list;
    private Context mContext;

    public MineParticipationAdapter(Context context, List<PraCrowdBean.DataBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        int count = list == null ? 0 : list.size();
        // Every count request is written to the debug log.
        Log.d("", "MineParticipationAdapter  getCount=" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here. getCount returns 0 for a null list, so the list view never
        // asks for a position in that case.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PraCrowdBean.DataBean dataBean = list.get(position);
        // The user and designer are read null-safely, so a missing avatar source skips that image.
        // The text fields below still read the entry directly.
        PraCrowdBean.DataBean.UserBean user = dataBean == null ? null : dataBean.user;
        PraCrowdBean.DataBean.DesignerBean designer = dataBean == null ? null : dataBean.designer;
        Item_crow_participation_list viewHolder;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(Item_crow_participation_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_crow_participation_list) convertView.getTag();
        }
//        买家头像
        if (user != null) {
            // When the user is null the avatar is not reset, so a recycled view keeps the previous
            // row's image. The designer avatar behaves the same way.
            SvgBitmapUtils.setBitmapImg(mContext, user.user_face, viewHolder.iv_user_heads);
        }
        if (designer != null) {
            SvgBitmapUtils.setBitmapImg(mContext, designer.user_face, viewHolder.iv_designer_heads);
        }

        // For example, a buy_count of 2 is shown as "×2".
        viewHolder.participation_item_tv_buy_count.setText("×" + list.get(position).buy_count);
        viewHolder.participation_item_tv_money.setText(list.get(position).price);
        // AppCodeUtiles turns the status code into display text.
        viewHolder.participation_item_tv_status.setText(AppCodeUtiles.getstaCrowCode(list.get(position).status));
        // For example, real_sells_no 3 and price "99" produce "共3件商品 合计：99(含运费)".
        viewHolder.participation_item_tv_money_count.setText("共" + list.get(position).real_sells_no + "件商品 合计：" + list.get(position).price + "(含运费)");
        viewHolder.participation_item_tv_technics.setText(list.get(position).technics);
        viewHolder.participation_item_tv_Textures.setText(list.get(position).material);
        viewHolder.participation_item_tv_title.setText(list.get(position).title);
        // Glide loads the cover URL into the row's image view.
        Glide.with(mContext).load(list.get(position).final_post_cover).into(viewHolder.participation_item_iv_img);

        return convertView;
    }

}
