/*
 * Shows the users brought in through invitations, one row per InviteBean list entry: avatar
 * through SvgBitmapUtils, nickname, the mobile number after JStringKit.hidePhoneNum, and coupon
 * name. MyViewHolder gets its views from ButterKnife's @BindView fields when it is constructed.
 * update swaps the list without notifying RecyclerView, so the caller refreshes afterwards.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.InviteBean;
import com.je.zxl.collectioncartoon.utils.JStringKit;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.MyViewHolder> {
    private List<InviteBean.DataBean.ListBean> list;
    private Context mContext;
    public InviteListAdapter(Context context, List<InviteBean.DataBean.ListBean> list) {
        mContext = context;
        this.list = list;
    }

    public void update(List<InviteBean.DataBean.ListBean> list){
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(InnerAPI.context)
                .inflate(R.layout.invite_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every bind sets all four views from the entry at position, so a recycled holder shows
        // only the current entry.
        SvgBitmapUtils.setBitmapImg(mContext,list.get(position).getUser_face(),holder.userIcon);
        holder.userName.setText(list.get(position).getNickname());
        holder.userPhone.setText(JStringKit.hidePhoneNum(list.get(position).getMobile()));
        holder.couponName.setText(list.get(position).getTp_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_icon)
        BesselBorderHeadView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_phone)
        TextView userPhone;
        @BindView(R.id.coupon_name)
        TextView couponName;

        public MyViewHolder(View view){
            super(view);
            // Fills the @BindView fields from the row view, and fails here if an id is missing
            // from the layout.
            ButterKnife.bind(this,view);
        }
    }
}
