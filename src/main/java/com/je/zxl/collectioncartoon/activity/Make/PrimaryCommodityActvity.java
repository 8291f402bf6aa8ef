/*
 * Shows a screen of preselected products: it loads product categories from the server, lists them
 * in a horizontal strip and gives each one its own pager page, a PrimaryCommFragment. initData
 * starts the request, and a successful response fills the shared category list, refreshes the
 * strip and builds the pages in initEnvt. A tap on a strip item moves the pager to the page with
 * the same index. When a fragment reports a chosen product through onSelect, the activity opens
 * SelectDemoActivity with that product and the image path it was started with. A local broadcast
 * registered in initViewListener and released in onDestroy can close the screen.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Make.PrimaryCommFragment;
import com.je.zxl.collectioncartoon.adapter.CommodityTypeAdapter;
import com.je.zxl.collectioncartoon.adapter.CommonFragmentAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.CommTypeBean2;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.FinishActivityBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.CustomizeViewPage;
import com.je.zxl.collectioncartoon.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 预选商品
 */

public class PrimaryCommodityActvity extends BaseActivity implements View.OnClickListener, PrimaryCommFragment.CallBack {
    private HorizontalListView horizontalListView;
    private CustomizeViewPage primary_vp;
    private List<Fragment> listf;
    private TextView title_right_text;
    /**
     * Both the strip adapter and initEnvt read this one list instance, so a response refills it in
     * place instead of replacing it; index i here is tab i and page i.
     */
    private List<CommTypeBean2.DataBean> lists = new ArrayList<>();//横向滑动的数据列表
    /**
     * Only holds the last fragment built in initEnvt's loop; each page is reached through listf.
     */
    private PrimaryCommFragment frag1;
    private CommonFragmentAdapter commonFragmentAdapter;
    private CommodityTypeAdapter commodityTypeAdapter;
    private RelativeLayout layout_nodata;
    private Button btn_reload;//重新加载
    /**
     * Image path from the "makeImg" extra. It is stored here only so onSelect can forward it as
     * "origin".
     */
    private String makeimg;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected int setContentView() {
        return R.layout.primary_actvity;
    }

    @Override
    protected void initView() {
        horizontalListView = (HorizontalListView) findViewById(R.id.HorizontalListView);
        primary_vp = (CustomizeViewPage) findViewById(R.id.primary_vp);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        layout_nodata = (RelativeLayout) findViewById(R.id.layout_nodata);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("action_finish_activity");
        localBroadcastManager.registerReceiver(finishActivityBroadcastReceiver, filter);
        title_right_text.setOnClickListener(this);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to a page because initEnvt creates one page per
                // category, in the same order as lists.
                primary_vp.setCurrentItem(position);
                commodityTypeAdapter.setSelectedPosition(position);
                commodityTypeAdapter.notifyDataSetChanged();
            }
        });
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load. A successful retry rebuilds every page and the pager
                // adapter through initEnvt.
                getCommInfo();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.PRIMARY_PRODUCT);
        makeimg = getIntent().getStringExtra("makeImg");
        setHeadViewData(true, "预选商品", "", false);
        // The request is asynchronous. Its response handler uses commodityTypeAdapter, which is
        // assigned on the next line after the request is issued.
        getCommInfo();
        commodityTypeAdapter = new CommodityTypeAdapter(this, lists);
        // The first category is highlighted before any data arrives, matching the pager's initial
        // page 0.
        commodityTypeAdapter.setSelectedPosition(0);
        horizontalListView.setAdapter(commodityTypeAdapter);
    }

    /**
     * Fetches the first page of categories, up to 10 ("p"=1, "l"=10). A network error or an
     * unsuccessful result shows the no-data layout with its reload button.
     */
    private void getCommInfo() {

        //获取预选商品
        OkHttpUtils
                .get()
                .url(AppUtils.API_COMM_TYPE)
                .headers(OkHttpUtils.getHeaders())
                .addParams("p", "1")
                .addParams("l", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);

                        if (helper.isSuccessful(PrimaryCommodityActvity.this)) {
                            layout_nodata.setVisibility(View.GONE);
                            CommTypeBean2 commTypeBean2 = JsonUtils.getObject(response, CommTypeBean2.class);
                            Log.i("===", "onResponse: 最初数据");
                            // A successful reply with null or empty data hides the no-data layout
                            // but leaves lists and the pages as they were, so the screen can end
                            // up blank.
                            if (commTypeBean2.getData() != null && !commTypeBean2.getData().isEmpty()) {
                                lists.clear();
                                for (CommTypeBean2.DataBean d : commTypeBean2.getData()) {
                                    lists.add(d);
                                }
                                commodityTypeAdapter.notifyDataSetChanged();
                                // Pages are built only after lists is filled, because initEnvt
                                // creates one fragment per entry. For example, 3 categories give
                                // pages 0, 1 and 2.
                                initEnvt();
                            }
                        } else {
                            layout_nodata.setVisibility(View.VISIBLE);
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a new fragment list and a new pager adapter on each call. Each fragment is handed
     * its category id through updataUI before the pager attaches it.
     */
    private void initEnvt() {
        Log.d("TAG", "initEnvt");
        listf = new ArrayList<>();
        //每个分类对应一个页面
        for (int i = 0; i < lists.size(); i++) {
            frag1 = new PrimaryCommFragment();
            frag1.updataUI(lists.get(i).getId());
            listf.add(frag1);
        }
        commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), listf);
        primary_vp.setAdapter(commonFragmentAdapter);
        primary_vp.setOffscreenPageLimit(0);
        primary_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onMessageHandle(Object msg1, Object msg2, String tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Closes this activity when an "action_finish_activity" broadcast lists this class's fully
     * qualified name under "key_intent_finish_activity_names", so other screens can close several
     * activities with one message.
     */
    private FinishActivityBroadcastReceiver finishActivityBroadcastReceiver = new FinishActivityBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_finish_activity".equals(action)) {
                ArrayList<String> finishActivityNames = intent.getStringArrayListExtra("key_intent_finish_activity_names");
                for (String finishActivityName : finishActivityNames) {
                    if (PrimaryCommodityActvity.class.getName().equals(finishActivityName)) {
                        finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is the one registered in initViewListener, using the same
        // LocalBroadcastManager.
        localBroadcastManager.unregisterReceiver(finishActivityBroadcastReceiver);
    }

    @Override
    public void onSelect(CommOrderBean.DataBean bean) {
        Log.i("===", "onSelect: " + bean.toString());
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.PRODUCT_DETAILS);
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductName", bean.getName());
        map.put("ProductTypeId", bean.getType_id());
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.PRODUCT_TYPE,map);
        //点击某一项，打开
        Intent intent = new Intent(PrimaryCommodityActvity.this, SelectDemoActivity.class);
        intent.putExtra("origin", makeimg);
        // The product bean goes along whole as the "product" extra next to "origin", so
        // SelectDemoActivity gets both the selection and the image path.
        intent.putExtra("product", bean);
        startActivity(intent);
    }
}
