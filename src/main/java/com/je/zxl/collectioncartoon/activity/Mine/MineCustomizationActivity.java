/*
 * Shows the signed-in user's custom design orders in a pull-to-refresh list and opens a screen for
 * a tapped order, chosen by its status code. Orders come either from an OrderBean passed in the
 * starting Intent or from a GET to the user's designorders endpoint. The no-argument
 * queryMyOrderList() sends a full query when no last update time is stored, and otherwise an
 * incremental one that adds parameter t. Each successful response reorders the orders, saves their
 * newest update time through CustomUtil, then replaces or merges the shared lists field and hands
 * it to the adapter. A local broadcast, pull-down, pull-up, the reload button and onResume all
 * reload, and a launch carrying a JPush bundle auto-opens the pushed order after the next load
 * that fills the list.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Make.PaymentSubscriptionActivity;
import com.je.zxl.collectioncartoon.adapter.MineDesignListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.JPushMsgBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.OrderRemindBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.http.request.RequestCall;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.ViewUpdateBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的定制
 */
public class MineCustomizationActivity extends BaseActivity implements View.OnClickListener, MineDesignListAdapter.ItemCallback {

    private PullToRefreshListView product_list_lv;
    private LinearLayout cutom_no_view;
    private RelativeLayout layout_nodata;
    private MineDesignListAdapter adapter;
    /**
     * Rows currently shown. The adapter gets this list through setData, and click() indexes it by
     * the row position held in a view's tag, so it must match what the adapter displays. A full
     * query replaces it and an incremental query merges into it.
     */
    private List<OrderBean.DataBean> lists = new ArrayList<>();
    private Button btn_reload;
    private OrderBean orderBean;
    private LocalBroadcastManager broadcastManager;
    /**
     * Reloads through the no-argument queryMyOrderList(), so the reload is full or incremental
     * depending on the stored update time. Broadcasts with any other action are ignored.
     */
    private ViewUpdateBroadcastReceiver viewUpdateBroadcastReceiver = new ViewUpdateBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("action_view_update_customized_order_list".equals(action)) {
                Log.i("===", "onReceive: 广播");
                queryMyOrderList();
            }
        }
    };
    /**
     * Extras of the launching Intent, kept only when they hold key_jpush_msg_bean_json. onResponse
     * parses that JSON string later to find the order to open.
     */
    private Bundle JPushBundle;
    /**
     * Set by checkJumpFromJPush and cleared the first time a load uses it, so the auto-open
     * happens at most once.
     */
    private boolean jumpFromJPush = false;
    /**
     * Paging sent as p and l: p stays 1, and l starts at 6 and grows by 6 on each pull-up.
     * Example: after two pull-ups the request asks for 18 rows of page 1, not page 3.
     */
    private int page = 1;
    private int pageSize = 6;

    @Override
    protected int setContentView() {
        return R.layout.mine_custom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_view_update_customized_order_list");
        broadcastManager.registerReceiver(viewUpdateBroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        product_list_lv = (PullToRefreshListView) findViewById(R.id.product_list_lv);
        cutom_no_view = (LinearLayout) findViewById(R.id.cutom_no_view);
        layout_nodata = (RelativeLayout) findViewById(R.id.layout_nodata);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        // This activity is passed as the adapter's ItemCallback, so a row tap arrives in
        // click(View).
        adapter = new MineDesignListAdapter(this, lists, this);
        // BOTH enables pull-down, which does a full or incremental reload, and pull-up, which asks
        // for a larger first page.
        product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.i("===", "onPullDownToRefresh: 下拉刷新、");
                queryMyOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads more by enlarging the single page (6, 12, 18 …) and reloading it in full,
                // so the merge logic for incremental results is not used here.
                pageSize = pageSize + 6;
                String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
                queryMyOrderList(uid, QUERY_MY_ORDER_LIST_TYPE_FULL, null);
            }
        });
        product_list_lv.setAdapter(adapter);
        product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMyOrderList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and sends tab position 3 through the
        // home_select_position broadcast, then finishes this screen.
        Intent intent = new Intent("home_select_position");
        intent.putExtra("position", 3);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Intent intentM = new Intent(this, MainActivity.class);
        startActivity(intentM);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我的定制", null, false);
        // broadcastManager is first assigned here, and onDestroy unregisters the receiver through
        // it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("action_view_update_customized_order_list");
        broadcastManager.registerReceiver(viewUpdateBroadcastReceiver, updateFilter);
        // An OrderBean from the caller is shown as is, with no network request. Only when it is
        // absent does the screen check for a push launch and query the server.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBeanList");
        if (orderBean != null) {
            // A list whose toString() is "[null]" holds exactly one null element. It is treated as
            // empty, like null or zero-size data.
            if (orderBean.getData() == null || orderBean.getData().isEmpty() || orderBean.getData().toString().equals("[null]")) {
                product_list_lv.setVisibility(View.GONE);
                cutom_no_view.setVisibility(View.VISIBLE);
            } else {
                lists = orderBean.getData();
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
                product_list_lv.setVisibility(View.VISIBLE);
                cutom_no_view.setVisibility(View.GONE);
            }
        } else {
            checkJumpFromJPush();
            //已登录时刷新页面
            if (!(Utils.checkLogin(this))) {
                queryMyOrderList(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, QUERY_MY_ORDER_LIST_TYPE_FULL, null);
            }
        }
    }

    /**
     * Only records that a push launched the screen. The result is read in onResponse, so it must
     * run before the first query answers.
     */
    private void checkJumpFromJPush() {
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            if (bundle.getSerializable("key_jpush_msg_bean_json") != null) {
                jumpFromJPush = true;
                JPushBundle = bundle;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the current rows, then, when logged in, issues a full query at the current
        // pageSize, so returning from any order screen reloads every shown order.
        adapter.notifyDataSetChanged();
        Log.i("===", "onResume: ");
        if (!(Utils.checkLogin(this))) {
            String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
            queryMyOrderList(uid, QUERY_MY_ORDER_LIST_TYPE_FULL, null);
        }
    }

    /**
     * FULL sends p and l, and its result replaces lists. MODIFIED also sends t, the saved update
     * time, and its result is merged into lists.
     */
    private static final int QUERY_MY_ORDER_LIST_TYPE_FULL = 100;
    private static final int QUERY_MY_ORDER_LIST_TYPE_MODIFIED = 101;

    /**
     * 查询我的定制订单列表
     *
     * @param uid
     * @param type
     * @param updateTime
     */
    private void queryMyOrderList(final String uid, final int type, final String updateTime) {
        String url = AppUtils.API_ID_USER_1 + uid + "/designorders";
        // Matched by closeProgressDialog in onError and at the end of onResponse.
        showProgressDialog();

        RequestCall requestCall = null;
        switch (type) {
            case QUERY_MY_ORDER_LIST_TYPE_FULL:
                Log.i("===", "queryMyOrderList: QUERY_MY_ORDER_LIST_TYPE_FULL");
                requestCall = OkHttpUtils.get().url(url)
                        .addParams("p", String.valueOf(page))
                        .addParams("l", String.valueOf(pageSize)).headers(OkHttpUtils.getHeaders()).build();
                break;
            case QUERY_MY_ORDER_LIST_TYPE_MODIFIED:
                Log.i("===", "queryMyOrderList: QUERY_MY_ORDER_LIST_TYPE_MODIFIED");
                requestCall = OkHttpUtils.get().url(url)
                        .addParams("p", String.valueOf(page))
                        .addParams("l", String.valueOf(pageSize))
                        .addParams("t", updateTime)
                        .headers(OkHttpUtils.getHeaders()).build();
                break;
        }
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", e.toString());
                closeProgressDialog();
                // A failed request shows layout_nodata and leaves the list content as it was.
                layout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops the pull-to-refresh animation once the request has finished.
                product_list_lv.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineCustomizationActivity.this)) {
                    layout_nodata.setVisibility(View.GONE);
                    orderBean = JsonUtils.getObject(response, OrderBean.class);
                    // Null data, or one null element, leaves lists and all views untouched.
                    if (orderBean.getData() != null && !orderBean.getData().toString().equals("[null]")) {
                        if (!orderBean.getData().isEmpty()) {
                            List<OrderBean.DataBean> dataBeanResult = new ArrayList<>();
                            List<OrderBean.DataBean> dataBeanTemp = new ArrayList<>();
                            // Splits the orders into two groups. The first holds orders with a
                            // non-empty status other than 128 or 129. The second holds everything
                            // else, including null entries or a missing base. The second group is
                            // appended after the first and each group keeps server order. Example:
                            // statuses [128, 2, 129, 1] become [2, 1, 128, 129].
                            for (int i = 0; i < orderBean.getData().size(); i++) {
                                OrderBean.DataBean dataBean = orderBean.getData().get(i);
                                if (dataBean != null && dataBean.getBase() != null
                                        && !TextUtils.isEmpty(dataBean.getBase().getStatus())
                                        && !dataBean.getBase().getStatus().equals("128")
                                        && !dataBean.getBase().getStatus().equals("129")) {
                                    dataBeanResult.add(dataBean);
                                } else {
                                    dataBeanTemp.add(dataBean);
                                }
                            }
                            // addAll returns true only when dataBeanTemp is non-empty. When it is
                            // empty, the original list is already in the same order and is kept.
                            if (dataBeanResult.addAll(dataBeanTemp)) {
                                orderBean.setData(dataBeanResult);
                            }

                            // A null first entry means no order passed the filter above. In that
                            // case this is handled like an empty result.
                            if (orderBean.getData().get(0) != null) {
                                //记录最近（本次）更新时间
                                String updateTime = CustomUtil.calcLastestOrderUpdateTime(orderBean.getData());
                                CustomUtil.saveOrderLastestUpdateTime(updateTime);

                                if (type == QUERY_MY_ORDER_LIST_TYPE_MODIFIED) {
                                    //修改提醒状态
                                    CustomUtil.setRemindFlagByModifiedData(orderBean.getData());
                                }

                                switch (type) {
                                    case QUERY_MY_ORDER_LIST_TYPE_FULL:
                                        lists = orderBean.getData();
                                        break;
                                    case QUERY_MY_ORDER_LIST_TYPE_MODIFIED:
                                        //更新全量数据
                                        lists = CustomUtil.updateFullDataByModifiedData(lists, orderBean.getData());
                                        break;
                                }

                                product_list_lv.setVisibility(View.VISIBLE);
                                cutom_no_view.setVisibility(View.GONE);
                                //更新数据
                                adapter.setData(lists);
                                adapter.notifyDataSetChanged();

                                // Opens the pushed order by imitating a row tap: a bare View
                                // tagged with the order's index goes through click(), as a user
                                // tap would. If getIndexByBaseId returns -1, for example because
                                // the order is not in the loaded page, nothing opens.
                                if (jumpFromJPush) {
                                    jumpFromJPush = false;
                                    JPushMsgBean jPushMsgBean = new Gson().fromJson(JPushBundle.getString("key_jpush_msg_bean_json"), JPushMsgBean.class);
                                    int pos = CustomUtil.getIndexByBaseId(lists, jPushMsgBean.design_id);
                                    if (pos != -1) {
                                        View v = new View(MineCustomizationActivity.this);
                                        v.setTag(pos);
                                        click(v);
                                    }
                                }
                            } else {
                                // Only a full query clears the rows and shows the empty view. An
                                // incremental query that returns no usable entries keeps what is
                                // shown.
                                if (type == QUERY_MY_ORDER_LIST_TYPE_FULL) {
                                    lists.clear();
                                    product_list_lv.setVisibility(View.GONE);
                                    cutom_no_view.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // For a full query with empty data, the list is hidden, while lists
                            // and cutom_no_view are left unchanged.
                            if (type == QUERY_MY_ORDER_LIST_TYPE_FULL) {
                                product_list_lv.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    layout_nodata.setVisibility(View.VISIBLE);
                    AppTools.toast(helper.getMessage());
                }
                // Runs after both the successful and the failed-result branches.
                closeProgressDialog();
            }
        });

    }


    @Override
    protected void onMessageHandle(Object what, Object obj, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void click(View v) {
        // The tag holds an Integer row index into lists, as set in the push path of onResponse.
        int position = (int) v.getTag();
        // The order's reminder flag is cleared before any screen opens, whatever its status.
        OrderRemindBean remindBean = new OrderRemindBean();
        remindBean.remind = false;
        remindBean.id = lists.get(position).getBase().getId();
        CustomUtil.updateOrderRemindBean(remindBean);

        String status = lists.get(position).getBase().getStatus();
        Log.i("===", "click:状态码 " + status);
        // b carries product, BaseId and order_no, and goes to every status screen except the
        // payment screen.
        Bundle b = new Bundle();
        b.putSerializable("product", lists.get(position).getProduct());
        b.putString("BaseId", lists.get(position).getBase().getId());
        b.putString("order_no", lists.get(position).getBase().getDesign_order().getOrder_no());
        // For an empty status nothing opens, though the reminder was already cleared above.
        if (!StringUtiles.stringIsEmp(status)) {

            // Status 1 opens PaymentSubscriptionActivity, and 128 opens it with DeleteOrder=true.
            // Statuses 2, then 3/130/132, then 4/5 open their screens for a result and log an
            // Umeng event. Any other code opens OrderOtherStateActivity.
            if (status.equals("1")) {//待付款
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderDataBean", lists.get(position));
                Intent intent = new Intent(this, PaymentSubscriptionActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (status.equals("2")) {//待选定设计
                Intent intent = new Intent(this, MineSelectDesignActivity.class);
                intent.putExtra("BaseId", lists.get(position).getBase().getId());
                intent.putExtra("product", lists.get(position).getProduct());
                intent.putExtra("DataBean", lists.get(position));
                intent.putExtras(b);
                startActivityForResult(intent, 0);
                statisticsUmengOrder();
            } else if (status.equals("3") || status.equals("130") || status.equals("132")) {//待选定作品
                Intent intent = new Intent(this, MineSelectWorksActivity.class);
                intent.putExtra("product", lists.get(position).getProduct());
                intent.putExtra("BaseId", lists.get(position).getBase().getId());
                intent.putExtra("DataBean", lists.get(position));
                intent.putExtras(b);
                startActivityForResult(intent, 0);
                statisticsUmengOrder();
            } else if (status.equals("4") || status.equals("5")) {//作品定稿
                Intent intent = new Intent(this, MineOkDesignActivity.class);
                intent.putExtras(b);
                intent.putExtra("DataBean", lists.get(position));
                startActivityForResult(intent, 0);
                statisticsUmengOrder();
            } else if (status.equals("128")) {//订单作废
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderDataBean", lists.get(position));
                Intent intent = new Intent(this, PaymentSubscriptionActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("DeleteOrder", true);
                startActivity(intent);
            } else {
                //其他状态
                Intent intent = new Intent(this, OrderOtherStateActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }

    /**
     * Logs the ORDER_DETAILS click event for the three selection and final-design screens.
     */
    private void statisticsUmengOrder() {
        UmengClickUtils.addEventClck(this, UmengEventIdConfig.ORDER_DETAILS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        broadcastManager.unregisterReceiver(viewUpdateBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询我的定制订单列表
     */
    private void queryMyOrderList() {
        //已登录时刷新页面
        if (!(Utils.checkLogin(this))) {
            String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;

            //判断增量查询or全量查询
            String lastestUpdateTime = CustomUtil.getOrderLastestUpdateTime();
            // Example: after the first full load has saved a time, every later broadcast,
            // pull-down or reload tap sends an incremental query with t set to that time.
            if (TextUtils.isEmpty(lastestUpdateTime)) {
                queryMyOrderList(uid, QUERY_MY_ORDER_LIST_TYPE_FULL, null);
            } else {
                queryMyOrderList(uid, QUERY_MY_ORDER_LIST_TYPE_MODIFIED, lastestUpdateTime);
            }
        }
    }
}
