/*
 * Shows the signed-in user's profile and latest design order, and routes taps to the account
 * screens. Every onResume reloads the profile from SharedInfo, requests the order list from the
 * server and refreshes the unread-message dot from preferences. A local broadcast, registered in
 * onCreate and removed in onDestroy, redraws the profile after queryUserInfo stores fresh data. A
 * second receiver on the hosting activity, registered in onActivityCreated and removed in
 * onDestroyView, redraws the dot. The order response fills the fields info and bean, which the
 * click handler and open later read, so those screens depend on an earlier successful load.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.activity.Make.CommSubscriptionActvity;
import com.je.zxl.collectioncartoon.activity.Mine.MineArtworkActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineIntegralActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineLikeActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineOkDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectWorksActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSiteActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineUserInfoActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineWalletActivity;
import com.je.zxl.collectioncartoon.activity.Mine.SystemMessageActivity;
import com.je.zxl.collectioncartoon.activity.ForgetrActivity;
import com.je.zxl.collectioncartoon.activity.RegisterActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.OrderBean;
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
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_myfragment;

import java.util.Map;

import okhttp3.Call;

/*我的信息模块*/

public class MyFragment extends BasicFragments<Frag_myfragment> implements View.OnClickListener {

    /**
     * Request code for the message screen; onActivityResult does not act on it, and the dot is
     * refreshed by onResume instead.
     */
    private static final int SYSTEM_MESSAGE = 0x1;
    /**
     * Null until the first successful order response; it is passed unchanged to the customization
     * screen.
     */
    private OrderBean info;//获取最新定制订单返回实体
    /**
     * Obtained in onCreate and reused to unregister and to send the profile-update broadcast.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * First order of the latest response; open reads it without a null check, so it needs a
     * completed load.
     */
    private OrderBean.DataBean bean;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeader(false, "我的信息", null);
        initEvent();
        // Pairs with the unregister in onDestroyView, so a recreated view registers again.
        initMineBroadcast();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_view_update_user_info");
        // Registered once per fragment instance rather than per view, matching the unregister in
        // onDestroy.
        localBroadcastManager.registerReceiver(viewUpdateBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three run on every resume, so returning from any opened screen shows current data.
        getuserDate();//信息设置
        getOrderInfo();//最新定制信息
        initPoint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(viewUpdateBroadcastReceiver);
    }

//    判断消息状态
    private void initPoint() {
        // Any non-zero stored count shows the dot; INVISIBLE rather than GONE keeps the dot's
        // layout space when hidden.
        if (PreferenceUtil.getInt("SYSTEM_MESSAGE") != 0){
            viewHolder.iv_system_message_point.
                    setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_system_message_point.
                    setVisibility(View.INVISIBLE);
        }
    }

    //请求接口返回最新定制信息
    private void getOrderInfo() {
        // The catch covers failures while building the request, such as missing user info in
        // SharedInfo.
        try {
            //是否登录
            if (Utils.checkLogin(getActivity())) {
                // A true result from checkLogin skips the request and leaves the order views as
                // they were.
                return;
            }

            // The cached uid forms the request path, for example uid 42 gives API_ID_USER +
            // "42/designorders".
            String user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            OkHttpUtils
                    .get()
                    .url(AppUtils.API_ID_USER + user_id + "/designorders")
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        // Network failures are ignored, so the previous order display stays on
                        // screen.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            AppTools.getLog(response);
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            // On a non-successful result only the server message is toasted, and
                            // info and bean keep their previous values.
                            if (jsonResultHelper.isSuccessful(getActivity())) {
                                //解析数据
                                info = JsonUtils.getObject(response, OrderBean.class);
                                Log.d("TAGG", "" + info.getData());
                                // An empty or missing list changes nothing, so the views keep
                                // whatever visibility they had before.
                                if (info.getData() != null && !info.getData().isEmpty()) {
                                    // Only the first entry is shown; the full list stays in info.
                                    bean = info.getData().get(0);//默认第一条信息
                                    if (bean != null) {
                                        viewHolder.mine_rl_open.setVisibility(View.VISIBLE);
                                        viewHolder.mine_rl_works.setVisibility(View.VISIBLE);
                                        viewHolder.mine_line.setVisibility(View.VISIBLE);
                                        viewHolder.mine_img_title.setText(bean.getBase().getTitle());
                                        if (bean.getDesigner() != null) {
                                            viewHolder.mine_designer_name.setText(bean.getDesigner().getNickname());
                                        } else {
                                            viewHolder.mine_designer_name.setText("暂时没有设计师");
                                        }
                                        // Trimming keeps surrounding spaces from breaking
                                        // parseLong, and multiplying by 1000 puts the value on the
                                        // same millisecond scale as currentTimeMillis, e.g. "1000"
                                        // becomes 1000000.
                                        long temps = Long.parseLong(bean.getBase().getCreated_at().trim());
                                        int longOffsetHour = DateUtils.longOffsetHour(System.currentTimeMillis(), temps * 1000);
                                        viewHolder.mine_designer_date.setText(longOffsetHour + "小时");
                                        String stringByFormat = DateUtils.getStringByFormat(Long.valueOf(bean.getBase().getCreated_at()), DateUtils.dateFormatYMDHMS);
                                        viewHolder.mine_creator_date.setText(stringByFormat + " 发布");
                                        // Maps the status string to a display label; open branches
                                        // on the same status.
                                        viewHolder.mine_designer_status.setText(AppCodeUtiles.getstaCode(bean.getBase().getStatus()));
                                        Glide.with(getActivity()).load(bean.getBase().getOrigin()).into(viewHolder.mine_sj_img);

                                    } else {
                                        // Reached only when the first list entry is itself null;
                                        // it hides the order row, its divider and the works row.
                                        viewHolder.mine_line.setVisibility(View.GONE);
                                        viewHolder.mine_rl_open.setVisibility(View.GONE);
                                        viewHolder.mine_rl_works.setVisibility(View.GONE);

                                    }
                                }
                            } else {
                                AppTools.toast(jsonResultHelper.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置个人信息
    private void getuserDate() {
        // Same login gate as getOrderInfo; a true result leaves the profile views untouched.
        if (Utils.checkLogin(getActivity())) {
            return;
        }
        if (SharedInfo.getInstance().getUserInfoBean() != null) {
            UserInfoBean info = SharedInfo.getInstance().getUserInfoBean();

            SvgBitmapUtils.setBitmapImg(getActivity(), info.getInfo().getUser_face(), viewHolder.my_img_head);

            // The birthday is scaled by 1000 before longToDate, e.g. 86400 becomes 86400000; the
            // age from getAge is shown with the 岁 suffix.
            int age = DateUtils.getAge(DateUtils.longToDate(Long.valueOf(info.getInfo().getBirthday()) * 1000));
            viewHolder.my_age.setText(age + "岁");

            String sex = SharedInfo.getInstance().getUserInfoBean().getInfo().getSex();
            // "2" shows 女, "1" shows 男, and any other value shows 未知.
            if (sex.equals("2")) {
                viewHolder.my_sex.setText("女");
            } else if (sex.equals("1")) {
                viewHolder.my_sex.setText("男");
            } else {
                viewHolder.my_sex.setText("未知");
            }

            // Province and city are joined with no separator, e.g. 广东 and 深圳 give 广东深圳.
            viewHolder.my_city.setText(SharedInfo.getInstance().getUserInfoBean().getInfo().getProvince() +
                    SharedInfo.getInstance().getUserInfoBean().getInfo().getCity());
            viewHolder.my_name.setText(SharedInfo.getInstance().getUserInfoBean().getInfo().getNickname());

        }


    }

//       设置点击事件
    private void initEvent() {

        // llLatestCustomizedOrder is the view handled by the ll_latest_customized_order case in
        // onClick.
        viewHolder.reg_btn.setOnClickListener(this);
        viewHolder.forget_pass.setOnClickListener(this);
        viewHolder.mine_info.setOnClickListener(this);
        viewHolder.mine_tv_artwork.setOnClickListener(this);
        viewHolder.mine_tv_like.setOnClickListener(this);
        viewHolder.mine_tv_wallet.setOnClickListener(this);
        viewHolder.mine_rl_crowd.setOnClickListener(this);
        viewHolder.mine_rl_customization.setOnClickListener(this);
        viewHolder.mine_rl_integral.setOnClickListener(this);
        viewHolder.mine_rl_setting.setOnClickListener(this);
        viewHolder.mine_rl_site.setOnClickListener(this);
        viewHolder.llLatestCustomizedOrder.setOnClickListener(this);
        viewHolder.my_img_head.setOnClickListener(this);
        viewHolder.rl_system_message.setOnClickListener(this);

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_img_head://跳转到个人信息界面

                Intent infoIntent = new Intent(getActivity(), MineUserInfoActivity.class);
                // Code 2001 makes onActivityResult refetch the profile when this screen returns
                // RESULT_OK.
                startActivityForResult(infoIntent, 2001);
                break;
            case R.id.mine_tv_wallet://跳转到其他界面
                Intent walletintent = new Intent(getActivity(), MineWalletActivity.class);
                startActivity(walletintent);
                break;
            case R.id.ll_latest_customized_order:
                // open relies on bean having been set by getOrderInfo.
                open();//进入最新定制
                break;
            case R.id.mine_rl_site://跳转到其他界面
                Intent siteintent = new Intent(getActivity(), MineSiteActivity.class);
                startActivity(siteintent);
                break;
            case R.id.rl_system_message://跳转到消息界面
                Intent systemIntent = new Intent(getActivity(), SystemMessageActivity.class);
                startActivityForResult(systemIntent,SYSTEM_MESSAGE);
                break;
            case R.id.mine_rl_setting://跳转到其他界面
                Intent settingintent = new Intent(getActivity(), MineSettingActivity.class);
                startActivity(settingintent);
                break;
            case R.id.reg_btn://跳转到注册界面
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pass:
                Intent forintent = new Intent(getActivity(), ForgetrActivity.class);
                startActivity(forintent);
                break;
            case R.id.login_btn:
                Intent logintent = new Intent(getActivity(), LoginActivity.class);
                startActivity(logintent);
                break;
            case R.id.mine_tv_like://跳转到其他界面
                Intent likeinten = new Intent(getActivity(), MineLikeActivity.class);
                startActivity(likeinten);
                break;
            case R.id.mine_tv_artwork://跳转到其他界面
                Intent artworkintent = new Intent(getActivity(), MineArtworkActivity.class);
                startActivity(artworkintent);

                break;
            case R.id.mine_rl_customization://跳转到其他界面
                Intent custintent = new Intent(getActivity(), MineCustomizationActivity.class);
                // info is still null here if no order response has arrived yet.
                custintent.putExtra("orderBeanList",info);
                startActivity(custintent);
                break;
            case R.id.mine_rl_crowd://跳转到其他界面
                Intent crowdintent = new Intent(getActivity(), MineCrowdActivity.class);
                startActivity(crowdintent);

                break;
            case R.id.mine_rl_integral://跳转到其他界面
                Intent inteintent = new Intent(getActivity(), MineIntegralActivity.class);
                startActivity(inteintent);

                break;

        }
    }

    //       根据不同状态进入不同流程
    private void open() {
        // The bundle is filled before the status check, so bean must carry a base with a design
        // order even for statuses that never use order_no.
        String status = bean.getBase().getStatus();
        Bundle b = new Bundle();
        b.putSerializable("product", bean.getProduct());
        b.putString("BaseId", bean.getBase().getId());
        b.putString("order_no", bean.getBase().getDesign_order().getOrder_no());
        // Status picks the next screen: 1 payment, 2 choose a design, 3 choose works, 4 or 5 the
        // finished design, 128 to 131 overdue deletion; an empty or any other value opens nothing.
        if (!StringUtiles.stringIsEmp(status)) {

            if (status.equals("1")) {
                // Status 1 opens the subscription screen in payment mode with the order id, order
                // number, origin image and the whole order.
                Intent intent = new Intent(getActivity(), CommSubscriptionActvity.class);
                intent.putExtra("product", bean.getProduct());
                intent.putExtra("orderId", bean.getBase().getId());
                intent.putExtra("BaseId", bean.getBase().getId());
                intent.putExtra("orderNo", bean.getBase().getDesign_order().getOrder_no());
                intent.putExtra("origin", bean.getBase().getOrigin());
                intent.putExtra("OrderDataBean", bean);
                intent.putExtra("functionType", CommSubscriptionActvity.FUNCTION_TYPE_PAYMENT);
                startActivity(intent);
            } else if (status.equals("2")) {
                Intent intent = new Intent(getActivity(), MineSelectDesignActivity.class);
                intent.putExtra("BaseId", bean.getBase().getId());
                intent.putExtra("product", bean.getProduct());
                // putExtras after putExtra replaces BaseId and product with the bundle's identical
                // values and adds order_no.
                intent.putExtras(b);
                startActivity(intent);
            } else if (status.equals("3")) {
                Intent intent = new Intent(getActivity(), MineSelectWorksActivity.class);
                intent.putExtra("product", bean.getProduct());
                intent.putExtra("BaseId", bean.getBase().getId());
                intent.putExtras(b);
                startActivity(intent);
            } else if (status.equals("4") || status.equals("5")) {
                Intent intent = new Intent(getActivity(), MineOkDesignActivity.class);
                intent.putExtras(b);
                intent.putExtra("DataBean", bean);
                startActivity(intent);
            } else if (status.equals("128") || status.equals("129") ||
                    status.equals("130") || status.equals("131")) {
                // These statuses reuse the subscription screen to delete the overdue order.
                Intent intent = new Intent(getActivity(), CommSubscriptionActvity.class);
                intent.putExtra("product", bean.getProduct());
                intent.putExtra("origin", bean.getBase().getOrigin());
                intent.putExtra("functionType", CommSubscriptionActvity.FUNCTION_TYPE_OVERTIME_DELETE);
                intent.putExtra("customizedId", bean.getBase().getId());
                startActivity(intent);
            }
        }
    }

    //用于获取最新的用户信息接口
    private void queryUserInfo(String uid, String token) {

        // Builds the profile URL from the base URL and the uid, e.g. uid 42 gives URL +
        // "/v1/0/user/42".
        String requestUrl = AppConfig.URL + "/v1/0/user/" + uid;

        // The caller's token is put under x-api-token on the map returned by getHeaders.
        Map<String, String> header = OkHttpUtils.getHeaders();
        //动态添加token至 header
        header.put("x-api-token", token);

        OkHttpUtils
                .get()
                .url(requestUrl)
                .headers(header)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Errors are only logged; no view changes.
                        Log.e("", "[我的fragment]uid token 获取用户信息" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        AppTools.getLog(response);

                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(getActivity())) {

                            UserBean userBean = JsonUtils.getObject(response, UserBean.class);
                            // The user is stored before the broadcast goes out, so the profile
                            // redraw runs after SharedInfo has changed.
                            SharedInfo.getInstance().setUserBean(userBean);

                            //广播通知更新用户信息view
                            localBroadcastManager.sendBroadcast(new Intent("action_view_update_user_info"));

                        } else {

                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });

    }

    //本地广播实现
    private ViewUpdateBroadcastReceiver viewUpdateBroadcastReceiver = new ViewUpdateBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The base receiver's handling runs first; this subclass then redraws the profile for
            // the update action only.
            super.onReceive(context, intent);

            String action = intent.getAction();

            if ("action_view_update_user_info".equals(action)) {

                getuserDate();
            }
        }
    };

    //返回更改信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored when checkLogin returns true.
        if (Utils.checkLogin(getActivity())) {

            return;
        }

        // Only RESULT_OK results act; the profile screen's 2001 result triggers a server refetch
        // with the stored uid and token.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                // 修改个人信息
                case 2001:

                    UserInfoBean userInfoBean = SharedInfo.getInstance().getUserInfoBean();

                    queryUserInfo(userInfoBean.getInfo().uid, userInfoBean.token);//调用个人信息接口

                // Case 2001 continues into default, which only breaks.
                default:
                    break;
            }
        }
    }

    //注册广播
    private void initMineBroadcast() {

        // Registered on the hosting activity, so this is a context-wide receiver rather than a
        // local broadcast.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("MINE_RECEIVER");//广播名字
        mineReceiver = new MineReceiver();
        getActivity().registerReceiver(mineReceiver,intentFilter1);
    }

    /**
     * Assigned in initMineBroadcast; onDestroyView unregisters this same instance.
     */
    private MineReceiver mineReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initMineBroadcast, so each view lifetime registers and unregisters once.
        getActivity().unregisterReceiver(mineReceiver);
    }
    //接收发送过来的广播
    private class MineReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the stored message count so the dot tracks changes made elsewhere while the
            // view exists.
            if (intent.getAction().equals("MINE_RECEIVER")){
                initPoint();
            }
        }
    }
}
