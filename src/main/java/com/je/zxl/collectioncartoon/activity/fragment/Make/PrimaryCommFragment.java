/*
 * Fetches the products for one category id and shows them in a two-column staggered grid inside a
 * pull-to-refresh ScrollView; tapping a product opens SelectDemoActivity with it. updataUI stores
 * the id, which is concatenated into the request URL, so it has to be called before
 * onActivityCreated, or the path segment becomes the text "null". onActivityCreated starts the
 * request, then creates the adapter and listeners; the asynchronous callback replaces listse and
 * hands it to that adapter. Pulling down resets the requested count to 10 and pulling up adds 10,
 * while page stays 1, so each request reloads the list from the start.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Make;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.Make.SelectDemoActivity;
import com.je.zxl.collectioncartoon.adapter.Primary_RecyclerViewAdapter;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.SpacesFallsItemDecoration;
import com.je.zxl.collectioncartoon.viewholder.Frag_Primaryfragment;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 初级编辑默认商品
 */
public class PrimaryCommFragment extends BasicFragments<Frag_Primaryfragment> {
    /**
     * Null until a successful response replaces it; the adapter is first built with whatever this
     * holds at that moment, and item clicks index into it.
     */
    private List<CommOrderBean.DataBean> listse;
    private Primary_RecyclerViewAdapter adapter;
    private CallBack callBack;
    private String ide;
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * Requested item count: 10 at first, 20 and 30 after one and two pull-ups, and back to 10 on
     * pull-down.
     */
    private int pageSize = 10;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TAG",ide+"name");
        //商品数据
        getCommInfo();
        //适配器里面加载布局
        initAdapter();
        //监听商品详情
        setListener();
    }

    private void initAdapter() {
        // Turning off the grid's own vertical scrolling leaves scrolling to the enclosing
        // pull-to-refresh ScrollView, so the whole grid moves with it.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        viewHolder.product_recyclerview.setLayoutManager(layoutManager);
//        5表示偏移距离
        viewHolder.product_recyclerview.addItemDecoration(new SpacesFallsItemDecoration(DisplayUtil.dip2px(getActivity(),5)));
//        数据源 list
        adapter = new Primary_RecyclerViewAdapter(getActivity(), listse);
        viewHolder.product_recyclerview.setAdapter(adapter);
    }

    private void setListener() {
        adapter.setOnItemClickLitener(new Primary_RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position refers to listse, the same list last given to the adapter in the
                // response callback.
                openProductDetails(listse.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // BOTH enables the pull-down and pull-up gestures handled below.
        viewHolder.sv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageSize = 10;
                getCommInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, after two pull-ups the request sends p=1 and l=30 and replaces the
                // whole list with the first 30 items.
                pageSize = pageSize + 10;
                getCommInfo();
            }
        });
        viewHolder.sv.setPullToRefreshOverScrollEnabled(false);

        // Returning false leaves every touch event unconsumed, so the ScrollView keeps handling
        // scrolls and pulls.
        viewHolder.sv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
//        点击加载
        viewHolder.btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommInfo();
            }
        });
    }

    /**
     * Records a generic product-details event and a product-type event with name and type id, then
     * passes the bean as the "product" extra, which requires it to be Serializable or Parcelable.
     */
    private void openProductDetails(CommOrderBean.DataBean product) {
        Log.i("===", "onSelect: " + product.toString());
        UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.PRODUCT_DETAILS);

        HashMap<String, String> map = new HashMap<>();
        map.put("ProductName", product.getName());
        map.put("ProductTypeId", product.getType_id());
        UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.PRODUCT_TYPE, map);

        Intent intent1 = new Intent(getActivity(),SelectDemoActivity.class);
        intent1.putExtra("product",product);
        startActivity(intent1);
    }

    /**
     * 初级编辑--商品数据实现接口回调
     */
    public interface CallBack {
        void onSelect(CommOrderBean.DataBean product);
    }

    /**
     * Sets the category id read by getCommInfo when it builds the URL; it takes effect on the next
     * request.
     */
    public void updataUI(String id){
        this.ide =  id;
    }
    /**
     * Issues GET API_COMM_TYPE/{ide}/products with p=page and l=pageSize.
     */
    private void getCommInfo() {
        Log.i("===", "getCommInfo: 加载数据");
        OkHttpUtils.get()
                .url(AppUtils.API_COMM_TYPE + "/"+ide+"/products")
                .headers(OkHttpUtils.getHeaders())
                .addParams("p", String.valueOf(page))
                .addParams("l", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh indicator is closed in both callbacks so a failed or
                        // finished pull does not leave it spinning.
                        if (viewHolder.sv.isRefreshing()) {
                            viewHolder.sv.onRefreshComplete();
                        }
                        // Shows the no-data layout, whose reload button calls getCommInfo again.
                        viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (viewHolder.sv.isRefreshing()) {
                            viewHolder.sv.onRefreshComplete();
                        }
                        Log.e("TAG", "onResponse：complete" + response);
                        final JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(getActivity())) {
                            viewHolder.layout_nodata.setVisibility(View.GONE);
                            // The list is parsed only when the data part is non-empty and does not
                            // contain the text "data"; otherwise the grid keeps its previous
                            // items.
                            if (!StringUtiles.stringIsEmp(resultHelper.getData()) && !resultHelper.getData().contains("data")) {
                                CommOrderBean info = JsonUtils.getObject(response, CommOrderBean.class);
                                if (info.getData() != null) {
                                    // The field is replaced as well as the adapter's data, so
                                    // click positions match what is displayed.
                                    listse = info.getData();
                                    adapter.updateData(listse);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
