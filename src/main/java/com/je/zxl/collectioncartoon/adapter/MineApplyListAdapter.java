/*
 * Lists the crowd applications of a CrowdApplyBean in a ListView and reuses rows. The first time a
 * row is needed, ReflectUtils builds an Item_Apply_list holder along with its root view, and the
 * holder is kept as that view's tag for reuse. Each getView call then sets the holder's texts,
 * both avatars and the cover image from the entry at that position.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.bean.CrowdApplyBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_Apply_list;

import java.util.List;

public class MineApplyListAdapter extends BaseAdapter {
    private List<CrowdApplyBean.DataBean> list;
    private Context mContext;

    public MineApplyListAdapter(Context context, List<CrowdApplyBean.DataBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item_Apply_list viewHolder;
        if (convertView == null) {
            // the holder's views are injected reflectively from its annotations
            viewHolder = ReflectUtils.injectViewHolder(Item_Apply_list.class,
                    LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            // The tag carries the holder to later calls, which take the else branch and skip
            // building the views again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_Apply_list) convertView.getTag();
        }
        // The count is prefixed with a fixed label, so a sells_count of 12 shows the label
        // followed by 12. All texts are rewritten on each bind, so a reused row never keeps the
        // previous entry's text.
        viewHolder.apply_item_tv_num.setText("已售出：" + String.valueOf(list.get(position).sells_count));
        viewHolder.apply_item_tv_status.setText(list.get(position).status);
        viewHolder.apply_item_tv_title.setText(list.get(position).title);
        viewHolder.apply_item_tv_technics.setText(list.get(position).technics);
        viewHolder.apply_item_tv_Textures.setText(list.get(position).material);
        SvgBitmapUtils.setBitmapImg(mContext,list.get(position).user.user_face,
                viewHolder.iv_user_heads);
        SvgBitmapUtils.setBitmapImg(mContext,list.get(position).designer.user_face,
                viewHolder.iv_designer_heads);
        // Glide cancels any earlier load into this reused view, so a slow cover from a previous
        // entry is not shown.
        Glide.with(mContext).load(list.get(position).final_post_cover)
                .into(viewHolder.apply_item_iv_img);
        return convertView;
    }
}
