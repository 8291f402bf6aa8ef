/*
 * Lists the user's saved addresses and serves two roles, chosen by the "type" extra. With type 0,
 * a tap sets that address as default and returns it to the caller as an activity result. With any
 * other type (1 when the extra is missing), a tap opens MineAddSiteActivity to edit the address.
 * onResume reloads the list from the server each time, so additions and edits show up on return.
 * The reply is parsed into the info field, null entries are removed, and either the list or the
 * empty view is shown. The adapter calls back through IDefaultAddress to set a default or edit an
 * entry.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.adapter.MineSiteListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.Utils;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 我的地址列表
 */

public class MineSiteActivity extends BaseActivity implements View.OnClickListener,
        MineSiteListAdapter.IDefaultAddress {
    private Button site_bt;
    private PullToRefreshListView product_list_lv;
    private MineSiteListAdapter adapter;
    private LinearLayout cutom_no_view;
    /**
     * 0 means pick an address and return it; any other value means manage and edit addresses.
     */
    private int type;

    @Override
    protected int setContentView() {
        return R.layout.site_activiy;
    }

    @Override
    protected void initView() {
        site_bt = (Button) findViewById(R.id.site_bt);
        product_list_lv = (PullToRefreshListView) findViewById(R.id.product_list_lv);
        cutom_no_view= (LinearLayout) findViewById(R.id.cutom_no_view);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

        site_bt.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "常用地址",null,false);
        type = getIntent().getIntExtra("type", 1);
        // The adapter starts with no data and is filled in initEvent once a non-empty list
        // arrives.
        adapter = new MineSiteListAdapter(this,null,type);
        product_list_lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, which covers the first start and each return from
        // MineAddSiteActivity.
        getsiteData();
    }

    /**
     * This holds the last parsed reply. Item clicks index into it, so it is assigned before
     * initEvent hands its list to the adapter.
     */
    private SiteBean info;

    @Override
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }

    private void getsiteData() {
        // The same login guard as in logout: nothing is fetched when Utils.checkLogin returns
        // true.
        if (Utils.checkLogin(this)) return;
        OkHttpUtils.get().url(
                AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/address")
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response, int id) {
                Log.i("===", "onResponse:地址列表   " + response.toString());
                Log.d("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineSiteActivity.this)) {
                    info = JsonUtils.getObject(response, SiteBean.class);
                    // When data is null, neither view's visibility changes, so the screen keeps
                    // its previous state.
                    if (info.getData() != null) {
                        //将可能有的空数据户服。防止null item
                        CustomUtil.removeNullElements(info.getData());
                        if (!info.getData().isEmpty()) {
                            initEvent();
                            product_list_lv.setVisibility(View.VISIBLE);
                            cutom_no_view.setVisibility(View.GONE);
                        }else {
                            cutom_no_view.setVisibility(View.VISIBLE);
                            product_list_lv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    private void initEvent() {
        Log.i("===", "initEvent: "+info.getData().toString());
        // The adapter receives the same list object that the click handler indexes, so positions
        // line up.
        adapter.setData(info.getData());
        adapter.notifyDataSetChanged();

        // Both pull directions only close the refresh indicator after 1000 ms; the list itself is
        // not reloaded by pulling.
        product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);//刷新模式
        product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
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
                // The handler treats position 1 as the first address: a tap on the first row gives
                // position 1, which becomes index 0.
                switch (type) {
                    case 0:
                        //默认地址,确定订单处
                        setDefaultAddress(SharedInfo.getInstance().getUserInfoBean().getInfo().uid
                                , info.getData().get(position - 1).getId(), position - 1);
                        // The launching intent is reused as the result carrier. The caller gets
                        // the id, name, phone and address fields plus the whole bean under
                        // "sitebean".
                        Intent inten = getIntent();
                        inten.putExtra("addressId", info.getData().get(position - 1).getId());
                        inten.putExtra("name", info.getData().get(position - 1).getUname());
                        inten.putExtra("phone", info.getData().get(position - 1).getPhone());
                        inten.putExtra("address", info.getData().get(position - 1).getAddress());
                        inten.putExtra("sitebean", info.getData().get(position - 1));
                        setResult(RESULT_OK, inten);
                        finish();
                        break;
                    default:
                        openModifSite(info.getData().get(position - 1));
                        break;
                }
            }
        });
    }

    private void openModifSite(SiteBean.DataBean dataBean) {
            // Reuse type 11 opens the edit form with the given bean, while type 10 (in onClick)
            // opens an empty add form. The request codes 2003 and 1 are not handled in
            // onActivityResult.
            Intent intent = new Intent(this, MineAddSiteActivity.class);
            intent.putExtra("key_intent_activity_reuse_type", 11);
            intent.putExtra("key_intent_address_bean", dataBean);
            startActivityForResult(intent, 2003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.site_bt:
                Intent intent = new Intent(this,MineAddSiteActivity.class);
                intent.putExtra("key_intent_activity_reuse_type",10);
                startActivityForResult(intent,1);
                break;
            default:
                break;
        }

    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(String uid, String addressId, final int selectedPos) {
        // For uid "42" and addressId "7", the URL ends in "/v1/0/user/42/address/default?id=7".
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/address/default?id=" + addressId;
        OkHttpUtils.put()
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(null)))
                .url(url).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", "setDefaultAddress:" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("", "setDefaultAddress:" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineSiteActivity.this)) {
                    AppTools.toast("设置成功");
                    // The adapter moves its default mark only after the server confirms.
                    // selectedPos is the data index, not the list row.
                    adapter.changeDefaultAddress(selectedPos);
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    @Override
    public void onSelectedDefaultAddress(SiteBean.DataBean bean, int selectedPos) {
        setDefaultAddress(SharedInfo.getInstance().getUserInfoBean().getInfo().uid
                , bean.getId(), selectedPos);
    }

    @Override
    public void modifSite(SiteBean.DataBean bean) {
        openModifSite(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; refreshing after add or edit relies on onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
