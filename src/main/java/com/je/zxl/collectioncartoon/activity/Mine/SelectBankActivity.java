/*
 * Loads the bank list from the bank-code endpoint, shows it in a ListView and returns the tapped
 * entry to the calling screen. initView finds the list and starts the request; the response's
 * "data" object is turned into KeyValue rows for BankNameAdapter. The click listener reads the
 * KeyValue back from the adapter, puts it in the result Intent under "KEY_VALUE" and closes the
 * screen with RESULT_OK.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.BankNameAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.KeyValue;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 选择银行
 *
 */
public class SelectBankActivity extends BaseActivity {
    /**
     * Filled in initView before the request starts, so the callback and the click listener both
     * use the bound list.
     */
    private ListView lv;

    @Override
    protected int setContentView() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initView() {
        lv = (ListView) findViewById(R.id.lv);
        getBankName();
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Works because BankNameAdapter is built from a List<KeyValue>, so each row item
                // is one of the KeyValue objects from the response.
                KeyValue keyValue = (KeyValue) adapterView.getAdapter().getItem(position);
                // The caller reads the picked bank from the "KEY_VALUE" extra; backing out without
                // a tap leaves no result set here.
                setResult(RESULT_OK, new Intent().putExtra("KEY_VALUE", keyValue));
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "选择银行", null, false);
    }

    @Override
    protected void onMessageHandle(Object whatobj, Object arg2, String obj) {

    }

    /**
     * Sends an asynchronous GET with the shared request headers; the list stays empty until
     * onResponse sets an adapter.
     */
    private void getBankName() {
        OkHttpUtils
                .get()
                .url(AppUtils.API_BANKCODE)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure it only logs and shows a toast; the user must
                        // reopen the screen to retry.
                        Log.e("TAG", "onError：" + e);
                        AppTools.toast("获取银行列表失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        // The server status is judged by JsonResultHelper; on failure its message
                        // is shown and no adapter is set.
                        if (helper.isSuccessful(SelectBankActivity.this)) {
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    List<KeyValue> keyValueList = new ArrayList();
                                    // "data" must be a JSON object mapping keys to string values,
                                    // e.g. {"data":{"K1":"N1"}} yields one KeyValue with key "K1"
                                    // and value "N1"; row order follows the object's key
                                    // iteration.
                                    JSONObject data = new JSONObject(response).getJSONObject("data");
                                    Iterator it = data.keys();
                                    // An empty "data" object skips the loop but still sets an
                                    // adapter, giving an empty list.
                                    if (data.length() > 0) {
                                        while (it.hasNext()) {
                                            KeyValue kv = new KeyValue();
                                            kv.setKey((String) it.next());
                                            kv.setValue(data.getString(kv.getKey()));
                                            keyValueList.add(kv);
                                        }
                                    }
                                    lv.setAdapter(new BankNameAdapter(mContext, keyValueList));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else AppTools.toast(helper.getMessage());
                    }
                });
    }
}
