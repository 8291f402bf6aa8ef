/*
 * Form screen for a delivery address, used both to add a new one and to edit an existing one.
 * initData reads the mode from the intent and, in edit mode, fills the fields from the passed
 * bean. save checks the required fields, packs them into a PutAddressBean, serialises it with Gson
 * and sends it for the logged-in user: POST for a new address, PUT for an edited one. Both
 * requests share one callback, which finishes with RESULT_OK on success and otherwise shows the
 * server message.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.PutAddressBean;
import com.je.zxl.collectioncartoon.bean.SiteBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 新增/编辑地址. "key_intent_activity_reuse_type" 10 adds an address, 11 edits the
 * SiteBean.DataBean passed as "key_intent_address_bean".
 */
public class MineAddSiteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only this value selects edit mode. The intent default of 10, and any other value, behave as
     * adding a new address, so an intent that sets nothing opens an empty add form.
     */
    private static final int TYPE_EDIT = 11;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etType;
    private CheckBox cbDefault;
    private View saveBtn;
    private int reuseType;
    private SiteBean.DataBean addressBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_mine_add_site;
    }

    @Override
    protected void initView() {
        etName = (EditText) findViewById(R.id.add_site_name);
        etPhone = (EditText) findViewById(R.id.add_site_phone);
        etAddress = (EditText) findViewById(R.id.add_site_address);
        etType = (EditText) findViewById(R.id.add_site_type);
        cbDefault = (CheckBox) findViewById(R.id.add_site_default);
        saveBtn = findViewById(R.id.add_site_save);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reuseType = getIntent().getIntExtra("key_intent_activity_reuse_type", 10);
        if (reuseType == TYPE_EDIT) {
            setHeadViewData(true, "编辑地址", null, false);
            // Edit mode requires the "key_intent_address_bean" extra: the fields below are read
            // from it straight away, and save later reuses its id.
            addressBean = (SiteBean.DataBean) getIntent().getSerializableExtra("key_intent_address_bean");
            etName.setText(addressBean.getUname());
            etPhone.setText(addressBean.getPhone());
            etAddress.setText(addressBean.getAddress());
            etType.setText(addressBean.getType_name());
            // The default flag is the string "1" for a default address; any other value, including
            // null, leaves the box unchecked.
            cbDefault.setChecked("1".equals(addressBean.getIs_default()));
        } else {
            setHeadViewData(true, "新增地址", null, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_site_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields, then POSTs a new address or PUTs the edited one.
     */
    private void save() {
        // Only a false result from checkLogin lets the save go on to read the stored user's uid
        // below.
        if (Utils.checkLogin(this)) return;
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // The checks run in the order name, phone, address and stop at the first empty one.
        // Because input is trimmed, whitespace alone counts as empty. The type name is optional
        // and may be sent as an empty string.
        if (TextUtils.isEmpty(name)) {
            AppTools.toast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            AppTools.toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            AppTools.toast("请输入详细地址");
            return;
        }
        PutAddressBean bean = new PutAddressBean();
        bean.uname = name;
        bean.phone = phone;
        bean.address = address;
        bean.tname = etType.getText().toString().trim();
        bean.is_default = cbDefault.isChecked() ? 1 : 0;
        if (reuseType == TYPE_EDIT) {
            // Only an edit carries the id. The bean's id must be a decimal integer string, or
            // parseInt throws NumberFormatException before any request is sent.
            bean.id = Integer.parseInt(addressBean.getId());
        }
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        String json = new Gson().toJson(bean);
        Log.d("TAG", "address=" + json);
        // One callback serves both requests, so add and edit report success and failure
        // identically.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineAddSiteActivity.this)) {
                    AppTools.toast("保存成功");
                    // MineSiteActivity reloads its list in onResume.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        };
        if (reuseType == TYPE_EDIT) {
            // An edit PUTs to .../{uid}/address/{id}; for example, uid "7" and id "12" give
            // AppUtils.API_ID_USER + "7/address/12". The body is the same JSON with the media type
            // from getRequestBody.
            OkHttpUtils.put()
                    .url(AppUtils.API_ID_USER + uid + "/address/" + addressBean.getId())
                    .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), json))
                    .headers(OkHttpUtils.getHeaders()).build().execute(callback);
        } else {
            // A new address is POSTed to the collection path .../{uid}/address, with no id in the
            // URL.
            OkHttpUtils.postString()
                    .url(AppUtils.API_ID_USER + uid + "/address")
                    .content(json).mediaType(OkHttpUtils.getRequestBody())
                    .headers(OkHttpUtils.getHeaders()).build().execute(callback);
        }
    }

    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }
}
