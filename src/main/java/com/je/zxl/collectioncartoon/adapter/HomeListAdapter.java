/*
 * Fills home-feed rows with a crowdfunding product's price, title, cover images, its user's
 * nickname and avatar, and a shared count. Each row has a favourite button that posts the item's
 * id to the user's favourites endpoint. On a "200" reply it records the id, switches the icon and
 * raises the visible count by one. favoritedIds is the state shared between getView and these
 * callbacks, so that recycled rows draw the right icon.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Item_lhome_list;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class HomeListAdapter extends BaseAdapter {

    private List<HomeListBean.DataBean> list;

    private Context mContext;

    /**
     * Holds only ids favourited successfully through this adapter instance; ids are never removed,
     * and the set starts empty on each new adapter.
     */
    private final Set<String> favoritedIds = new HashSet<>();

    public HomeListAdapter(Context context, List<HomeListBean.DataBean> list) {

        this.list = list;

        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Item_lhome_list viewHolder;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(Item_lhome_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_lhome_list) convertView.getTag();
        }

        // The price text is AmountUtils.changeFen2Yuan applied to the product price, with a
        // currency sign in front.
        viewHolder.home_list_item_money.setText("￥" + AmountUtils.changeFen2Yuan(list.get(i).getCrowd_funding_product().getPrice()));
        viewHolder.home_list_item_comm_title.setText(list.get(i).getCrowd_funding_product().getTitle());
        viewHolder.home_list_item_comm_username.setText(list.get(i).getUser().getNickname());
        SvgBitmapUtils.setBitmapImg(mContext, list.get(i).getUser().getUser_face(), viewHolder.home_list_item_iv_head);
        Glide.with(mContext).load(list.get(i).getCrowd_funding_product().getCover_designer()).into(viewHolder.home_list_item_iv_cover_designer);
        Glide.with(mContext).load(list.get(i).getCrowd_funding_product().getCover_user()).into(viewHolder.home_list_item_iv_cover_user);

        // Captured as final so the click handler and its network callback use this row's id even
        // after the row's position changes.
        final String id = list.get(i).getId();
        final TextView countText = viewHolder.shoucangText;
        countText.setText(list.get(i).getShared_count()+"");
        // A recycled row shows this item's state: like_btn_s once favorited here, else the layout's icon.
        viewHolder.shoucangBtn.setImageResource(favoritedIds.contains(id) ? R.mipmap.like_btn_s : R.mipmap.me_like_btn);
        viewHolder.shoucangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView viewBtn = (ImageView) v;
                final Map<String, String> params = new HashMap<>();
                params.put("tag_id", id);
                // The request is sent only when Utils.checkLogin returns false; otherwise the
                // click does nothing. The URL embeds the uid taken from SharedInfo's stored user
                // info.
                if (!Utils.checkLogin(mContext)) {
                    OkHttpUtils
                            .post()
                            .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/favorites/add")
                            .headers(OkHttpUtils.getHeaders())
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.d("", "AddCollect" + response);
                                    try {
                                        Gson gson = new Gson();
                                        JsonObject jo = gson.fromJson(response, JsonObject.class);
                                        // Only code "200" counts as success. Any other code shows
                                        // the server's message field, and network errors reach the
                                        // empty onError, so nothing changes.
                                        if (jo.get("code").getAsString().equals("200")) {
                                            favoritedIds.add(params.get("tag_id"));
                                            viewBtn.setImageResource(R.mipmap.like_btn_s);
                                            AppTools.toast("收藏成功");
                                            // The new count comes from the text on screen, not
                                            // from the bean: for example, "12" becomes "13". The
                                            // bean's getShared_count is left unchanged, so a later
                                            // rebind shows the old value again.
                                            int count = Integer.parseInt(countText.getText().toString());
                                            countText.setText((count + 1) + "");
                                        } else {
                                            AppTools.toast(jo.get("message").getAsString());
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        AppTools.toast("收藏失败" + e.getLocalizedMessage());
                                    }
                                }
                            });
                }
            }
        });
        return convertView;
    }
}
