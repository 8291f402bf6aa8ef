/*
 * Shows the signed-in user's wallet: three balance figures and a list of balance-change rows, both
 * taken from one GET to the user's wallet endpoint. getApplyData runs from initData and again from
 * every onResume, so the figures reload whenever the screen returns to the front. The response is
 * read twice. It is parsed once into MineWalletBean for the balances, and once as a raw Gson
 * JsonObject to inflate one row per entry in data.list. The withdraw button only opens a
 * NoOpenDialog and sends no request.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MineWalletBean;
import com.je.zxl.collectioncartoon.dialog.NoOpenDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import okhttp3.Call;

public class MineWalletActivity extends BaseActivity implements View.OnClickListener {
    private Button btn;
    private LinearLayout panel;
    /**
     * Kept so the response callback can inflate one walle_activiy_item row per list entry without
     * looking the inflater up again.
     */
    private LayoutInflater inflater;
    /**
     * Created on the first withdraw tap and reused for every later tap, so the activity holds at
     * most one dialog instance.
     */
    private NoOpenDialog noOpenDialog;
    private TextView
            walle_user_cashing,
            walle_user_coin,
            walle_user_revenue;
    /**
     * Holds the last parsed wallet response; it is replaced on every successful load and left as
     * it was when a load fails.
     */
    private MineWalletBean info;


    @Override
    protected int setContentView() {
        return R.layout.walle_activiy;
    }

    @Override
    protected void initView() {
        btn = (Button) findViewById(R.id.walle_bt);
        walle_user_cashing = (TextView) findViewById(R.id.walle_user_cashing);//可提现
        walle_user_coin = (TextView) findViewById(R.id.walle_user_coin);//代币
        walle_user_revenue = (TextView) findViewById(R.id.walle_user_revenue);//已收益
        panel = (LinearLayout) findViewById(R.id.walle_activity_item_panel);
        inflater = getLayoutInflater();
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我的钱包", null, false);
        getApplyData();
    }

    @Override
    protected void onMessageHandle(Object msg, Object obj, String msgString) {

    }

    @Override
    protected void onResume() {
        // This reload runs on every return to the foreground, for example after coming back from
        // another screen, in addition to the call in initData.
        super.onResume();
        getApplyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.walle_bt://立即提现
                // Lazy creation: the dialog is built on the first tap only, and later taps show
                // the same instance again.
                if (noOpenDialog == null) {
                    noOpenDialog = new NoOpenDialog(mContext);
                }
                noOpenDialog.show();

                break;
        }
    }

    private String   amount;
    /**
     * Builds the URL from API_ID_USER, the uid held in SharedInfo, and "/wallet", then fills the
     * views inside the callback. The request is only sent when Utils.checkLogin(this) returns
     * false. Otherwise nothing happens and the views keep their earlier values.
     */
    private void getApplyData() {
            if (!Utils.checkLogin(this)) {
                OkHttpUtils
                        .get()
                        .url(AppUtils.API_ID_USER
                                + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid()
                                + "/wallet")
                        .headers(OkHttpUtils.getHeaders())
                        .build()
                        .execute(new StringCallback() {

                            // Network failures are ignored, and the screen keeps whatever figures
                            // and rows it showed before.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("TAG", "onResponse：complete" + response);
                                JsonResultHelper helper = new JsonResultHelper(response);
                                // When isSuccessful rejects the response, a toast shows its
                                // message and the method returns, so the old values stay in place.
                                if (!helper.isSuccessful(MineWalletActivity.this)) {
                                    AppTools.toast(helper.getMessage());
                                    return;
                                }
                                info = JsonUtils.getObject(response, MineWalletBean.class);
                                // The balances and the list are only touched when data is present,
                                // and all three figures come from data.base.
                                if (info.getData() != null) {
                                    // user_cashing and user_revenue are turned into strings and
                                    // passed through AmountUtils.changeFen2Yuan. user_coin goes
                                    // through CustomUtil.valueServiceToLocal instead, and that
                                    // same text is also stored in amount.
                                    walle_user_cashing
                                            .setText(AmountUtils.changeFen2Yuan(String.valueOf(info.getData().getBase().getUser_cashing())));
                                    walle_user_coin
                                            .setText(CustomUtil.valueServiceToLocal(info.getData().getBase().getUser_coin()));
                                    amount = CustomUtil.valueServiceToLocal(info.getData().getBase().getUser_coin());
                                    walle_user_revenue
                                            .setText(AmountUtils.changeFen2Yuan(String.valueOf(info.getData().getBase().getUser_revenue())));

                                    // 解析动态数据
                                    Gson gson = new Gson();
                                    // The rows are read from the raw JSON rather than from the
                                    // bean, so each row field is pulled out by its key name.
                                    JsonObject obj = gson.fromJson(response, JsonObject.class);

                                    JsonObject jo = obj.getAsJsonObject("data");
                                    // When data has no list key, the rows from the previous load
                                    // stay on screen.
                                    if (jo.has("list")) {
                                        try {
                                            JsonArray ja = jo.get("list").getAsJsonArray();
                                            // Clearing first stops rows from piling up when
                                            // onResume reloads the same list. An empty list leaves
                                            // the panel empty.
                                            panel.removeAllViews();
                                            for (JsonElement je : ja) {
                                                JsonObject d = je.getAsJsonObject();
                                                // Each row is inflated without a parent and attached
                                                // to the panel by addView at the end of the
                                                // iteration.
                                                View view = inflater.inflate(R.layout.walle_activiy_item, null);
                                                TextView
                                                        change_type_name = (TextView) view.findViewById(R.id.walle_activity_item_change_type_name),
                                                        operator = (TextView) view.findViewById(R.id.walle_activity_item_operator),
                                                        money = (TextView) view.findViewById(R.id.walle_activity_item_money),
                                                        title = (TextView) view.findViewById(R.id.walle_activity_item_title),
                                                        price_one = (TextView) view.findViewById(R.id.walle_activity_item_price_one),
                                                        sales_count = (TextView) view.findViewById(R.id.walle_activity_item_sales_count),
                                                        date = (TextView) view.findViewById(R.id.tv_date);

                                                // Every key read here must exist. For a missing key,
                                                // get returns null and the following getAsString
                                                // throws. The catch below swallows that exception
                                                // and ends the loop, so only the rows added before
                                                // the bad entry are shown.
                                                change_type_name.setText(d.get("change_type_name").getAsString());
                                                operator.setText(d.get("operator").getAsString());
                                                money.setText(AmountUtils.changeFen2Yuan(d.get("money").getAsString()));
                                                title.setText(d.get("title").getAsString());
                                                // create_date arrives as a string and is parsed with
                                                // Long.valueOf. A non-numeric value throws and ends
                                                // the loop in the same way.
                                                date.setText(DateUtils.getStringByFormat(Long.valueOf(d.get("create_date").getAsString()),
                                                        DateUtils.dateFormatYMDHM));
                                                // Rows without change_info show 0 for both price_one
                                                // and sales_count instead of leaving the text empty.
                                                if (d.has("change_info")) {
                                                    JsonObject changeInfo = d.get("change_info").getAsJsonObject();
                                                    price_one.setText(changeInfo.get("price_one").getAsString());
                                                    sales_count.setText(changeInfo.get("sales_count").getAsString());
                                                } else {
                                                    price_one.setText(0 + "");
                                                    sales_count.setText(0 + "");
                                                }
                                                panel.addView(view);
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                }
                            }
                        });
            }
    }

}
