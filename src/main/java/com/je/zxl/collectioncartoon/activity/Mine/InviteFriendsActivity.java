/*
 * Shows the current user's invitation rewards: how many people were invited, the income earned and
 * a list of invitees, all loaded from the user's invite endpoint. initData starts the request and
 * then builds the list adapter. The response handler fills the two totals and hands the list to
 * that adapter. The invite button opens a share dialog whose link comes from the loaded data, and
 * the rule text opens ActionRuleActivity.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.InviteListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.InviteBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.view.RecyclerViewNoScroll;
import com.je.zxl.collectioncartoon.view.dialog.InviteDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InviteFriendsActivity extends BaseActivity {


    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    @BindView(R.id.huode)
    TextView huode;
    @BindView(R.id.sc_number)
    TextView scNumber;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.earnings_money)
    TextView earningsMoney;
    @BindView(R.id.invite_people_number)
    TextView invitePeopleNumber;
    @BindView(R.id.action_rule)
    TextView actionRule;
    @BindView(R.id.rcv_ns)
    RecyclerViewNoScroll rcvNs;
    @BindView(R.id.btn_immediately_invite)
    Button btnImmediatelyInvite;
    private InviteDialog inviteDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        // Fills every @BindView field from the inflated layout, so it must run before any bound
        // view is used.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

    }

    /**
     * Starts empty so the adapter can be built before the reply arrives; a successful reply with a
     * list replaces it.
     */
    private List<InviteBean.DataBean.ListBean> inviteList = new ArrayList<>();
    private InviteListAdapter inviteListAdapter;
    /**
     * Null until a successful reply carries data. The invite button checks it before showing the
     * share dialog.
     */
    private InviteBean.DataBean inviteDataBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "邀请有奖", null, false);
        // The request is asynchronous, and its handler uses inviteListAdapter, which initAdapter
        // assigns on the next line right after the request starts.
        inviteData();
        initAdapter();
    }

    private void inviteData() {
        String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        String url = AppUtils.API_ID_USER + user_id + "/invite";
        Log.i("===", "inviteData:url " + url);
        Log.i("===", "inviteData: " + OkHttpUtils.getHeaders());
        // Fetches the invite data with create_time set to 0 and the shared request headers. A
        // reply whose data is null or prints as "[null]" changes nothing. Otherwise the totals are
        // shown and, if a list is present, the adapter gets it and redraws. Failures toast the
        // server message, and network errors are ignored.
        OkHttpUtils.get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .addParams("create_time", 0 + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.i("===", "onResponse:获取用户邀请信息  " + response);

                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(InviteFriendsActivity.this)) {
                            InviteBean inviteBean = JsonUtils.getObject(response, InviteBean.class);
                            if (inviteBean.getData() == null || inviteBean.getData().toString().equals("[null]")) {

                            } else {
                                inviteDataBean = inviteBean.getData();
                                initPage();
                                if (inviteDataBean.getList() != null) {
                                    inviteList = inviteDataBean.getList();
                                    inviteListAdapter.update(inviteList);
                                    inviteListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }


                    }
                });
    }

    private void initPage() {
        // Appends 人 to the count. The income goes through AmountUtils.changeFen2Yuan before 元 is
        // appended.
        invitePeopleNumber.setText(inviteDataBean.getCount() + "人");
        earningsMoney.setText(AmountUtils.changeFen2Yuan(inviteDataBean.getIncome()) + "元");
    }

    private void initAdapter() {
        rcvNs.setLayoutManager(new LinearLayoutManager(this));
        inviteListAdapter = new InviteListAdapter(this, inviteList);
        rcvNs.setAdapter(inviteListAdapter);

    }

    @Override
    protected void onMessageHandle(Object target, Object arg, String message) {

    }

    @OnClick({R.id.action_rule, R.id.btn_immediately_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_rule:
                Intent actionRule=new Intent(this,ActionRuleActivity.class);
                startActivity(actionRule);
                break;
            case R.id.btn_immediately_invite:
                String userFace = SharedInfo.getInstance().getUserInfoBean().getInfo().getUser_face();

                // Built on the first tap and reused after that.
                if (inviteDialog==null){
                    inviteDialog=new InviteDialog(this);

                }
                // Before the invite data has loaded there is no share link, so a tap shows
                // nothing.
                if (inviteDataBean!=null){
                    inviteDialog.setShareParams("集卡通", "邀请好友得现金奖励", userFace, inviteDataBean.getUrl());
                    inviteDialog.show();
                }


                break;
        }


    }

}
