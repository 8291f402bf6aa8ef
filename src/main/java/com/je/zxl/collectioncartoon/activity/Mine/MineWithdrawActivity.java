/*
 * Lets the user request a withdrawal to a bound bank card. On start it shows the amount passed in
 * the AMOUNT extra and loads the user's cards with getBankCard. That method switches between the
 * bound-card panel and the add-card panel and stores the first card's name, number and id in
 * fields. Tapping a panel opens AddBankCardActivity or UnBindBankCardActivity for a result, and a
 * RESULT_OK from either reloads the cards. cash reads the stored card_number, so it can only send
 * after a card has loaded, and InputMoney limits the amount field to two decimals.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.BankBean;
import com.je.zxl.collectioncartoon.bean.WithdrawBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public class MineWithdrawActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MineWithdrawActivity.class.getSimpleName();
    /**
     * Request codes that tell onActivityResult which child screen returned; the two values only
     * need to differ from each other.
     */
    private static final int
            ADD_BANK_CARD = 0x64,
            REMOVE_BANK_CARD = 0xc8; //删除卡片
    private EditText et_amount;
    private TextView tv_amount, tv_add_bank, tvBankName, tvBankNum;
    private LinearLayout nothingBankPanel/*未绑定银行卡*/, hasBankPanel/*已绑定银行卡*/;
    private String amount;
    private Button btn;
    private BankBean bankBean;
    /**
     * These are filled from the first card in getBankCard. bankName, bankCardNum and bankCardId
     * are handed to the unbind screen, and card_number is the value cash sends.
     */
    String bankName = "";
    String bankCardNum = "";
    String bankCardId = "";
    String card_number = "";

    @Override
    protected int setContentView() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    protected void initView() {
        et_amount = (EditText) findViewById(R.id.et_amount);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_add_bank = (TextView) findViewById(R.id.tv_add_bank);
        nothingBankPanel = (LinearLayout) findViewById(R.id.nothing_bank_panel);
        hasBankPanel = (LinearLayout) findViewById(R.id.has_bank_panel);
        tvBankName = (TextView) findViewById(R.id.tv_bankName);
        tvBankNum = (TextView) findViewById(R.id.tv_bankNum);
        btn = (Button) findViewById(R.id.btn);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        btn.setOnClickListener(this);
        tv_add_bank.setOnClickListener(this);
        hasBankPanel.setOnClickListener(this);
        // Installed here so every edit to the amount field passes through InputMoney.
        et_amount.setFilters(new InputFilter[]{new InputMoney()});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "提现", null, false);
        // The amount is shown as given, and an absent or empty extra shows 0. It is only
        // displayed; cash does not check the entered sum against it.
        amount = getIntent().getStringExtra("AMOUNT");
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText(amount);
        } else {
            tv_amount.setText("0");
        }

        getBankCard();
    }

    @Override
    protected void onMessageHandle(Object msg, Object obj, String msgString) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                cash();
                break;
            case R.id.tv_add_bank:
                startActivityForResult(new Intent(mContext, AddBankCardActivity.class), ADD_BANK_CARD);
                break;
            case R.id.has_bank_panel:
                try {
                    // The extras carry whatever getBankCard last stored, under the keys bankName,
                    // bankCard and bankCardId.
                    Intent intent = new Intent(MineWithdrawActivity.this, UnBindBankCardActivity.class);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("bankCard", bankCardNum);
                    intent.putExtra("bankCardId", bankCardId);
                    startActivityForResult(intent, REMOVE_BANK_CARD);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while starting the unbind screen is caught, and its message is
                    // shown in a toast instead of crashing the activity.
                    AppTools.toast("解绑出错：" + e.getLocalizedMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. Only RESULT_OK reloads the card list, so a
        // cancelled add or unbind leaves the panels as they were.
        if (requestCode == ADD_BANK_CARD) {//添加卡之后，刷新銀行卡
            if (resultCode == RESULT_OK) {
                getBankCard();
            }
        } else if (requestCode == REMOVE_BANK_CARD) {
            if (resultCode == RESULT_OK) {
                getBankCard();
            }
        }
    }

    /**
     * Fetches the card list from API_ID_USER + uid + "/bankcard" and decides which panel is
     * visible. The uid is read from SharedInfo on every call.
     */
    private void getBankCard() {
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
        String url = AppUtils.API_ID_USER + uid + "/bankcard";
        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored here, and the panels keep their previous
                    // visibility.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (!helper.isSuccessful(MineWithdrawActivity.this)) {
                            AppTools.toast(helper.getMessage());
                            return;
                        }
                        // Cleared before parsing so that, when the user no longer has a card (for
                        // example after unbinding), cash finds an empty card_number and refuses to
                        // send.
                        bankName = "";
                        bankCardNum = "";
                        card_number = "";
                        bankBean = JsonUtils.getObject(response, BankBean.class);
                        // Only the first card in data is used. A null bean, a null or empty list,
                        // or a null first entry shows the add-card panel instead.
                        if (bankBean != null && bankBean.getData() != null && !bankBean.getData().isEmpty()
                                && bankBean.getData().get(0) != null) {
                            bankName = bankBean.getData().get(0).getBank_name();
                            bankCardNum = bankBean.getData().get(0).getCard_number();
                            card_number = bankCardNum;
                            bankCardId = bankBean.getData().get(0).getId();
                            // Keeps the last four characters for display, so 1111222233334444
                            // becomes 4444, shown after the tail-number label.
                            String s = bankCardNum.subSequence(bankCardNum.length() - 4, bankCardNum.length()).toString();
                            tvBankName.setText(bankName);
                            tvBankNum.setText("尾号：" + s);
                            hasBankPanel.setVisibility(View.VISIBLE);
                            nothingBankPanel.setVisibility(View.GONE);
                        } else {
                            hasBankPanel.setVisibility(View.GONE);
                            nothingBankPanel.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 提现
    private void cash() {
        // The typed text is converted with AmountUtils.changeY2F before any check, so the empty
        // test below applies to the converted value.
        String money = AmountUtils.changeY2F(et_amount.getText().toString());
        if (TextUtils.isEmpty(money)) {
            AppTools.toast("请填写金额");
            return;
        }
        // card_number is only set by a successful getBankCard call that returned at least one
        // card.
        if (TextUtils.isEmpty(card_number)) {
            AppTools.toast("请选择卡片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("card_number", card_number);

        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
        String url = AppUtils.API_ID_USER + uid + "/cash";

        // The body that is sent is the JSON of a WithdrawBean built from the same money and
        // card_number, posted to API_ID_USER + uid + "/cash".
        String postBody = new Gson().toJson(new WithdrawBean(money, card_number));
        OkHttpUtils
                .posts()
                .url(url)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), postBody))
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the card load, a network failure here is reported to the user
                        // with the exception's message.
                        AppTools.toast("提现失败：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (!helper.isSuccessful(MineWithdrawActivity.this)) {
                            AppTools.toast(helper.getMessage());
                            return;
                        }
                        // On success the user is told the request is awaiting review, and the
                        // screen closes.
                        AppTools.toast("申请成功、正在等待审核");
                        finish();
                    }
                });
    }

    /**
     * 控制EditText 小数点后两位
     */
    private class InputMoney implements InputFilter {

        /**
         * Returning null keeps the typed text, and returning an empty string drops it. Once the
         * field contains a dot, input is dropped when there are more than two characters from the
         * dot onward and the edit falls within the last two positions. For dest 12.34 typed at the
         * end (dstart 5), 5-2=3 is greater than 2 and 5-5=0 is less than 3, so the input is
         * rejected. Typed at the front (dstart 0), 5-0=5 and the input is kept.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed at the very start with nothing selected rewrites the field as "0."
            // followed by the existing text, so 5 becomes 0.5. The cursor is then placed after
            // "0.".
            if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                et_amount.setText("0" + source + dest);
                et_amount.setSelection(2);
            }
            if (dest.toString().contains(".")) {
                if (dest.length() - dest.toString().indexOf(".") > 2 && dest.length() - dstart < 3)
                    return "";
            }
            return null;
        }
    }
}
