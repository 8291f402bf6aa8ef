/*
 * Drives the user's "mine" screen: it shows either a login panel or a profile panel, a card for
 * the latest design order and unread dots, and sends each tap to another activity. After the views
 * are bound, finishCreateView fills the profile from SharedInfo, requests the order list over
 * HTTP, reads the stored system-message count and adds a chat message listener; onResume repeats
 * the login check. The order response is reordered and kept in info, and its first entry in bean,
 * which open() later reads to choose the next screen by status. The two broadcast receivers and
 * the chat listener added at setup are all released in onDestroyView.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.je.zxl.collectioncartoon.activity.CallCenterActivity;
import com.je.zxl.collectioncartoon.activity.ForgetrActivity;
import com.je.zxl.collectioncartoon.activity.Make.PaymentSubscriptionActivity;
import com.je.zxl.collectioncartoon.activity.Mine.InviteFriendsActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineLikeActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineOkDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectWorksActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineUserInfoActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineWalletActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MyCouponActivity;
import com.je.zxl.collectioncartoon.activity.Mine.OrderOtherStateActivity;
import com.je.zxl.collectioncartoon.activity.Mine.SystemMessageActivity;
import com.je.zxl.collectioncartoon.activity.RegisterActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseFragment;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.OrderRemindBean;
import com.je.zxl.collectioncartoon.bean.UserBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.ViewUpdateBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AppCodeUtiles;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的Fragment
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private BesselBorderHeadView my_img_head;
    private TextView my_name;
    private ImageView mine_sj_img;
    private TextView mine_img_title;
    private TextView mine_designer_name;
    private TextView mine_designer_status;
    private RelativeLayout mine_tv_customization;
    private RelativeLayout mine_rl_works;
    private LinearLayout mine_tv_wallet;
    private RelativeLayout mine_rl_site;
    private RelativeLayout mine_rl_setting;
    private LinearLayout ll_latest_customized_order;
    private RelativeLayout mine_rl_open;
    private TextView mine_creator_date;
    private RelativeLayout mine_coupon;
    private RelativeLayout rl_mine_like;
    private RelativeLayout rl_system_message;
    private ImageView mine_order_img;
    private TextView mine_designer_date;
    private View mine_line;
    private TextView my_age;
    private TextView my_sex;
    private TextView my_city;
    private ImageView iv_system_message_point;
    /**
     * Whole order response after getOrderInfo has reordered it; null until the first successful
     * response, and passed as-is to MineCustomizationActivity, so a tap before the request returns
     * sends null.
     */
    private OrderBean info;
    /**
     * First entry of the reordered order list, shown on the summary card and read by open(); while
     * it is null, tapping the card does nothing.
     */
    private OrderBean.DataBean bean;
    private TextView actionbar_tv_title;
    private TextView forget_pass;
    private Button reg_btn;
    private Button btn_login;
    private LinearLayout mine_info;
    private LinearLayout mine_login;
    private ImageView tv_tips;
    private RelativeLayout mine_invite;
    private RelativeLayout mine_rl_call_center;
    private ImageView iv_customization_point;
    private RelativeLayout layout_nodata;
    private Button btn_reload;
    private TextView order_number;
    private OrderRemindBean remindBean;
    private MineReceiver mineReceiver;
    /**
     * Assigned in initLocalBroadcast and used both to register the user-info receiver and, in
     * queryUserInfo, to send the update broadcast.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Reloads the profile header from SharedInfo whenever a local broadcast with action
     * action_view_update_user_info arrives, such as the one queryUserInfo sends after storing
     * fresh user data.
     */
    private ViewUpdateBroadcastReceiver viewUpdateBroadcastReceiver = new ViewUpdateBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            String action = intent.getAction();
            if ("action_view_update_user_info".equals(action)) {
                getUserDate();
            }
        }
    };

    /**
     * Registers with the process-local broadcast manager, so only intents sent through
     * LocalBroadcastManager reach this receiver; the matching unregister is in onDestroyView.
     */
    private void initLocalBroadcast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_view_update_user_info");
        localBroadcastManager.registerReceiver(viewUpdateBroadcastReceiver, intentFilter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before finishCreateView writes to
        // them; both receivers registered here are released in onDestroyView.
        setView(view);
        setListener();
        initMineBroadcast();
        initLocalBroadcast();
    }

    private void setView(View view) {
        my_img_head = (BesselBorderHeadView) view.findViewById(R.id.my_img_head);
        my_name = (TextView) view.findViewById(R.id.my_name);
        mine_tv_customization = (RelativeLayout) view.findViewById(R.id.mine_tv_customization);
        mine_tv_wallet = (LinearLayout) view.findViewById(R.id.mine_tv_wallet);
        rl_mine_like = (RelativeLayout) view.findViewById(R.id.rl_mine_like);
        mine_rl_site = (RelativeLayout) view.findViewById(R.id.mine_rl_site);
        rl_system_message = (RelativeLayout) view.findViewById(R.id.rl_system_message);
        mine_rl_setting = (RelativeLayout) view.findViewById(R.id.mine_rl_setting);
        mine_coupon = (RelativeLayout) view.findViewById(R.id.mine_coupon);
        mine_invite = (RelativeLayout) view.findViewById(R.id.mine_invite);
        ll_latest_customized_order = (LinearLayout) view.findViewById(R.id.ll_latest_customized_order);
        mine_rl_open = (RelativeLayout) view.findViewById(R.id.mine_rl_open);

        mine_img_title = (TextView) view.findViewById(R.id.mine_img_title);
        mine_creator_date = (TextView) view.findViewById(R.id.mine_creator_date);
        mine_order_img = (ImageView) view.findViewById(R.id.mine_order_img);
        mine_rl_works = (RelativeLayout) view.findViewById(R.id.mine_rl_works);
        mine_sj_img = (ImageView) view.findViewById(R.id.mine_sj_img);
        mine_line = view.findViewById(R.id.mine_line);
        mine_designer_name = (TextView) view.findViewById(R.id.mine_designer_name);
        mine_designer_date = (TextView) view.findViewById(R.id.mine_designer_date);
        // This field is bound to the view with id mine_designer_technics and receives the order
        // status text.
        mine_designer_status = (TextView) view.findViewById(R.id.mine_designer_technics);
        my_age = (TextView) view.findViewById(R.id.my_age);
        my_sex = (TextView) view.findViewById(R.id.my_sex);
        my_city = (TextView) view.findViewById(R.id.my_city);
        iv_system_message_point = (ImageView) view.findViewById(R.id.iv_system_message_point);

        // The layout holds two panels, mine_login and mine_info, whose visibility checkLogin and
        // the no-data helpers switch.
        actionbar_tv_title = (TextView) view.findViewById(R.id.actionbar_tv_title);
        mine_login = (LinearLayout) view.findViewById(R.id.mine_login);
        mine_info = (LinearLayout) view.findViewById(R.id.mine_info);
        reg_btn = (Button) view.findViewById(R.id.reg_btn);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        forget_pass = (TextView) view.findViewById(R.id.forget_pass);
        tv_tips = (ImageView) view.findViewById(R.id.tv_tips);
        mine_rl_call_center = (RelativeLayout) view.findViewById(R.id.mine_rl_call_center);
        iv_customization_point = (ImageView) view.findViewById(R.id.iv_customization_point);
        layout_nodata = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        order_number = (TextView) view.findViewById(R.id.order_number);
    }

    /**
     * Every clickable view reports to onClick, which dispatches on the view id, so a new entry
     * needs both a listener here and a case there.
     */
    private void setListener() {
        my_img_head.setOnClickListener(this);
        mine_tv_customization.setOnClickListener(this);
        mine_tv_wallet.setOnClickListener(this);
        rl_mine_like.setOnClickListener(this);
        mine_rl_site.setOnClickListener(this);
        rl_system_message.setOnClickListener(this);
        mine_rl_setting.setOnClickListener(this);
        mine_coupon.setOnClickListener(this);
        mine_invite.setOnClickListener(this);
        ll_latest_customized_order.setOnClickListener(this);
        forget_pass.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        mine_rl_call_center.setOnClickListener(this);
        btn_reload.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Re-checks on every return to the fragment, so signing in or out on another screen
        // switches between the login panel and the profile panel.
        super.onResume();
        checkLogin();
    }

    @Override
    public void finishCreateView() {
        // checkLogin picks the panel before data fills it; getOrderInfo answers asynchronously and
        // may later replace mine_info with the no-data layout.
        actionbar_tv_title.setText("我的信息");
        checkLogin();
        getUserDate();
        getOrderInfo();
        initPoint();
        // The listener stays registered until onDestroyView removes it.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);


    }

    /**
     * Login state rests only on whether the stored uid preference is empty; an empty or missing
     * uid shows the login panel and hides the profile.
     */
    public void checkLogin() {
        if (TextUtils.isEmpty(PreferenceUtil.getString("uid"))) {
            mine_login.setVisibility(View.VISIBLE);
            mine_info.setVisibility(View.GONE);
        } else {
            mine_login.setVisibility(View.GONE);
            mine_info.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Left empty: loading happens in finishCreateView and onResume instead.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
        // Each view registered in setListener has a matching case here; other ids fall through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.my_img_head:
                Intent infoIntent = new Intent(getActivity(), MineUserInfoActivity.class);
                // Opened with request code 2001 so the profile screen can return a result to this
                // fragment.
                startActivityForResult(infoIntent, 2001);
                break;
            case R.id.mine_tv_customization:
                UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.MY_DESIGN);
                // Hides the dot at once, before the screen opens; it shows again only when a new
                // order response needs a notice or a chat message arrives.
                iv_customization_point.setVisibility(View.INVISIBLE);
                Intent custintent = new Intent(getActivity(), MineCustomizationActivity.class);
                // info may still be null here if the order request has not returned yet.
                custintent.putExtra("orderBeanList", info);
                startActivity(custintent);
                break;
            case R.id.mine_tv_wallet:
                Intent walletintent = new Intent(getActivity(), MineWalletActivity.class);
                startActivity(walletintent);
                break;
            case R.id.ll_latest_customized_order:
                open();
                break;
            case R.id.rl_mine_like:
                Intent likeinten = new Intent(getActivity(), MineLikeActivity.class);
                startActivity(likeinten);
                break;
            case R.id.mine_coupon:
                Intent coupon = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(coupon);
                break;
            case R.id.mine_invite:
                Intent invite = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(invite);
                break;
            case R.id.mine_rl_site:
                Intent siteintent = new Intent(getActivity(), MineSiteActivity.class);
                startActivity(siteintent);
                break;
            case R.id.rl_system_message:
                Intent systemIntent = new Intent(getActivity(), SystemMessageActivity.class);
                startActivity(systemIntent);
                break;
            case R.id.mine_rl_setting:
                Intent settingintent = new Intent(getActivity(), MineSettingActivity.class);
                startActivity(settingintent);
                break;

            case R.id.mine_rl_call_center:
                Intent intent = new Intent(getActivity(), CallCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.reg_btn:
                Intent reg_btn_intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(reg_btn_intent);
                UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.REGISTER);
                break;
            case R.id.btn_login:
                Intent btn_login_intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(btn_login_intent);
                break;
            case R.id.forget_pass:
                Intent forget_pass = new Intent(getActivity(), ForgetrActivity.class);
                startActivity(forget_pass);
                break;
            case R.id.btn_reload:
                // Retries the order request; the no-data layout is hidden again only when the
                // response succeeds.
                getOrderInfo();
                break;
        }
    }

    /**
     * Loads the user's design orders and fills the latest-order card. It does nothing when the uid
     * preference is empty. A transport error or an unsuccessful result shows the no-data layout; a
     * success reorders the list, stores it in info and bean, and refreshes the card fields.
     */
    private void getOrderInfo() {
        // The try covers only building and sending the request; the callbacks run later and are
        // outside it.
        try {
            if (!TextUtils.isEmpty(PreferenceUtil.getString("uid"))) {
                // The check above uses the uid preference, but the path uses the uid from the
                // cached user info; if that info is absent the exception is caught below and
                // printed, and no request is sent.
                String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
                Log.i("===", "getOrderInfo:url " + AppUtils.API_ID_USER_1 + user_id + "/designorders");
                Log.i("===", "getOrderInfo:headers " + OkHttpUtils.getHeaders().toString());
                OkHttpUtils.get()
                        .url(AppUtils.API_ID_USER_1 + user_id + "/designorders")
                        .addParams("p", "1")
                        .addParams("l", "6")
                        .headers(OkHttpUtils.getHeaders())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showNoData();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("===", "onResponse:用户订单  " + response.toString());
                                AppTools.getLog(response);
                                JsonResultHelper helper = new JsonResultHelper(response);
                                if (helper.isSuccessful(getActivity())) {
                                    hideNoData();
//                                  设置类属性对象info
                                    info = JsonUtils.getObject(response, OrderBean.class);
                                    Log.d("TAGG", "" + info.getData());
                                    // A list whose only element is null prints as [null] and is
                                    // treated like an empty list, which leaves the card as it was.
                                    if (info.getData() != null && !info.getData().toString().equals("[null]") && !info.getData().isEmpty()) {
                                        List<OrderBean.DataBean> dataBeanResult = new ArrayList<>();
                                        List<OrderBean.DataBean> dataBeanTemp = new ArrayList<>();
                                        // Stable split: orders with a non-empty status other than
                                        // 128 or 129 stay at the front in their order, and every
                                        // other entry, nulls included, follows. For example
                                        // statuses [128, 3, null base, 2] become [3, 2, 128, null
                                        // base], so the card shows the status-3 order.
                                        for (int i = 0; i < info.getData().size(); i++) {
                                            OrderBean.DataBean dataBean = info.getData().get(i);
                                            if (dataBean != null && dataBean.getBase() != null &&
                                                    !TextUtils.isEmpty(dataBean.getBase().getStatus()) &&
                                                    !dataBean.getBase().getStatus().equals("128") && !dataBean.getBase().getStatus().equals("129")) {
                                                dataBeanResult.add(dataBean);
                                            } else {
                                                dataBeanTemp.add(dataBean);
                                            }
                                        }

                                        // addAll returns false only when nothing went into the
                                        // second group; then dataBeanResult already holds every
                                        // entry in the same order, so keeping the original list
                                        // gives the same result.
                                        if (dataBeanResult.addAll(dataBeanTemp)) {
                                            info.setData(dataBeanResult);
                                        }
                                        // bean can be null only when the first entry after
                                        // reordering is null, which happens only if no entry
                                        // passed the status test.
                                        bean = info.getData().get(0);

                                        if (bean != null) {
                                            String updateTime_ = CustomUtil.calcLastestOrderUpdateTime(info.getData());
                                            CustomUtil.saveOrderLastestUpdateTime(updateTime_);
                                            mine_rl_open.setVisibility(View.VISIBLE);
                                            mine_rl_works.setVisibility(View.VISIBLE);
                                            mine_line.setVisibility(View.VISIBLE);
                                            mine_img_title.setText(bean.getBase().getTitle());
                                            if (bean.getDesigner() != null) {
                                                mine_designer_name.setText(bean.getDesigner().getNickname());
                                            } else {
                                                mine_designer_name.setText("还未选择设计师");
                                            }
                                            order_number.setText(bean.getBase().getDesign_order().getOrder_no());
                                            // need_notice controls both the tip icon on the card
                                            // and the dot on the customization entry.
                                            if (bean.getBase().isNeed_notice()) {
                                                tv_tips.setVisibility(View.VISIBLE);
                                                iv_customization_point.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_tips.setVisibility(View.INVISIBLE);
                                                iv_customization_point.setVisibility(View.INVISIBLE);
                                            }
                                            // created_at is treated as seconds and multiplied by
                                            // 1000 to compare with the millisecond clock; the hour
                                            // count is then split into days and hours. For example
                                            // 50 hours shows 2天2小时, and 5 hours shows 5小时.
                                            long createTime = Long.parseLong(bean.getBase().getCreated_at().trim());
                                            int timeConsuming = DateUtils.longOffsetHour(System.currentTimeMillis(), createTime * 1000L);
                                            int day = timeConsuming / 24;
                                            int hour = timeConsuming % 24;
                                            if (day > 0) {
                                                mine_designer_date.setText(day + "天" + hour + "小时");
                                            } else {
                                                mine_designer_date.setText(hour + "小时");
                                            }
                                            String strTime = DateUtils.getStringByFormat(Long.valueOf(bean.getBase().getCreated_at()), DateUtils.dateFormatYMDHMS);
                                            mine_creator_date.setText(strTime + " 发布");
                                            // Status text comes from the code table first; when
                                            // the last process order has status 25 it is replaced
                                            // with 已完成, whatever the base status is.
                                            mine_designer_status.setText(AppCodeUtiles.getstaCode(bean.getBase().getStatus()));
                                            if (bean.getBase().getProcess_orders() != null
                                                    && bean.getBase().getProcess_orders().size() > 0) {
                                                if (bean.getBase().getProcess_orders().get(bean.getBase().getProcess_orders().size() - 1).getStatus().equals("25")) {
                                                    mine_designer_status.setText("已完成");
                                                }
                                            }
                                            // The design image loads only when an origin URL is
                                            // present; otherwise the image already in the view
                                            // stays.
                                            if (mine_sj_img != null && !TextUtils.isEmpty(bean.getBase().getOrigin())) {
                                                Glide.with(mContext).load(bean.getBase().getOrigin()).into(mine_sj_img);
                                            }
                                        } else {
                                            // Without a usable first order, the card, the works
                                            // row and the divider are hidden together.
                                            mine_line.setVisibility(View.GONE);
                                            mine_rl_open.setVisibility(View.GONE);
                                            mine_rl_works.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // An unsuccessful result also hides the profile panel behind
                                    // the no-data layout and shows the server's message.
                                    showNoData();
                                    AppTools.toast(helper.getMessage());
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * layout_nodata is shown or hidden only by this helper and showNoData, and each sets mine_info
     * to the opposite state.
     */
    private void hideNoData() {
        layout_nodata.setVisibility(View.GONE);
        mine_info.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        layout_nodata.setVisibility(View.VISIBLE);
        mine_info.setVisibility(View.GONE);
        layout_nodata.invalidate();
    }

    /**
     * Fills the profile header from the user info cached in SharedInfo and does nothing when none
     * is cached. It runs at setup and again on each user-info update broadcast.
     */
    private void getUserDate() {
        if (SharedInfo.getInstance().getUserInfoBean() != null) {
            UserInfoBean userInfoBean = SharedInfo.getInstance().getUserInfoBean();
            SvgBitmapUtils.setBitmapImg(getActivity(), userInfoBean.getInfo().getUser_face(), my_img_head);
//            根据毫秒值获取年龄
            DateUtils.getAge(DateUtils.longToDate(Long.valueOf(userInfoBean.getInfo().getBirthday()) * 1000L));
            // The age shown is the stored age field of the cached info.
            my_age.setText(userInfoBean.getInfo().getAge() + "岁");
            String sex = SharedInfo.getInstance().getUserInfoBean().getInfo().getSex();
            // Sex codes: 2 shows 女, 1 shows 男, and any other value shows 未知.
            if (sex.equals("2")) {
                my_sex.setText("女");
            } else if (sex.equals("1")) {
                my_sex.setText("男");
            } else {
                my_sex.setText("未知");
            }
            // When province and city match, the name appears once; otherwise they are joined with
            // no separator, so province A and city B show AB.
            if (SharedInfo.getInstance().getUserInfoBean().getInfo().getProvince().equals(SharedInfo.getInstance().getUserInfoBean().getInfo().getCity())) {
                my_city.setText(SharedInfo.getInstance().getUserInfoBean().getInfo().getProvince());
            } else {
                my_city.setText(SharedInfo.getInstance().getUserInfoBean().getInfo().getProvince()
                        + SharedInfo.getInstance().getUserInfoBean().getInfo().getCity());
            }
            my_name.setText(SharedInfo.getInstance().getUserInfoBean().getInfo().getNickname());
        }
    }

    /**
     * Sends a tap on the latest-order card to the screen for the order's status. Nothing happens
     * until bean has loaded with a base. Bundle b carries product, BaseId and order_no and is
     * attached by every branch except the two payment branches.
     */
    private void open() {
        if (bean != null && bean.getBase() != null) {

            String status = bean.getBase().getStatus();
            Bundle b = new Bundle();
            b.putSerializable("product", bean.getProduct());
            b.putString("BaseId", bean.getBase().getId());
            b.putString("order_no", bean.getBase().getDesign_order().getOrder_no());
            // The tip icon is hidden on any tap with a loaded order, even when the status is empty
            // and no screen opens.
            tv_tips.setVisibility(View.INVISIBLE);
            Log.i("===", "click:外状态码 " + status);
            if (!StringUtiles.stringIsEmp(status)) {
                UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.QUICK_ENTRY);
                if (status.equals("1")) {
//                    支付定金
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderDataBean", bean);
                    Intent intent = new Intent(getActivity(), PaymentSubscriptionActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (status.equals("2")) {
//                    选择设计师
                    Intent intent = new Intent(getActivity(), MineSelectDesignActivity.class);
                    intent.putExtra("BaseId", bean.getBase().getId());
                    intent.putExtra("product", bean.getProduct());
                    intent.putExtra("DataBean", bean);
                    intent.putExtras(b);
                    intent.putExtra("isHomeEnter", true);
                    startActivity(intent);
                    statisticsUmengOrder();
                } else if (status.equals("3") || status.equals("130") || status.equals("132")) {
//                    查看作品
                    Intent intent = new Intent(getActivity(), MineSelectWorksActivity.class);
                    intent.putExtra("product", bean.getProduct());
                    intent.putExtra("BaseId", bean.getBase().getId());
                    intent.putExtra("DataBean", bean);
                    intent.putExtras(b);
                    intent.putExtra("isHomeEnter", true);
                    startActivity(intent);
                    statisticsUmengOrder();
                } else if (status.equals("4") || status.equals("5")) {
//                    设计完成
                    Intent intent = new Intent(getActivity(), MineOkDesignActivity.class);
                    intent.putExtra("DataBean", bean);
                    intent.putExtras(b);
                    intent.putExtra("isHomeEnter", true);
                    startActivity(intent);
                    statisticsUmengOrder();
                } else if (status.equals("128")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderDataBean", bean);
                    Intent intent = new Intent(getActivity(), PaymentSubscriptionActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("DeleteOrder", true);
                    startActivity(intent);
                } else {
//                    打开订单状态页面
                    Intent intent = new Intent(getActivity(), OrderOtherStateActivity.class);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * 友盟统计订单详情
     */

    private void statisticsUmengOrder() {
        UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.ORDER_DETAILS);
    }

    /**
     * Fetches one user's record, adding an x-api-token header to the shared headers. On success it
     * stores the result as the UserBean in SharedInfo and sends the local update broadcast, which
     * makes viewUpdateBroadcastReceiver call getUserDate; failures are only logged or shown as a
     * toast.
     */
    private void queryUserInfo(String uid, String xApiToken) {
        String url = AppConfig.URL + "/v1/0/user/" + uid;
        Map<String, String> headers = OkHttpUtils.getHeaders();
        headers.put("x-api-token", xApiToken);
        OkHttpUtils.get()
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", "[我的fragment]uid token 获取用户信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AppTools.getLog(response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(getActivity())) {
                            UserBean userBean = JsonUtils.getObject(response, UserBean.class);
                            SharedInfo.getInstance().setUserBean(userBean);
                            // localBroadcastManager is assigned in initLocalBroadcast, so this
                            // callback depends on initView having run.
                            localBroadcastManager.sendBroadcast(new Intent("action_view_update_user_info"));
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the system-message dot when the stored SYSTEM_MESSAGE count is non-zero, negative
     * values included; zero makes it invisible but keeps its space in the layout.
     */
    private void initPoint() {
        int system_message_number = PreferenceUtil.getInt("SYSTEM_MESSAGE");
        if (system_message_number != 0) {
            iv_system_message_point.setVisibility(View.VISIBLE);
        } else {
            iv_system_message_point.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registered on the host activity rather than the local manager, so it receives intents with
     * action MINE_RECEIVER sent through Context.sendBroadcast; onDestroyView unregisters it.
     */
    private void initMineBroadcast() {
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("MINE_RECEIVER");
        mineReceiver = new MineReceiver();
        getActivity().registerReceiver(mineReceiver, intentFilter1);
    }

    /**
     * Dispatches on the intent action: MINE_RECEIVER refreshes the system-message dot and
     * CHECK_LOGIN runs checkLogin again.
     */
    private class MineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MINE_RECEIVER")) {
                initPoint();
            } else if (intent.getAction().equals("CHECK_LOGIN")) {
                checkLogin();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the three registrations made at setup. mineReceiver is set to null after
        // unregistering so a repeated call does not unregister it a second time.
        super.onDestroyView();
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(viewUpdateBroadcastReceiver);
        }
        if (mineReceiver != null) {
            getActivity().unregisterReceiver(mineReceiver);
            mineReceiver = null;
        }
    }

    /**
     * Chat listener added in finishCreateView; any non-empty batch of incoming messages turns on
     * the customization dot.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Log.i("===", "onMessageReceived: 新消息  " + messages.toString());
            if (messages.size() > 0) {
                // Posting to the view runs the visibility change on the UI thread, whatever thread
                // delivered the callback.
                iv_customization_point.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("===", "run: " + Thread.currentThread().getName());
                        iv_customization_point.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // The remaining callbacks are required by the interface and do nothing here.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };
}
