/*
 * Displays the user's coupons for one state value in a RecyclerView with pull-down refresh. The
 * position given to newInstance is kept in the arguments and read in finishCreateView, which then
 * shows the progress dialog, fires the request and sets up the adapter. Pull-down calls
 * couponListData again. A successful reply either pushes the items into the adapter and hides the
 * empty-state layout, or makes that layout visible. Load-more is off, so the list always comes
 * from one request.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.CouponListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseFragment;
import com.je.zxl.collectioncartoon.bean.CouponListBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CouponListNoUseFragment extends BaseFragment {

    /**
     * Filled from the arguments in finishCreateView, defaulting to 0, and passed on to
     * CouponListAdapter.
     */
    private int entryPosition;//从哪个fragment进入

    private RelativeLayout layout_no_coupon;
    private SmartRefreshLayout smart_refresh;
    private RecyclerView rv;
    private CouponListAdapter adapter;
    /**
     * The adapter starts from this empty list; new items arrive through adapter.update rather than
     * this field.
     */
    private List<CouponListBean.DataBean> list = new ArrayList<>();
    private CouponListBean bean;

    /**
     * Stores the position in the arguments bundle so it is still there after the fragment is
     * re-created.
     */
    public static CouponListNoUseFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        CouponListNoUseFragment fragment = new CouponListNoUseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_coupon_list_no_use;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        layout_no_coupon = (RelativeLayout) view.findViewById(R.id.layout_no_coupon);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置边距
        rv.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(),10)));
        // 设置头部刷新样式
        smart_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        // 设置底部加载样式
        smart_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load-more is disabled, so only pull-down triggers couponListData and onLoadmore stays
        // empty.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                couponListData();
            }
        });
    }

    @Override
    public void finishCreateView() {
        // Expects the bundle from newInstance; a fragment created another way has null arguments
        // here.
        entryPosition = getArguments().getInt("position", 0);
        showProgressDialog();//显示加载动画
        // The response handler calls adapter.update, and adapter is assigned by initAdapter just
        // after the request is queued, so it must exist before the reply is handled.
        couponListData();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CouponListAdapter(getActivity(), entryPosition, list);
        rv.setAdapter(adapter);
    }

    private void couponListData() {
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        // The state value is the only part of this URL that differs from the other coupon
        // fragments.
        String url = AppUtils.API_ID_USER + user_id + "/coupon?state=1";
        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog and the refresh header are both dismissed on failure, with no
                        // message to the user.
                        closeProgressDialog();//关闭加载动画
                        smart_refresh.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        smart_refresh.finishRefresh();
                        closeProgressDialog();//关闭加载动画
                        Log.i("===", "onResponse:优惠券列表未使用  " + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(getActivity())) {
                            bean = JsonUtils.getObject(response, CouponListBean.class);
                            // A one-null list prints as [null] and reveals the empty layout. An
                            // empty list prints as [] and goes to update, which hides that layout.
                            if (bean.getData() != null && !bean.getData().toString().equals("[null]")) {//getData():为空集合 toString():[null]
                                adapter.update(bean.getData());
                                adapter.notifyDataSetChanged();
                                layout_no_coupon.setVisibility(View.GONE);
                            } else {
                                layout_no_coupon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // If the server rejects the request, its message is shown and the list
                            // keeps its previous items and visibility.
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void lazyLoad() {

    }
}
