/*
 * Lets the user pick one of the works a designer submitted for a design order and send it as the
 * final result. initData takes the order id and entry flag from the intent; when logged in,
 * getWorks fetches the works and stores the parsed SingleDesignerBean, and showWorks fills the
 * designer header and the list. submitWorks reads the adapter's selection and the stored bean, so
 * it needs a successful load first; on success the screen returns RESULT_OK. Back press routes
 * through openMineCus, which reopens 我的定制 unless the screen was entered from home.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.MineSelectWorksListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.Sbean.SubmitWorkBean;
import com.je.zxl.collectioncartoon.bean.SingleDesignerBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import okhttp3.Call;

/**
 * 选择作品: the chosen designer's submissions for a design order; one of them is sent as the
 * final works.
 */
public class MineSelectWorksActivity extends BaseActivity implements View.OnClickListener {
    // 根订单号
    private String BaseId;
    /**
     * Set only when logged in; otherwise it stays null and no request is made.
     */
    private String user_id;
    // 是否从首页进入（为 false 时返回我的定制）
    private boolean isHomeEnter;
    private ListView works_lv;
    private View cutom_no_view;
    private View works_bt_submit;
    private ImageView works_head;
    private TextView works_designer_name;
    /**
     * Stays null until a load returns at least one submission; submitWorks treats null as nothing
     * to choose.
     */
    private MineSelectWorksListAdapter adapter;
    /**
     * Parsed response of the last successful load; submitWorks reads the designer and the posts
     * from it.
     */
    private SingleDesignerBean worksBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_mine_select_works;
    }

    @Override
    protected void initView() {
        works_lv = (ListView) findViewById(R.id.works_lv);
        cutom_no_view = findViewById(R.id.cutom_no_view);
        works_bt_submit = findViewById(R.id.works_bt_submit);
        works_head = (ImageView) findViewById(R.id.works_head);
        works_designer_name = (TextView) findViewById(R.id.works_designer_name);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        works_bt_submit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "选择作品", null, false);
        BaseId = getIntent().getStringExtra("BaseId");
        isHomeEnter = getIntent().getBooleanExtra("isHomeEnter", false);
        if (!Utils.checkLogin(this)) {
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            getWorks();
        }
    }

    /**
     * 获取设计师提交的作品
     */
    private void getWorks() {
        // The dialog is closed at the start of both callbacks, so a failed or rejected load never
        // leaves it showing.
        showProgressDialog();
        // For user "5" and order "A1" the URL is AppUtils.API_ID_USER + "5/designorders/A1/works".
        OkHttpUtils.get()
                .url(AppUtils.API_ID_USER + user_id + "/designorders/" + BaseId + "/works")
                .headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgressDialog();
                        AppTools.toast("网络不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();
                        Log.d("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineSelectWorksActivity.this)) {
                            worksBean = JsonUtils.getObject(response, SingleDesignerBean.class);
                            showWorks();
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    private void showWorks() {
        SingleDesignerBean.DataBean data = worksBean.getData();
        // With no designer, the name and face keep their layout defaults.
        if (data.getDesigner() != null) {
            works_designer_name.setText(data.getDesigner().getNickname());
            SvgBitmapUtils.setBitmapImge(this, data.getDesigner().getUser_face(), works_head);
        }
        // With no submissions, the empty view is shown and the submit button hidden, so the button
        // is only visible once an adapter with items is set.
        if (data.getDesigner_posts() == null || data.getDesigner_posts().isEmpty()) {
            cutom_no_view.setVisibility(View.VISIBLE);
            works_lv.setVisibility(View.GONE);
            works_bt_submit.setVisibility(View.GONE);
            return;
        }
        cutom_no_view.setVisibility(View.GONE);
        works_lv.setVisibility(View.VISIBLE);
        works_bt_submit.setVisibility(View.VISIBLE);
        adapter = new MineSelectWorksListAdapter(this, data.getDesigner_posts());
        works_lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.works_bt_submit:
                submitWorks();
                break;
            default:
                break;
        }
    }

    /**
     * 提交选中的作品: the designer's uid and the urls of the chosen submission.
     */
    private void submitWorks() {
        // A value of -1 from getSelectedPosition means no row is chosen.
        if (adapter == null || adapter.getSelectedPosition() == -1) {
            AppTools.toast("请选择作品");
            return;
        }
        SubmitWorkBean bean = new SubmitWorkBean();
        // The designer must be present here, since its uid is read without a null check. The urls
        // come from the submission at the selected row.
        bean.setDesignerId(worksBean.getData().getDesigner().getUid());
        bean.setFinalResult(worksBean.getData().getDesigner_posts().get(adapter.getSelectedPosition()).getUrls());
        String url = AppUtils.API_ID_USER + user_id + "/designorders/" + BaseId + "/chooseworks";
        Log.d("", "postJson=" + new Gson().toJson(bean));
        OkHttpUtils.postString().url(url).content(new Gson().toJson(bean)).mediaType(OkHttpUtils.getRequestBody())
                .headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineSelectWorksActivity.this)) {
                    AppTools.toast("提交成功");
                    // The incoming intent is returned as the result data, so the caller gets back
                    // its own extras, such as BaseId and isHomeEnter.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    /**
     * 我的定制
     */
    private void openMineCus() {
        // When entered from home, the screen just closes; otherwise 我的定制 is started before
        // closing, so the user lands there.
        if (!isHomeEnter) {
            Intent intent = new Intent(this, MineCustomizationActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The 我的定制 routing runs before the default back handling.
        openMineCus();
        super.onBackPressed();
    }

    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }
}
