/*
 * Shows one crowdfunding product and its order list for the current user. Intent extras supply the
 * campaign id, the material and technique text and two head-image sources, which are shown at
 * once. Each resume then requests the record from the user's crowdfunding endpoint. A successful
 * response is parsed into info; initEvent then builds the order-list adapter and pull-to-refresh
 * handlers, and getdata fills the header views from the same object. Pull-down reruns the request,
 * while pull-up only ends the refresh animation.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.adapter.MineCrowdDetailsListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MineCrowdDetailsBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineCrowdDetailsActivity extends BaseActivity implements View.OnClickListener{

    private PullToRefreshListView product_list_lv;
    private MineCrowdDetailsListAdapter adapter;
    private List<MineCrowdDetailsBean.DataBean.CrowdFundingOrdersBean> list = new ArrayList<>();
    /**
     * Last successfully parsed response. Both initEvent and getdata read it and need getData() to
     * be non-null, which onResponse checks before calling them.
     */
    private MineCrowdDetailsBean info;
    /**
     * Campaign id from the intent extra "id". It is the last path segment of the request URL, so
     * initData must read it before any request is built.
     */
    private String id;
    private  TextView crowd_details_item_tv_textures;
    private  TextView crowd_details_item_tv_technics;
    private  TextView crowd_details_item_tv_status;
    private  TextView crowd_details_item_tv_time;
    private  TextView crowd_details_item_tv_title;
    private  TextView crowd_details_item_tv_num;
    private  TextView crowd_details_item_tv_price;
    private ImageView crowd_details_item_iv_img;
    private BesselBorderHeadView iv_user_heads;
    private BesselBorderHeadView iv_designer_heads;
    private String material;
    private String techics;
    private String usericon;
    private String designer;

    @Override
    protected int setContentView() {
        return R.layout.crowd_details;
    }

    @Override
    protected void initView() {
        product_list_lv = (PullToRefreshListView) findViewById(R.id.product_list_lv);
        crowd_details_item_tv_textures = (TextView) findViewById(R.id.crowd_details_item_tv_Textures);
        crowd_details_item_tv_technics = (TextView) findViewById(R.id.crowd_details_item_tv_technics);
        crowd_details_item_tv_status = (TextView) findViewById(R.id.crowd_details_item_tv_status);
        crowd_details_item_tv_time = (TextView) findViewById(R.id.crowd_details_item_tv_time);
        crowd_details_item_tv_title = (TextView) findViewById(R.id.crowd_details_item_tv_title);
        crowd_details_item_tv_num = (TextView) findViewById(R.id.crowd_details_item_tv_num);
        crowd_details_item_tv_price = (TextView) findViewById(R.id.crowd_details_item_tv_price);
        crowd_details_item_iv_img = (ImageView) findViewById(R.id.crowd_details_item_iv_img);
        iv_user_heads = (BesselBorderHeadView) findViewById(R.id.iv_user_heads);
        iv_designer_heads = (BesselBorderHeadView) findViewById(R.id.iv_designer_heads);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refetches the record and rebuilds the
        // list.
        getcrowData();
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
        // Shows the header with the title 众筹详情 (crowdfunding details).
        setHeadViewData(true,"众筹详情",null,false);
        id = getIntent().getStringExtra("id");
        techics = getIntent().getStringExtra("techics");
        material = getIntent().getStringExtra("material");
        usericon = getIntent().getStringExtra("usericon");
        designer = getIntent().getStringExtra("designer");
        // Material and technique come from the extras and appear before any network data arrives.
        // The response never overwrites them.
        crowd_details_item_tv_textures.setText(material);
        crowd_details_item_tv_technics.setText(techics);
        // Both head images are set from the extra strings through SvgBitmapUtils, not from the
        // response.
        SvgBitmapUtils.setBitmapImg(this,usericon,iv_user_heads);
        SvgBitmapUtils.setBitmapImg(this,designer,iv_designer_heads);
    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String respond) {

    }




    private void getcrowData() {
        // The request is sent only when Utils.checkLogin returns false. Otherwise nothing is
        // fetched and the views keep their current content.
        if (!Utils.checkLogin(this)) {
            // For example, uid 42 and id 7 give API_ID_USER + "42/crowdfundings/joined/7".
            GetBuilder getBuilder = OkHttpUtils.get()
                    .url(AppUtils.API_ID_USER
                            + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid()
                            + "/crowdfundings/joined/"+ id);
            //网络请求返回数据
            getBuilder.headers(OkHttpUtils.getHeaders()).build()
                    .execute(new StringCallback() {
                        // Failures are ignored, so the screen keeps whatever it last showed.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // The callback can arrive after the user has left the screen.
                            // Returning here avoids touching the views of a finishing or destroyed
                            // activity.
                            if (MineCrowdDetailsActivity.this.isFinishing() || MineCrowdDetailsActivity.this.isDestroyed()) {
                                return;
                            }
                            Log.e("TAG","onResponse："+"complete"+response);
                            JsonResultHelper json = new JsonResultHelper(response);
                            // Only a successful result replaces info. Otherwise the server message
                            // is shown as a toast and the old data stays.
                            if (json.isSuccessful(MineCrowdDetailsActivity.this)) {
                                MineCrowdDetailsActivity.this.info = JsonUtils.getObject(response, MineCrowdDetailsBean.class);
                                if (info.getData() != null) {
                                    // initEvent runs before getdata on every successful response.
                                    // Each refresh therefore builds a new adapter from the
                                    // returned orders instead of updating the old one.
                                    MineCrowdDetailsActivity.this.initEvent();
                                    getdata();

                                }
                            } else {
                                AppTools.toast(json.getMessage());
                            }
                        }

                    });
        }
    }

    private void getdata() {
        // The expiry value is converted to a long and formatted with DateUtils.dateFormatYMD for
        // the time label.
        String strTime = DateUtils.getStringByFormat(Long.valueOf(info.getData().getExpired_at()), DateUtils.dateFormatYMD);
        // Glide loads the designer cover image into the main image view asynchronously.
        Glide.with(this).load(info.getData().getCrowd_funding_product().getCover_designer()).into(crowd_details_item_iv_img);
        // For example, a marked count of 12 shows as 已售出：12 (sold: 12).
        crowd_details_item_tv_num.setText("已售出："+info.getData().getCrowd_funding_product().getMarked_count());
        crowd_details_item_tv_price.setText(info.getData().getCrowd_funding_product().getPrice());
        crowd_details_item_tv_time.setText(strTime);
        crowd_details_item_tv_title.setText(info.getData().getCrowd_funding_product().getTitle());
        crowd_details_item_tv_status.setText(info.getData().getStatus());
    }

    private void initEvent() {
        // The adapter receives the orders list straight from the response, not the list field.
        adapter = new MineCrowdDetailsListAdapter(MineCrowdDetailsActivity.this, info.getData().getCrowd_funding_orders());
        product_list_lv.setAdapter(adapter);
        //下拉上拉刷新
        product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);

        product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a 1000 ms delay the request is restarted. Because the request is
                // asynchronous, notifyDataSetChanged and onRefreshComplete run before new data
                // arrives, and the later response swaps in a fresh adapter.
                product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineCrowdDetailsActivity.this.getcrowData();
                        adapter.notifyDataSetChanged();
                        product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads nothing; it only closes the refresh indicator after 1000 ms.
                product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MineAddSiteActivity, passing 10 under key_intent_activity_reuse_type.
            case R.id.site_bt:
                Intent intent = new Intent(this, MineAddSiteActivity.class);
                intent.putExtra("key_intent_activity_reuse_type", 10);
                startActivity(intent);
                break;

        }
    }
}
