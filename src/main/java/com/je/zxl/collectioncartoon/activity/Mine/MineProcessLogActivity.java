/*
 * Shows one production order's product summary and progress log, and offers follow-up actions:
 * requesting a fund, reordering the same product, opening order details and confirming receipt.
 * initData reads the order pieces from Intent extras; when "isPay" is set, it also reloads the
 * whole order from the server. getData fills the header views and getLogs fills the list, and both
 * need processOrdersBean and product. The log adapter calls back into click(), which either opens
 * MakeOrderDetailsActivity or sends the confirm request. onActivityResult closes this screen when
 * either started activity returns RESULT_OK.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.adapter.ProcessLoglistAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.base.ItemCallbackRdata;
import com.je.zxl.collectioncartoon.bean.ConfirmProductBean;
import com.je.zxl.collectioncartoon.bean.IsSaleBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.ProcessLogBean;
import com.je.zxl.collectioncartoon.dialog.RedPacketDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.HashMap;

import okhttp3.Call;

public class MineProcessLogActivity extends BaseActivity implements View.OnClickListener, ItemCallbackRdata {

    private ListView log_list;
    private TextView processlog_product_count;
    private TextView processlog_product_material;
    private TextView processlog_product_name;
    private TextView processlog_product_price;
    private TextView processlog_product_type_name;
    /**
     * Row holding the apply and next buttons. Its visibility is set by the log count in getLogs
     * and by the outcome of getconfirm.
     */
    private LinearLayout processlog_ll_bt;
    private Button processlog_bt_apply;
    private Button processlog_bt_next;
    /**
     * Base order id from the "BaseId" extra, used in every request URL here; getSingleOrder does
     * not reassign it.
     */
    private String baseId;
    /**
     * When true, initData fetches the order from the server in addition to using the passed beans.
     */
    private boolean isPay;
    private String user_id;
    private ImageView product_img;
    /**
     * Full order entry. The next button reads its product id, and againOrder and click forward it
     * to the next screen.
     */
    private OrderBean.DataBean orderBeanDataBean;
    private ProcessLoglistAdapter adapter;
    /**
     * Process order whose getOrder_id() appears in the log and confirm URLs; getLogs and
     * getconfirm need it non-null.
     */
    private OrderBean.DataBean.BaseBean.ProcessOrdersBean processOrdersBean;
    private ProcessLogBean info;
    private Button add_site_btt;
    /**
     * Extras bundle read in initData; getSingleOrder writes the refreshed order pieces back into
     * it.
     */
    private Bundle bundle;
    private OrderBean.DataBean.ProductBean product;

    @Override
    protected int setContentView() {
        return R.layout.process_log;
    }

    @Override
    protected void initView() {
        Log.i("===", "initView: 我的制作单流程。。。。。。。。。。。。。。。。。。。。。");
        log_list = (ListView) findViewById(R.id.log_list);
        processlog_product_count = (TextView) findViewById(R.id.processlog_product_count);
        processlog_product_material = (TextView) findViewById(R.id.processlog_product_material);
        processlog_product_name = (TextView) findViewById(R.id.processlog_product_name);
        processlog_product_price = (TextView) findViewById(R.id.processlog_product_price);
        processlog_product_type_name = (TextView) findViewById(R.id.processlog_product_type_name);
        processlog_ll_bt = (LinearLayout) findViewById(R.id.processlog_ll_bt);
        processlog_bt_apply = (Button) findViewById(R.id.processlog_bt_apply);
        processlog_bt_next = (Button) findViewById(R.id.processlog_bt_next);
        product_img = (ImageView) findViewById(R.id.processlog_product_img);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        processlog_bt_next.setOnClickListener(this);
        processlog_bt_apply.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我的订单", null, false);
        // The whole setup runs only when Utils.checkLogin returns false; otherwise no field is
        // read and nothing is loaded.
        if (!Utils.checkLogin(this)) {
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            bundle = getIntent().getExtras();
            baseId = bundle.getString("BaseId");
            isPay = bundle.getBoolean("isPay", false);
            product = (OrderBean.DataBean.ProductBean) bundle.getSerializable("product");
            processOrdersBean = (OrderBean.DataBean.BaseBean.ProcessOrdersBean) bundle.getSerializable("ProcessOrdersBean");
            orderBeanDataBean = (OrderBean.DataBean) bundle.getSerializable("orderBeanDataBean");
            // With isPay set, getSingleOrder starts asynchronously and getData runs right away on
            // the extras. The response handler later calls getData and getLogs again with the
            // server's data.
            if (isPay) {
                getSingleOrder(baseId);
            }
            getData();
            // getLogs builds its URL from processOrdersBean, so it is skipped until a process
            // order is known.
            if (processOrdersBean != null) {
                getLogs();
            }
        }

    }

    private void getSingleOrder(String baseId) {
        //显示加载框
        showProgressDialog();
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        Log.i("===", "getSingleOrder哈哈哈:url " + AppUtils.API_ID_USER + user_id + "/designorders/" + baseId);
        Log.i("===", "getSingleOrder:url " + OkHttpUtils.getHeaders());
        OkHttpUtils.get()
                .url(AppUtils.API_ID_USER_1 + user_id + "/designorders/" + baseId)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new com.je.zxl.collectioncartoon.http.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        //隐藏加载框
                        closeProgressDialog();
                        Log.i("===", "onError: ");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        //隐藏加载框
                        Log.i("===", "getSingleOrder:请求数据  " + response);
                        closeProgressDialog();
                        AppTools.getLog(response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineProcessLogActivity.this)) {
                            OrderBean orderBean = JsonUtils.getObject(response, OrderBean.class);
                            Log.i("===", " 订单详情请求数据: " + orderBean.toString());
                            Log.i("===", "onResponse:数据大小 " + (orderBean.getData() == null ? null : orderBean.getData().size()));
                            // Only the first data entry is used, and only when the list is
                            // non-empty and that entry is non-null. Otherwise the fields keep the
                            // values taken from the extras.
                            if (orderBean.getData() != null && !orderBean.getData().isEmpty() && orderBean.getData().get(0) != null) {
                                orderBeanDataBean = orderBean.getData().get(0);
                                product = orderBeanDataBean.getProduct();
                                if (orderBeanDataBean.getBase().getProcess_orders() != null && orderBeanDataBean.getBase().getProcess_orders().size() > 0) {
                                    int size = orderBeanDataBean.getBase().getProcess_orders().size();
                                    // The last process order is taken as the current one; with
                                    // three process orders, that is the one at index 2.
                                    processOrdersBean = orderBeanDataBean.getBase().getProcess_orders().get(size - 1);
                                }
                                // The refreshed product, process order, base id and order are
                                // stored back under the same keys initData reads.
                                bundle.putSerializable("product", orderBeanDataBean.getProduct());
                                bundle.putSerializable("ProcessOrdersBean", processOrdersBean);
                                bundle.putString("BaseId", orderBeanDataBean.getBase().getId());
                                bundle.putSerializable("orderBeanDataBean", orderBeanDataBean);
                                getData();
                                if (processOrdersBean != null) {
                                    getLogs();
                                }
                            }
                        }
                    }
                });
    }

    private void getData() {
        // Nothing is shown until both the process order and the product are known, so the early
        // call in initData does nothing when the extras lack either.
        if (processOrdersBean != null && product != null) {
            processlog_product_count.setText("×" + processOrdersBean.getProduct_count());
            processlog_product_material.setText(product.getMaterial() + " " + product.getTechnics());
            processlog_product_name.setText(product.getName());
            int productCount = Integer.valueOf(processOrdersBean.getProduct_count());
            int singlePrice = Integer.valueOf(processOrdersBean.getProduct_price());
            // Price is computed as count times unit price rather than read as a total. For
            // example, count "3" and unit price "1500" give 4500, which is passed to
            // AmountUtils.changeFen2Yuan and shown after a yuan sign.
            int totalPrice = productCount * singlePrice;
            processlog_product_price.setText("¥" + AmountUtils.changeFen2Yuan(String.valueOf(totalPrice)));
            processlog_product_type_name.setText(product.getType().getName());
            Glide.with(this).load(product.getProduct_img()).into(product_img);
        }
    }

    @Override
    protected void onMessageHandle(Object msg, Object data, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.processlog_bt_apply:
                applyfund();
                break;
            case R.id.processlog_bt_next:
                //重新下单前先判断商品是否有效
                isSale(orderBeanDataBean.getProduct().getId());
                break;
            default:
                break;
        }
    }

    private void isSale(String productId) {
        OkHttpUtils.get()
                .url(AppUtils.API_PRODUCT_1_IF_ON + productId)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppTools.toast("商品获取失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("===", "onResponse:商品是否下架  " + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineProcessLogActivity.this)) {
                            IsSaleBean isSaleBean = JsonUtils.getObject(response, IsSaleBean.class);
                            if (isSaleBean.getData() != null) {
                                // Only getIf_on() equal to 1 leads to againOrder; any other value
                                // shows a toast and stops there.
                                if (isSaleBean.getData().getIf_on() == 1) {
                                    againOrder();
                                } else {
                                    AppTools.toast("很抱歉，您选择的商品已下架");
                                }
                            } else {
                                AppTools.toast("商品获取失败");
                            }
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }

                    }
                });
    }

    //再次下单
    private void againOrder() {
        Bundle bundle = new Bundle();
        Intent inten = new Intent(MineProcessLogActivity.this, SubmitMakeOrderActivity.class);
        // Passes isFirstPay as false, together with the original order and base id, to
        // SubmitMakeOrderActivity.
        bundle.putBoolean("isFirstPay", false);
        bundle.putSerializable("orderBeanDataBean", orderBeanDataBean);
        bundle.putString("BaseId", baseId);
        inten.putExtras(bundle);
        // Request code 1 lets onActivityResult close this screen when SubmitMakeOrderActivity
        // returns RESULT_OK.
        startActivityForResult(inten, 1);

    }

    private void openMineCus() {
        Intent intent = new Intent(MineProcessLogActivity.this, MineCustomizationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void applyfund() {
        HashMap reqBody = new HashMap<>();
        // Sends a POST to the base order's "/fund" path. A successful response only shows a toast
        // and leaves the screen as it is.
        OkHttpUtils.post()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/fund")
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new com.je.zxl.collectioncartoon.http.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("", e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("", "onResponse：complete" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineProcessLogActivity.this)) {
                            AppTools.toast("申请成功");
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

    private void getLogs() {
        Log.i("===", "getLogs: " + AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/process/" + processOrdersBean.getOrder_id() + "/logs");
        Log.i("===", "getLogs: " + OkHttpUtils.getHeaders());
        OkHttpUtils.get()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/process/" + processOrdersBean.getOrder_id() + "/logs")
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("===", "getLogs：complete" + response.toString());
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineProcessLogActivity.this)) {
                            info = JsonUtils.getObject(response, ProcessLogBean.class);
                            // Nothing changes when the log list is null or empty. The adapter
                            // receives this activity as its ItemCallbackRdata, so item actions
                            // reach click().
                            if (info.getData().getLogs() != null && !info.getData().getLogs().isEmpty()) {
                                adapter = new ProcessLoglistAdapter(MineProcessLogActivity.this, info.getData().getLogs(), MineProcessLogActivity.this);
                                log_list.setAdapter(adapter);
                                // The button row appears only once there are at least five log
                                // entries: four entries keep it GONE, five make it VISIBLE.
                                if (info.getData().getLogs().size() >= 5) {
                                    processlog_ll_bt.setVisibility(View.VISIBLE);
                                } else {
                                    processlog_ll_bt.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

    @Override
    public void click(View v, Boolean type) {
        // A true type opens the order details with request code 0; false sends the confirm request
        // for the clicked view.
        if (type) {
            Bundle bundle = new Bundle();
            Intent inten = new Intent(MineProcessLogActivity.this, MakeOrderDetailsActivity.class);
            bundle.putSerializable("orderBeanDataBean", orderBeanDataBean);
            inten.putExtras(bundle);
            startActivityForResult(inten, 0);
        } else {
            getconfirm(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes just close this screen on RESULT_OK; any other result code leaves it
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    finish();
                    break;
                case 1:
                    //再次下单
                    finish();
                    break;
            }
        }

    }

    private void getconfirm(View v) {
        // Sends a PATCH to the process order's "/confirm" path with a fixed text body, using
        // API_ID_USER_1 like getSingleOrder.
        OkHttpUtils.patch()
                .url(AppUtils.API_ID_USER_1 + user_id + "/designorders/" + baseId + "/process/" + processOrdersBean.getOrder_id() + "/confirm")
                .requestBody("确认收货")
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new com.je.zxl.collectioncartoon.http.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("", e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("", "onResponse：complete 确认收货" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineProcessLogActivity.this)) {
                            ConfirmProductBean cdBean = JsonUtils.getObject(response, ConfirmProductBean.class);
                            // The dialog is shown only when data is non-null and its string form
                            // is not "[null]"; the coupon from that data is handed to
                            // RedPacketDialog.
                            if (cdBean.getData() != null && !cdBean.getData().toString().equals("[null]")) {
                                final RedPacketDialog redPacketDialog = new RedPacketDialog(MineProcessLogActivity.this, cdBean.getData().getCoupon());
                                redPacketDialog.callBack(new RedPacketDialog.UseCouponCallBack() {
                                    @Override
                                    public void useCoupon() {
                                        // Using the coupon dismisses the dialog, selects position
                                        // 1 on the home screen, opens MainActivity and closes this
                                        // screen.
                                        redPacketDialog.dismiss();
                                        Intent intent = new Intent("home_select_position");
                                        intent.putExtra("position", 1);
                                        // The broadcast goes out before MainActivity starts, so
                                        // any receiver already registered for
                                        // "home_select_position" gets position 1.
                                        LocalBroadcastManager.getInstance(MineProcessLogActivity.this).sendBroadcast(intent);
                                        startActivity(new Intent(MineProcessLogActivity.this, MainActivity.class));
                                        finish();

                                    }
                                });
                                redPacketDialog.show();
                            }
                            // After a successful confirm, the button row is shown, the clicked
                            // view is hidden and the log list is reloaded from the server.
                            processlog_ll_bt.setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                            getLogs();
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                            // A failed confirm hides the button row and shows the server's
                            // message.
                            processlog_ll_bt.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
