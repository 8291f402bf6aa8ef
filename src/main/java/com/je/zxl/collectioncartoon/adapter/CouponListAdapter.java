/*
 * Shows a list of coupons in a RecyclerView. entryPosition, fixed at construction, picks one of
 * three visual styles for every row, and each bean supplies the amount, the usage condition, the
 * name and the validity range. Amount conversion goes through AmountUtils inside try blocks, so a
 * failed conversion is only logged and the text keeps whatever the view held before. update swaps
 * the backing list without notifying, so the caller must refresh the adapter afterwards.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;

import java.util.List;

/**
 * 优惠券列表适配器
 */

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CouponListBean.DataBean> list;
    /**
     * Expected to be 0, 1 or 2. Any other value skips every styling case, so rows keep their
     * layout defaults or the style left by a previous bind.
     */
    private int entryPosition = 0;

    public CouponListAdapter(Context context, int p, List<CouponListBean.DataBean> list) {
        mContext = context;
        entryPosition = p;
        this.list = list;
    }

    /**
     * Only replaces the reference; a null list is allowed because getItemCount treats it as empty.
     */
    public void update(List<CouponListBean.DataBean> userLists) {
        this.list = userLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_coupon_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Case 0 uses the normal text colours and hides the status icon. Cases 1 and 2 grey out
        // all four text fields and show the coupon_haveuse or coupon_expired icon.
        switch (entryPosition) {
            case 0:
                holder.couponMoney.setTextColor(Color.parseColor("#faa8ae"));
                holder.useCondition.setTextColor(Color.parseColor("#faa8ae"));
                holder.couponName.setTextColor(Color.parseColor("#333333"));
                holder.couponUseTime.setTextColor(Color.parseColor("#666666"));
                holder.couponIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.couponMoney.setTextColor(Color.parseColor("#cccccc"));
                holder.useCondition.setTextColor(Color.parseColor("#cccccc"));
                holder.couponName.setTextColor(Color.parseColor("#cccccc"));
                holder.couponUseTime.setTextColor(Color.parseColor("#cccccc"));
                holder.couponIcon.setVisibility(View.VISIBLE);
                holder.couponIcon.setImageResource(R.mipmap.coupon_haveuse);
                break;
            case 2:
                holder.couponMoney.setTextColor(Color.parseColor("#cccccc"));
                holder.useCondition.setTextColor(Color.parseColor("#cccccc"));
                holder.couponName.setTextColor(Color.parseColor("#cccccc"));
                holder.couponUseTime.setTextColor(Color.parseColor("#cccccc"));
                holder.couponIcon.setVisibility(View.VISIBLE);
                holder.couponIcon.setImageResource(R.mipmap.coupon_expired);
                break;
        }

        // Any exception from the conversion is caught and printed, leaving the amount field with
        // its previous text.
        try {
            holder.couponMoney.setText("¥ " + AmountUtils.changeF2Y(list.get(position).getCoupon_money()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "1" shows a minimum-spend text built from getFull_condition, and type "2" shows a
        // fixed any-amount text. Any other type leaves the condition field unchanged.
        if (list.get(position).getCoupon_type().toString().equals("1")) {
            try {
                holder.useCondition.setText("满" + AmountUtils.changeFen2Yuan(list.get(position).getFull_condition()) + "可用");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (list.get(position).getCoupon_type().toString().equals("2")) {
            holder.useCondition.setText("任意金额可用");
        }
        holder.couponName.setText(list.get(position).getCoupon_name());
        // Both timestamps go through Long.valueOf and are formatted as yyyy.MM.dd, then shown
        // joined by a hyphen as the validity range.
        String createTime = DateUtils.getStringByFormat(Long.valueOf(list.get(position).getCreate_time()), "yyyy.MM.dd");
        String expiredDate = DateUtils.getStringByFormat(Long.valueOf(list.get(position).getExpired_date()), "yyyy.MM.dd");
        holder.couponUseTime.setText(createTime + "-" + expiredDate);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_money)
        TextView couponMoney;
        @BindView(R.id.use_condition)
        TextView useCondition;
        @BindView(R.id.coupon_name)
        TextView couponName;
        @BindView(R.id.coupon_use_time)
        TextView couponUseTime;
        @BindView(R.id.coupon_icon)
        ImageView couponIcon;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
