/*
 * Lets the user pick a coupon and returns the choice to the calling screen. initData reads the
 * caller's extras: the usable and unusable coupon lists and the currently chosen id. It then draws
 * the no-coupon row's check mark, which is ticked when the id is null, the usable count and the
 * list adapter. Picking a coupon through selectCoupon and tapping the no-coupon row both go
 * through closePage. closePage puts the coupon, or null, under "couponData" in the original
 * intent, sets RESULT_OK and finishes.
 */
package com.je.zxl.collectioncartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Mine.CouponUseExplainActivity;
import com.je.zxl.collectioncartoon.adapter.SelectCouponListAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.view.SpacesItemDecoration;

import java.util.List;

public class SelectCouponActivity extends BaseActivity implements View.OnClickListener,SelectCouponListAdapter.SelectCallBack {

    private Bundle bundle;

    @BindView(R.id.no_use_coupon)
    TextView noUseCoupon;
    @BindView(R.id.can_use_coupon_number)
    TextView canUseCouponNumber;
    @BindView(R.id.rv_cpupon)
    RecyclerView rvCpupon;
    private SelectCouponListAdapter adapter;
    private List<CouponListBean.DataBean> canUseCouponList;
    private List<CouponListBean.DataBean> noUseCouponList;
    /**
     * A null value means no coupon is currently chosen. It is passed to the adapter along with
     * both lists.
     */
    private String selectCouponId;

    @Override
    protected int setContentView() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        rvCpupon.setLayoutManager(new LinearLayoutManager(this));
        rvCpupon.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(this,10)));
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "选择优惠券", "",true);
        // The right title image opens the usage explanation; this activity itself is its click
        // listener.
        title_right_backImg.setImageResource(R.mipmap.coupon_instructions);
        title_right_backImg.setOnClickListener(this);
        bundle = getIntent().getExtras();
        // Expects the caller to have put both lists and optionally selectCouponId. If there are no
        // extras at all, getExtras returns null and this line throws.
        canUseCouponList = (List<CouponListBean.DataBean>) bundle.get("canUseCouponList");
        noUseCouponList = (List<CouponListBean.DataBean>) bundle.get("noUseCouponList");
        selectCouponId = bundle.getString("selectCouponId");
        initPage();
        initAdapter();
    }

    private void initPage() {
        //当前选中的是 不使用优惠券
        if (selectCouponId == null) {
            noUseCoupon.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(mContext, R.mipmap.coupon_select), null);
        } else {
            noUseCoupon.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(mContext, R.mipmap.coupon_noselect), null);
        }
        // Counts only usable coupons; for example, three give " 有3张优惠券可用". canUseCouponList must
        // not be null here.
        canUseCouponNumber.setText(" 有" + canUseCouponList.size() + "张优惠券可用");

        noUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns null as couponData, which tells the caller that no coupon is used.
                closePage(null);
                noUseCoupon.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(mContext, R.mipmap.coupon_select), null);
            }
        });
    }

    private void initAdapter() {
        adapter = new SelectCouponListAdapter(this, canUseCouponList,noUseCouponList,selectCouponId,this);
        rvCpupon.setAdapter(adapter);
        noUseCoupon.setFocusable(true);
        rvCpupon.setFocusable(false);
    }

    @Override
    protected void onMessageHandle(Object title, Object type, String message) {

    }

    @Override
    public void onClick(View v) {
        // Only title_right_backImg is registered with this listener; it opens
        // CouponUseExplainActivity.
        switch (v.getId()) {
            case R.id.title_right_backImg:
                Intent coupon = new Intent(this, CouponUseExplainActivity.class);
                startActivity(coupon);
                break;
        }
    }

    @OnClick(R.id.no_use_coupon)
    public void onViewClicked() {

        }

    @Override
    public void selectCoupon(CouponListBean.DataBean couponData) {
        closePage(couponData);
        noUseCoupon.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(mContext, R.mipmap.coupon_noselect), null);

    }

    /**
     * Reuses getIntent(), so the caller's original extras go back alongside "couponData". A null
     * couponData is stored as-is and read back as no coupon.
     */
    private void closePage(CouponListBean.DataBean couponData) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("couponData",couponData);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
