/*
 * Shows one design order and, when Utils.checkLogin returns false, the designers who bid on it, so
 * the user can pick one, open a designer's profile or force a refund from the "more" popup.
 * initData reads BaseId from the intent and starts two requests: the single-order request and the
 * designer-list request. The single-order response replaces dataBean, re-runs showPage and writes
 * order fields into the shared bundle. The designer-list response fills orderBean and builds the
 * list in initEvent. Choosing a designer forwards that bundle to MineSelectWorksActivity. Back
 * navigation and a successful refund both go through openMineCus.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.adapter.MineSelectDesignListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.base.ItemCallback;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.RacesOrderBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.PopupWindos;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *   订单详情
 */

public class MineSelectDesignActivity extends BaseActivity implements
        View.OnClickListener,ItemCallback,
        MineSelectDesignListAdapter.IViewClick, PopupWindos.popupwindListener{
    // 根订单号
    private String BaseId;
    private PullToRefreshListView product_list_lv;    //数据列表
    /**
     * Created only in initEvent, after the designer-list response arrives, so it stays null until
     * then.
     */
    private MineSelectDesignListAdapter adapter;
    private LinearLayout cutom_no_view;
    private LinearLayout ll_status, ll_status_1;
    private FrameLayout fl_content;
    private TextView order_state, designer_name;
    private LinearLayout layout_designer;
    private BesselBorderHeadView works_besselBorderHeadView;
    // 带过来的值
    private Bundle bundle;
    /**
     * Designer list from the races endpoint; selectDesign indexes its data list by the row
     * position held in the clicked view's tag.
     */
    private RacesOrderBean orderBean;
    /**
     * Assigned in initData only when Utils.checkLogin returns false; getOrderInfo and selectDesign
     * put it into their URLs.
     */
    private String user_id;
    // 是否从首页进入（为 false 时返回我的定制）
    private boolean isHomeEnter;
    // 订单实体
    private OrderBean.DataBean dataBean;

    @Override
    protected int setContentView() {
        return R.layout.orderdetail_main;
    }

    @Override
    protected void initView() {
        product_list_lv = (PullToRefreshListView) findViewById(R.id.product_list_lv);
        cutom_no_view = (LinearLayout) findViewById(R.id.cutom_no_view);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status_1 = (LinearLayout) findViewById(R.id.ll_status_1);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        order_state = (TextView) findViewById(R.id.order_state);
        layout_designer = (LinearLayout) findViewById(R.id.layout_designer);
        works_besselBorderHeadView = (BesselBorderHeadView) findViewById(R.id.head_icon);
        designer_name = (TextView) findViewById(R.id.designer_name);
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
        setHeadViewData(true, "订单详情", null, true);
        title_right_backImg.setImageResource(R.mipmap.icon_more);
        title_right_backImg.setOnClickListener(this);

        // The intent's own extras object; getSingleOrder later writes product, BaseId and order_no
        // into this same bundle, and selectDesign forwards it whole.
        bundle = getIntent().getExtras();
        BaseId = bundle.getString("BaseId");
        isHomeEnter=getIntent().getBooleanExtra("isHomeEnter",false);
        // Its response replaces dataBean and calls showPage again, so the DataBean extra read
        // below only decides the first layout until the server copy arrives.
        getSingleOrder(BaseId);
        dataBean = (OrderBean.DataBean) getIntent().getSerializableExtra("DataBean");
        // Does nothing if no DataBean extra was passed; the single-order response calls it again
        // once the order is known.
        showPage();
        if (!Utils.checkLogin(this)) {
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo()
                    .getUid();
            getOrderInfo();
        }
    }

    /**
     * 显示状态
     */
    private void showPage() {
        // With a null dataBean the visibilities stay as the layout defines them. Status "130" and
        // "131" both switch to the refund layout and differ only in the state text. Any other
        // status shows the normal status row, the content frame and the more icon.
        if (dataBean != null) {
            switch (dataBean.getBase().getStatus()) {
                // 退款中
                case "130":
                    showChargebackPage();
                    order_state.setText("正在退款中");
                    break;
                // 已退款
                case "131":
                    showChargebackPage();
                    order_state.setText("退款成功");
                    break;
                default:
                    ll_status.setVisibility(View.VISIBLE);
                    ll_status_1.setVisibility(View.GONE);
                    fl_content.setVisibility(View.VISIBLE);
                    title_right_backImg.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 退款页面
     */
    private void showChargebackPage() {
        // Called only from showPage after its null check, so dataBean is set here. The designer
        // row is shown only when the order carries a designer.
        ll_status.setVisibility(View.GONE);
        ll_status_1.setVisibility(View.VISIBLE);
        fl_content.setVisibility(View.GONE);
        // 隐藏右上角更多图标
        title_right_backImg.setVisibility(View.GONE);
        if (dataBean.getDesigner() != null) {
            layout_designer.setVisibility(View.VISIBLE);
            designer_name.setText(dataBean.getDesigner().getNickname());
        } else layout_designer.setVisibility(View.GONE);

    }

    /**
     * 获取单条订单数据
     *
     * @param baseId
     */
    private void getSingleOrder(String baseId) {

        // Closed again in both onError and onResponse, so a failed request does not leave the
        // dialog open.
        showProgressDialog();
        // This local user_id shadows the field and is read here without the login check that
        // guards the field's assignment in initData.
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo()
                .getUid();
                // For example, uid "7" and baseId "42" request API_ID_USER_1 followed by
                // "7/designorders/42".
                OkHttpUtils.get()
                .url(AppUtils.API_ID_USER_1 + user_id + "/designorders/" + baseId)
                .headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("===", "onResponse:请求数据  "+response);
                        closeProgressDialog();
                        AppTools.getLog(response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineSelectDesignActivity.this)) {
                            OrderBean bean = JsonUtils.getObject(response,
                                    OrderBean.class);
                            Log.i("===", "选择设计师 订单详情请求数据: "+bean.toString());
                            // Only the first element of the returned data list is used, here and
                            // in the three bundle writes below.
                            dataBean=bean.getData().get(0);
                            showPage();
                            // Writes into the bundle taken from the intent; a designer chosen
                            // before this response succeeds forwards a bundle without these keys.
                            bundle.putSerializable("product", bean.getData().get(0).getProduct());
                            bundle.putString("BaseId", bean.getData().get(0).getBase().getId());
                            bundle.putString("order_no", bean.getData().get(0).getBase().getDesign_order().getOrder_no());
                        }
                    }
                });
    }

    /**
     * 获取设计师列表信息
     */
    private void getOrderInfo() {
                // Same path as the single-order request plus "/races", but with the API_ID_USER
                // prefix. onError is empty, so on failure the empty view and the list keep their
                // current visibility.
                OkHttpUtils.get()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + BaseId + "/races")
                .headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineSelectDesignActivity.this)) {
                            // Set here on success and again in initEvent, where an empty or null
                            // list switches back to the empty view.
                            cutom_no_view.setVisibility(View.GONE);
                            product_list_lv.setVisibility(View.VISIBLE);
                            orderBean = JsonUtils.getObject(response,
                                    RacesOrderBean.class);
                            initEvent();
                        } else {
                            cutom_no_view.setVisibility(View.VISIBLE);
                            product_list_lv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                openMineCus();
                break;
            case R.id.title_right_backImg:
                PopupWindos morePopWindow = new PopupWindos(this);
                morePopWindow.showPopupWindow(title_right_backImg, this);
                break;
            default:
                break;
        }
    }

    /**
     * 我的定制
     */
    private void openMineCus() {
        // isHomeEnter comes from the intent and defaults to false. When false, the customization
        // list is opened before finishing; when true, the activity only finishes.
        if (isHomeEnter==false){
            Intent intent = new Intent(this, MineCustomizationActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // openMineCus already calls finish(); super.onBackPressed then runs the default back
        // handling as well.
        openMineCus();
        super.onBackPressed();
    }

    /**
     * 初始化展示使用
     */
    private void initEvent() {

        // Three cases: a null list or an empty list shows the empty view, and a non-empty list
        // shows the list view. A non-empty list also hides the more icon, so the refund popup
        // cannot be opened while designers are listed.
        if (orderBean.data != null) {
            if (!orderBean.data.isEmpty()) {
                cutom_no_view.setVisibility(View.GONE);
                product_list_lv.setVisibility(View.VISIBLE);
                if (orderBean.data.size() > 0) {
                    title_right_backImg.setVisibility(View.GONE);
                }
            } else {
                cutom_no_view.setVisibility(View.VISIBLE);
                product_list_lv.setVisibility(View.GONE);
            }
        } else {
            cutom_no_view.setVisibility(View.VISIBLE);
            product_list_lv.setVisibility(View.GONE);
        }

        // The adapter is built even when data is null or empty. This activity is passed as the
        // ItemCallback and also registered as the IViewClick listener.
        adapter = new MineSelectDesignListAdapter(this, orderBean.data,
                this);
        adapter.setViewClickListener(this);
        // Set a listener to be invoked when the list should be refreshed.
        product_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新
                        product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });

        product_list_lv.setAdapter(adapter);
        product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

    }
    @Override
    public void click(View v) {
        // Assumes the adapter stored the row position as an Integer tag on the clicked view; the
        // cast unboxes it.
        int position = (int) v.getTag();
        selectDesign(position);
    }
    /**
     * 点击我要他
     * @param position
     */
    private void selectDesign(final int position) {
        // The designerId comes from the tapped row: position 2 sends
        // orderBean.data.get(2).designer.uid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("designerId",orderBean.data.get(position).designer.uid);
        OkHttpUtils.post()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + BaseId + "/choosedesigner")
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppTools.toast( "网络不给力");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineSelectDesignActivity.this)) {
                            // On success the activity hands the order bundle to the works screen
                            // and closes itself; on failure the server message is shown as a
                            // toast.
                            Intent intent = new Intent(MineSelectDesignActivity.this, MineSelectWorksActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else {
                            AppTools.toast(helper.getMessage());
                        }
                    }

                });
    }
    /**
     * 查看设计师事件---》设计师个人详情
     *
     * @param view
     * @param bundle
     */
    @Override
    public void onViewClick(View view, Bundle bundle) {
        // Expects the adapter to put a DesignerBean under "designerInfo". Its uid, face and
        // nickname become the extras of the designer detail screen.
        RacesOrderBean.DataBean.DesignerBean designerBean = (RacesOrderBean.DataBean.DesignerBean) bundle.getSerializable("designerInfo");
        Intent intent = new Intent(this, DesignInfoActivity.class);
        intent.putExtra("id", designerBean.uid);
        intent.putExtra("user_face", designerBean.user_face);
        intent.putExtra("name", designerBean.nickname);
        startActivity(intent);
    }
    /**
     * 弹出框中 取消点击
     */
    @Override
    public void Onview(int id) {
        // Only the more_share_layout entry of the popup is handled, and it starts a forced refund;
        // other ids are ignored.
        switch (id) {
            case R.id.more_share_layout:
                refund();
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     */
    private void refund() {
                // Unlike the other requests, the uid here is read from preferences instead of
                // SharedInfo.
                String uid = PreferenceUtil.getString("uid");
        // The force-refund endpoint for this order: API_ID_USER_1, uid, "/designorders/", BaseId,
        // then "/force/refund". The POST carries no body parameters.
        String url = AppUtils.API_ID_USER_1 + uid + "/designorders/" + BaseId + "/force/refund";
        OkHttpUtils.post().url(url).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast( "网络不给力");
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineSelectDesignActivity.this)) {
                    // A successful refund leaves through openMineCus, which returns to the
                    // customization list unless the screen was entered from home.
                    openMineCus();
                }else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }
}
