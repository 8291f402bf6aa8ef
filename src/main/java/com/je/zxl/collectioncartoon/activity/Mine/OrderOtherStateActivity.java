/*
 * Shows the details of one design order. It fetches the order by the user's uid and the BaseId
 * extra, then uses the response to choose a status panel, a designer card and a list of designer
 * posts. initData reads the uid from SharedInfo and the id from the intent, and querySingleOrder
 * sends a GET with the shared headers. A successful response is parsed into orderBean, which
 * orderStateJudge, setDesignMessage and setDesignWorksList then read. The two customer-service
 * labels both open the same Unicorn consult screen.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.adapter.OrderOtherStateAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.SingleDesignerBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.List;

import okhttp3.Call;

public class OrderOtherStateActivity extends BaseActivity {



    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_backImg)
    ImageView titleRightBackImg;
    @BindView(R.id.backlayoutright)
    RelativeLayout backlayoutright;
    /**
     * The names cross their ids: tvOne, tvTwo and customerService bind the ids ending in an
     * underscore, while tvOne_, tvTwo_ and customerService_ bind the ids without one. Keep this in
     * mind when matching fields to the layout.
     */
    @BindView(R.id.tv_one_)
    TextView tvOne;
    @BindView(R.id.tv_two_)
    TextView tvTwo;
    @BindView(R.id.customer_service_)
    TextView customerService;
    @BindView(R.id.layout_order_close_you)
    LinearLayout layoutOrderCloseYou;
    @BindView(R.id.tv_one)
    TextView tvOne_;
    @BindView(R.id.tv_two)
    TextView tvTwo_;
    @BindView(R.id.customer_service)
    TextView customerService_;
    @BindView(R.id.layout_order_close_design)
    LinearLayout layoutOrderCloseDesign;
    @BindView(R.id.layout_chargeback)
    LinearLayout layoutChargeback;
    @BindView(R.id.layout_chargeback_succeed)
    LinearLayout layoutChargebackSucceed;
    @BindView(R.id.head_icon)
    BesselBorderHeadView headIcon;
    @BindView(R.id.id_success_icon)
    ImageView idSuccessIcon;
    @BindView(R.id.stylist_tv_name)
    TextView stylistTvName;
    @BindView(R.id.commodity_like)
    TextView commodityLike;
    @BindView(R.id.stylist_tv_level)
    TextView stylistTvLevel;
    @BindView(R.id.stylist_tv_score)
    TextView stylistTvScore;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.layout_design_message)
    RelativeLayout layoutDesignMessage;

    @BindView(R.id.product_list_lv)
    PullToRefreshListView productListLv;
    /**
     * orderBean stays null until a successful response is parsed. orderStateJudge reads it without
     * a check, so it may only run after that assignment.
     */
    private Bundle bundle;
    private String baseId;
    private String user_id;
    private SingleDesignerBean orderBean;
    private OrderOtherStateAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_order_other_state;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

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

        setHeadViewData(true, "订单详情", null, false);
        // The order is fetched only when Utils.checkLogin returns false; otherwise the panels keep
        // their layout defaults. The starting intent must carry extras holding a "BaseId" string.
        if(!Utils.checkLogin(this)){
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            bundle = getIntent().getExtras();
            baseId = bundle.getString("BaseId");
            querySingleOrder();
        }

    }

    private void querySingleOrder() {
        Log.i("===","querySingleOrder:url  "+ AppUtils.API_ID_USER+user_id+"/designorders/"+baseId);
        Log.i("===","querySingleOrder:header  "+ OkHttpUtils.getHeaders());
        // The path is API_ID_USER_1, then the uid, then "/designorders/", then baseId. For
        // example, uid "7" and baseId "42" give the prefix followed by "7/designorders/42".
        OkHttpUtils.get().url(AppUtils.API_ID_USER_1+user_id+"/designorders/"+baseId).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged, and no panel visibility changes.
                Log.e("", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("===","onResponse:查询单条设计订单 "+response.toString());
                JsonResultHelper helper = new JsonResultHelper(response);
                // Only a response that JsonResultHelper accepts is parsed. Otherwise nothing on
                // screen is updated.
                if (helper.isSuccessful(OrderOtherStateActivity.this)) {
                    orderBean = JsonUtils.getObject(response, SingleDesignerBean.class);
                    SingleDesignerBean.DataBean.DesignerBean designerBean = orderBean.getData().getDesigner();
                    // The status panel is chosen before the designer card and post list are set.
                    // It uses the same non-null, non-empty posts test as the list below, so the
                    // close panel and the list visibility always agree.
                    orderStateJudge();
                    if (designerBean!=null){
                        layoutDesignMessage.setVisibility(View.VISIBLE);
                        setDesignMessage(designerBean);
                    }else {
                        layoutDesignMessage.setVisibility(View.GONE);
                    }
                    if (orderBean.getData().getDesigner_posts()!=null&&orderBean.getData().getDesigner_posts().size()>0){
                        productListLv.setVisibility(View.VISIBLE);
                        setDesignWorksList(orderBean.getData().getDesigner_posts());
                    }else {
                        productListLv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void orderStateJudge() {
        // Exactly one of the four panels ends up visible. Status 130 shows layoutChargeback, 131
        // shows layoutChargebackSucceed, and any other value picks one of the two close panels.
        int state = Integer.valueOf(orderBean.getData().getBase().getStatus());
        switch (state){
            case 130:
                layoutChargebackSucceed.setVisibility(View.GONE);
                layoutChargeback.setVisibility(View.VISIBLE);
                layoutOrderCloseDesign.setVisibility(View.GONE);
                layoutOrderCloseYou.setVisibility(View.GONE);
                break;
            case 131:
                layoutChargebackSucceed.setVisibility(View.VISIBLE);
                layoutChargeback.setVisibility(View.GONE);
                layoutOrderCloseDesign.setVisibility(View.GONE);
                layoutOrderCloseYou.setVisibility(View.GONE);
                break;
            default:
                // For any status other than 130 or 131, two posts, for example, show
                // layoutOrderCloseYou. A null or empty post list shows layoutOrderCloseDesign
                // instead.
                if (orderBean.getData().getDesigner_posts()!=null&&orderBean.getData().getDesigner_posts().size()>0){
                    layoutOrderCloseDesign.setVisibility(View.GONE);
                    layoutOrderCloseYou.setVisibility(View.VISIBLE);
                }else {
                    layoutOrderCloseDesign.setVisibility(View.VISIBLE);
                    layoutOrderCloseYou.setVisibility(View.GONE);
                }
                layoutChargebackSucceed.setVisibility(View.GONE);
                layoutChargeback.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each successful response builds a new adapter over the posts. Pull-to-refresh is set to
     * DISABLED, so the list acts as a static list.
     */
    private void setDesignWorksList(List<SingleDesignerBean.DataBean.DesignerPostsBean> designerPostsBean) {
        adapter = new OrderOtherStateAdapter(this, designerPostsBean);
        productListLv.setMode(PullToRefreshBase.Mode.DISABLED);
        productListLv.setAdapter(adapter);
        productListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    /**
     * Fills the designer card. The verify badge shows only when is_verify equals 1 and is hidden
     * for any other value. Tapping the avatar opens DesignInfoActivity with extras "id",
     * "user_face" and "name", taken from the captured final designerBean.
     */
    private void setDesignMessage(final SingleDesignerBean.DataBean.DesignerBean designerBean) {
        stylistTvName.setText(designerBean.getNickname());
        stylistTvLevel.setText(designerBean.getLevel());
        stylistTvScore.setText(designerBean.getScore());
        SvgBitmapUtils.setBitmapImg(this,designerBean.getUser_face(), headIcon);
        if(designerBean.getIs_verify()==1){
            idSuccessIcon.setVisibility(View.VISIBLE);
        }else {
            idSuccessIcon.setVisibility(View.GONE);
        }
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderOtherStateActivity.this, DesignInfoActivity.class);
                intent.putExtra("id",designerBean.getUid());
                intent.putExtra("user_face",designerBean.getUser_face());
                intent.putExtra("name",designerBean.getNickname());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onMessageHandle(Object msg, Object msg1, String flag) {

    }




    /**
     * Both customer-service labels lead to the same consult screen.
     */
    @OnClick({R.id.customer_service, R.id.customer_service_})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_service:
                onlineService();
                break;
            case R.id.customer_service_:
                onlineService();
                break;
        }
    }

    /**
     * Builds a ConsultSource from a source address, the title and a custom information string,
     * then opens Unicorn's service activity under the same title.
     */
    private void onlineService(){
        String title = "集卡通";
        String sourceUrl = "https://www.shop.example";
        ConsultSource source = new ConsultSource(sourceUrl, title, "custom information string");
        Unicorn.openServiceActivity(this, title, source);
    }
}
