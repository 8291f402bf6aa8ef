/*
 * Shows the production progress of one order. The product summary comes from serializable Intent
 * extras, and the progress log is fetched from the server and bound to a MineOrderScheduleAdapter.
 * initData calls getData before getLogs because getLogs reads processOrdersBean, which only
 * getData assigns. When that extra is absent, both methods fall back to the MakeProcessBean extra
 * for count, fees and the process id.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.MineOrderScheduleAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MakeProcessBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.ProcessLogBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;

import okhttp3.Call;

public class MineOrderScheduleActivity extends BaseActivity {
    private static final String TAG = MineOrderScheduleActivity.class.getSimpleName();
    private ListView lv;
    /**
     * Product passed in under the "product" extra. getData reads its name, material, technics,
     * type and image with no null check, so the caller must supply it.
     */
    private OrderBean.DataBean.ProductBean product;
    private ImageView processlog_product_img;
    private TextView processlog_product_name;
    private TextView processlog_product_type_name;
    private TextView processlog_product_count;
    private TextView processlog_product_price;
    private TextView processlog_product_material;
    private MakeProcessBean processBean;
    /**
     * Optional process order from the "processOrdersBean" extra. When it is null, processBean must
     * be present instead, since getData and getLogs both switch to it.
     */
    private OrderBean.DataBean.BaseBean.ProcessOrdersBean processOrdersBean;
    private MineOrderScheduleAdapter mineOrderScheduleAdapter;
    /**
     * Parsed response of the last successful log request, kept on the activity after the adapter
     * is built.
     */
    private ProcessLogBean info;

    @Override
    protected int setContentView() {
        return R.layout.activity_mine_order_schedule;
    }

    @Override
    protected void initView() {
        processlog_product_img = (ImageView) findViewById(R.id.processlog_product_img);
        processlog_product_name = (TextView) findViewById(R.id.processlog_product_name);
        processlog_product_type_name = (TextView) findViewById(R.id.processlog_product_type_name);
        processlog_product_material = (TextView) findViewById(R.id.processlog_product_material);
        processlog_product_count = (TextView) findViewById(R.id.processlog_product_count);
        processlog_product_price = (TextView) findViewById(R.id.processlog_product_price);
        lv = (ListView) findViewById(R.id.lv);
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
        setHeadViewData(true, "我的订单", null, false);
        getData();
        getLogs();
    }

    private void getData() {
        // "product" and "processBean" are read through getExtras(), while "processOrdersBean" is
        // read with getSerializableExtra; all three come from the same Intent extras.
        product = (OrderBean.DataBean.ProductBean) getIntent().getExtras().getSerializable("product");
        processBean = (MakeProcessBean) getIntent().getExtras().getSerializable("processBean");
        processOrdersBean = (OrderBean.DataBean.BaseBean.ProcessOrdersBean) getIntent().getSerializableExtra("processOrdersBean");
        if (processOrdersBean != null) {
            processlog_product_count.setText("×" + processOrdersBean.getProduct_count());
            // Total fees are turned into a string, passed to AmountUtils.changeFen2Yuan and shown
            // after a yuan sign. The count gets a "×" prefix, so a count of 2 shows "×2".
            processlog_product_price.setText("¥" + AmountUtils.changeFen2Yuan(String.valueOf(processOrdersBean.getTotal_fees())));
        } else {
            processlog_product_count.setText("×" + processBean.getData().getProduct_count());
            processlog_product_price.setText("¥" +  AmountUtils.changeFen2Yuan(String.valueOf(processBean.getData().getTotal_fees())));
        }

        // Material and technics are joined by one space into a single label.
        processlog_product_material.setText(product.getMaterial() + " " + product.getTechnics());
        processlog_product_name.setText(product.getName());
        processlog_product_type_name.setText(product.getType().getName());
        Glide.with(this).load(product.getProduct_img()).into(processlog_product_img);
    }

    @Override
    protected void onMessageHandle(Object msg, Object data, String message) {

    }

    private void getLogs() {
        // The user id comes from the shared login info, so this request assumes a signed-in user.
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        Bundle bundle = getIntent().getExtras();
        // The base order id is read under the lower-case key "baseId".
        String baseId = bundle.getString("baseId");
        String url;
        // The URL embeds the user id, the base id and a process id. That process id is
        // getOrder_id() from the process order when present, otherwise getData().getId() from
        // processBean. For example, user 7, base 12 and process 30 give API_ID_USER +
        // "7/designorders/12/process/30/logs".
        if (processOrdersBean != null) {
            url = AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/process/" + processOrdersBean.getOrder_id() + "/logs";
        } else {
            url = AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/process/" + processBean.getData().getId() + "/logs";
        }

        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d(TAG, "onResponse：complete" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MineOrderScheduleActivity.this)) {
                            info = JsonUtils.getObject(response, ProcessLogBean.class);
                            // The adapter is set only when the server returns at least one log
                            // entry; an empty or missing list leaves the ListView without an
                            // adapter.
                            if (info.getData().getLogs() != null && !info.getData().getLogs().isEmpty()) {
                                mineOrderScheduleAdapter = new MineOrderScheduleAdapter(MineOrderScheduleActivity.this, info.getData().getLogs());
                                lv.setAdapter(mineOrderScheduleAdapter);
                            }
                        } else {
                            // A response the helper judges unsuccessful shows its message as a
                            // toast; a network error in onError shows nothing.
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }
}
