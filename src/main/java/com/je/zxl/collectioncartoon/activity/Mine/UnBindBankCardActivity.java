/*
 * Shows a bank card's name and number, taken from intent extras, and on confirm asks the server to
 * unbind it with a DELETE to the user's bankcard/remove endpoint, with the bankCardId extra as the
 * query id. A successful reply sets result -1 and closes the screen, so the calling activity can
 * react. Failures are only logged or shown as a toast. Views are bound and listeners set in
 * onCreate after super.onCreate, not in initView.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;

import okhttp3.Call;

public class UnBindBankCardActivity extends BaseActivity implements View.OnClickListener {
    TextView bankNameView;
    TextView bankCardView;
    Button btnConfirm;
    TextView titleTv;//标题
    /**
     * Read from the "bankCardId" extra; it is the only value that tells the server which card to
     * remove.
     */
    String bankCardId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bankName = getIntent().getStringExtra("bankName");
        String bankCard = getIntent().getStringExtra("bankCard");
        bankCardId = getIntent().getStringExtra("bankCardId");
        bankNameView = (TextView) findViewById(R.id.tv_bank);
        bankCardView = (TextView) findViewById(R.id.et_bankcard);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        titleTv = (TextView) findViewById(R.id.titleTv);
        findViewById(R.id.backlayout).setOnClickListener(this);

        // The "" + concatenation turns a missing extra into the visible text "null" rather than
        // failing.
        bankNameView.setText("" + bankName);
        bankCardView.setText(""+bankCard);
        btnConfirm.setOnClickListener(this);
        titleTv.setText("解绑银行卡");
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_unbind_bank_card;
    }

    @Override
    protected void initView() {

        setHeadViewData(true, "解绑银行卡", null, false);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onMessageHandle(Object arg1, Object arg2, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlayout:
                UnBindBankCardActivity.this.finish();
                break;
            case R.id.btnConfirm:
                // The uid comes from the shared user info; the server request itself is keyed by
                // bankCardId.
                removeOneBankCard(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, bankCardView.getText().toString());
               break;
            default:
                break;
        }
    }

    private void removeOneBankCard(String uid,String bankCardCode) {
        // For uid "42" and bankCardId "9" this gives AppConfig.URL +
        // "/v1/0/user/42/bankcard/remove?id=9".
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/bankcard/remove" + "?id=" + bankCardId;
        OkHttpUtils
                .delete()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("CashingActivity", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception thrown while handling the reply is printed and swallowed,
                        // so the screen stays open and nothing crashes.
                        try {
                            Log.d("CashingActivity", "onResponse：removeOneBankCard=" + response);
                            AppTools.getLog(response);
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            if (jsonResultHelper.isSuccessful(UnBindBankCardActivity.this)) {
                                // -1 is the value of Activity.RESULT_OK, which the caller receives
                                // in onActivityResult.
                                UnBindBankCardActivity.this.setResult(-1);
                                UnBindBankCardActivity.this.finish();
                                AppTools.toast("解绑成功");
                            } else {
                                AppTools.toast(jsonResultHelper.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
