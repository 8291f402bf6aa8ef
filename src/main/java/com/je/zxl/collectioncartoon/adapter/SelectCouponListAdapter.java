/*
 * Lists coupons in a RecyclerView as two sections, usable ones first and unusable ones after, and
 * reports which usable coupon the user taps. getItemViewType picks a section from the position and
 * both list sizes, onCreateViewHolder inflates the matching row layout, and onBindViewHolder hands
 * the row to canUseItem or noUseItem. Only usable rows respond to taps. lastSelectCouponIcon
 * remembers the last highlighted icon so a new tap can reset it before highlighting the tapped
 * row.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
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

public class SelectCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CouponListBean.DataBean> canUseCouponList;
    private List<CouponListBean.DataBean> noUseCouponList;
    private SelectCallBack selectCallBack;
    /**
     * Id of the coupon drawn as chosen when rows are bound; a null value matches no row.
     */
    private String selectCouponId = null;
    /**
     * Icon of the row last drawn as selected, shared by binding and click handling so the next tap
     * can switch it back to the unselected image.
     */
    private ImageView lastSelectCouponIcon;

    public SelectCouponListAdapter(Context context, List<CouponListBean.DataBean> canUseCouponList, List<CouponListBean.DataBean> noUseCouponList, String selectCouponId, SelectCallBack selectCallBack) {
        this.mContext = context;
        this.canUseCouponList = canUseCouponList;
        this.noUseCouponList = noUseCouponList;
        this.selectCallBack = selectCallBack;
        this.selectCouponId = selectCouponId;
    }

    /**
     * Receives the tapped usable coupon after the icons have been swapped.
     */
    public interface SelectCallBack {
        void selectCoupon(CouponListBean.DataBean selelctCoupon);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the usable row and 1 the unusable row. With both lists non-empty the boundary
        // is the usable list's size: for 2 usable and 3 unusable coupons, positions 0 and 1 give 0
        // and positions 2 to 4 give 1. With both lists empty the item count is zero, so no row
        // asks for a type.
        if (canUseCouponList.size() == 0 && noUseCouponList.size() == 0) {
            return 0;
        } else if (canUseCouponList.size() == 0 && noUseCouponList.size() != 0) {
            return 1;
        } else if (canUseCouponList.size() != 0 && noUseCouponList.size() == 0) {
            return 0;
        } else if (canUseCouponList.size() != 0 && noUseCouponList.size() != 0) {
            if (position <= canUseCouponList.size() - 1) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 0 or 1 leaves holder null, but getItemViewType returns only those
        // two.
        switch (viewType) {
            case 0:
                holder = new CanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.select_coupon_list_item, parent, false));
                break;
            case 1:
                holder = new NoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.select_coupon_list_item_no, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, chooses the binder. noUseItem converts the adapter
        // position into an index in its own list.
        if (holder instanceof CanViewHolder) {
            CanViewHolder canViewHolder = (CanViewHolder) holder;
            canUseItem(canViewHolder, position, canUseCouponList);
        } else {
            NoViewHolder noViewHolder = (NoViewHolder) holder;
            noUseItem(noViewHolder, position, noUseCouponList);
        }
    }

    class CanViewHolder extends RecyclerView.ViewHolder {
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

        public CanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NoViewHolder extends RecyclerView.ViewHolder {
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

        public NoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills a usable-coupon row and makes it selectable. position is used directly as the index
     * into canUseCouponList, which works because usable rows come first.
     */
    private void canUseItem(final CanViewHolder canViewHolder, final int position, final List<CouponListBean.DataBean> canUseCouponList) {

        //1有优惠门槛 2无门槛
        //优惠券金额
        try {
            // If the amount conversion throws, the trace is printed and the money view keeps its
            // previous text, for example text from a recycled row.
            canViewHolder.couponMoney.setText("¥ " + AmountUtils.changeF2Y(canUseCouponList.get(position).getCoupon_money()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //使用门槛
        if (canUseCouponList.get(position).getCoupon_type().toString().equals("1")) {
            try {
                // Type "1" shows 满, the converted full_condition and 可用. Type "2" shows the
                // any-amount text. Any other type leaves the previous text in place.
                canViewHolder.useCondition.setText("满" + AmountUtils.changeFen2Yuan(canUseCouponList.get(position).getFull_condition()) + "可用");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (canUseCouponList.get(position).getCoupon_type().toString().equals("2")) {
            canViewHolder.useCondition.setText("任意金额可用");

        }

        //适用商家
        canViewHolder.couponName.setText(canUseCouponList.get(position).getCoupon_name());
        //时间
        String createTime = DateUtils.getStringByFormat(Long.valueOf(canUseCouponList.get(position).getCreate_time()), "yyyy.MM.dd");
        String expiredDate = DateUtils.getStringByFormat(Long.valueOf(canUseCouponList.get(position).getExpired_date()), "yyyy.MM.dd");
        // Validity is shown as two yyyy.MM.dd dates joined by a hyphen. Each date comes from the
        // stored time through Long.valueOf and DateUtils.
        canViewHolder.couponUseTime.setText(createTime + "-" + expiredDate);

        // The listener captures the position and list from bind time. A tap resets the recorded
        // icon, marks this row's icon, records it, then passes the coupon to the callback.
        canViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastSelectCouponIcon != null) {
                    lastSelectCouponIcon.setImageResource(R.mipmap.coupon_noselect);
                }
                canViewHolder.couponIcon.setImageResource(R.mipmap.coupon_select);
                lastSelectCouponIcon = canViewHolder.couponIcon;
                selectCallBack.selectCoupon(canUseCouponList.get(position));
            }
        });

        // A coupon whose id equals selectCouponId is drawn selected, and its icon is recorded so
        // the first tap on another row clears it. Every other row is reset to the unselected image
        // because holders are reused.
        if (canUseCouponList.get(position).getId().equals(selectCouponId)) {
            canViewHolder.couponIcon.setImageResource(R.mipmap.coupon_select);
            lastSelectCouponIcon = canViewHolder.couponIcon;
        } else {
            canViewHolder.couponIcon.setImageResource(R.mipmap.coupon_noselect);
        }


    }

    /**
     * Fills an unusable-coupon row the same way as canUseItem, without a click listener or icon
     * selection. Subtracting the usable count maps the adapter position into this list: with 2
     * usable coupons, adapter position 3 reads index 1.
     */
    private void noUseItem(NoViewHolder noViewHolder, int itemPosition, List<CouponListBean.DataBean> noUseCouponList) {
        int position = itemPosition - canUseCouponList.size();
        //1有优惠门槛 2无门槛
        //优惠券金额
        try {
            noViewHolder.couponMoney.setText("¥ " + AmountUtils.changeF2Y(noUseCouponList.get(position).getCoupon_money()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //使用门槛
        if (noUseCouponList.get(position).getCoupon_type().toString().equals("1")) {
            try {
                noViewHolder.useCondition.setText("满" + AmountUtils.changeFen2Yuan(noUseCouponList.get(position).getFull_condition()) + "可用");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (noUseCouponList.get(position).getCoupon_type().toString().equals("2")) {

            noViewHolder.useCondition.setText("任意金额可用");

        }

        //适用商家
        noViewHolder.couponName.setText(noUseCouponList.get(position).getCoupon_name());
        //时间
        String createTime = DateUtils.getStringByFormat(Long.valueOf(noUseCouponList.get(position).getCreate_time()), "yyyy.MM.dd");
        String expiredDate = DateUtils.getStringByFormat(Long.valueOf(noUseCouponList.get(position).getExpired_date()), "yyyy.MM.dd");
        noViewHolder.couponUseTime.setText(createTime + "-" + expiredDate);
    }

    @Override
    public int getItemCount() {
        // Usable and unusable rows together. Positions from the usable size up to this count
        // belong to the unusable section.
        return canUseCouponList.size() + noUseCouponList.size();
    }
}
