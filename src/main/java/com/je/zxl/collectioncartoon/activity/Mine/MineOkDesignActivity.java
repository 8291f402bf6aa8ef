/*
 * Shows the detail page of one finished design order: the designer's profile, the final artwork
 * images, the completed production orders and two action buttons. initData renders the order
 * passed in the intent at once with showPage. It also starts two requests, getSingleOrder for a
 * fresh copy of the order and queryFinalDesignOrder for the final result and designer data, and
 * each response re-renders its own part. showPage leaves its decision in isFirstProcess and in the
 * main button's text, and onClick reads both back: it starts a first production order, opens the
 * latest production log, or checks that the product is still on sale before ordering again.
 * Results from the order and rating screens come back through onActivityResult, which closes the
 * page or marks the designer as rated.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.adapter.OrderImagRecyViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.FinalresultDesignerBean;
import com.je.zxl.collectioncartoon.bean.IsSaleBean;
import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.RecyclerViewNoScroll;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineOkDesignActivity extends BaseActivity implements View.OnClickListener {

    private Button ok_design_bt;
    private TextView finalresult_name, finalresult_score, finalresult_rank;
    private BesselBorderHeadView besselBorderHeadView;
    private RecyclerViewNoScroll product_recyclerview;
    private Button works_bt_ok;
    /**
     * Set from the isHomeEnter intent extra, false when absent; when true, openMineCus only
     * finishes and does not open MineCustomizationActivity.
     */
    private boolean isHomeEnter;

    /**
     * Parsed final-result response from queryFinalDesignOrder; it is null until that request
     * succeeds, and the rating button, the avatar click and the image grid all read it, so they
     * depend on that response having arrived.
     */
    private FinalresultDesignerBean singleBean;


    private List<String> datas = new ArrayList<>();

    private PullToRefreshListView product_list_lv;
    /**
     * Extras of the launching intent; getSingleOrder adds product, BaseId and order_no and
     * showPage writes isFirstPay into it, while the launches in onClick and againOrder each build
     * a new Bundle of their own.
     */
    private Bundle bundle;
    private TextView affirm_comment;
    private ImageView affirm_comment_line;

    //下一步商品 的id，上一个页面传后来的
    private String baseId;
    //最新的设计订单对象
    private OrderBean.DataBean dataBean;
    //判断，下单支付
    private boolean isFirstProcess;
    //用户id
    private String user_id;

    private LinearLayout layout_process_state;

    /**
     * Verified badge next to the designer's name, made visible only when is_verify equals 1.
     */
    private ImageView id_success_icon;

    @Override
    protected int setContentView() {
        return R.layout.ok_design_main;
    }

    @Override
    protected void initView() {

        ok_design_bt = (Button) findViewById(R.id.ok_design_bt);
        works_bt_ok = (Button) findViewById(R.id.works_bt_ok);

        finalresult_name = (TextView) findViewById(R.id.finalresult_name);
        finalresult_score = (TextView) findViewById(R.id.finalresult_score);
        finalresult_rank = (TextView) findViewById(R.id.finalresult_rank);
        product_recyclerview = (RecyclerViewNoScroll) findViewById(R.id.product_recyclerview);

        besselBorderHeadView = (BesselBorderHeadView) findViewById(R.id.besselBorderHeadView);
        affirm_comment_line = (ImageView) findViewById(R.id.affirm_comment_line);
        affirm_comment = (TextView) findViewById(R.id.affirm_comment);

        layout_process_state = (LinearLayout) findViewById(R.id.layout_process_state);
        id_success_icon = (ImageView) findViewById(R.id.id_success_icon);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        ok_design_bt.setOnClickListener(this);
        works_bt_ok.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "订单详情", null, false);
        // Returns before any field is read or any request is sent when Utils.checkLogin returns
        // true.
        if (Utils.checkLogin(this)) {
            return;
        }
        user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        bundle = getIntent().getExtras();
        baseId = bundle.getString("BaseId");
        isHomeEnter = getIntent().getBooleanExtra("isHomeEnter", false);
        //设计稿
        dataBean = (OrderBean.DataBean) getIntent().getSerializableExtra("DataBean");
        // The request runs asynchronously, so showPage just below first renders the order passed
        // in the intent, and getSingleOrder renders again with server data when its response
        // arrives.
        getSingleOrder(baseId);
        Log.i("===", "initData:进入页面 。。。 " + dataBean.getBase().getDesign_order().toString());
        showPage();
        // Runs independently of the order request and fills the designer header, the rating state
        // and the image grid.
        queryFinalDesignOrder();
    }

    //获取单个订单
    private void getSingleOrder(String baseId) {
        // The progress dialog is closed on both the error and the response path.
        showProgressDialog();
        String user = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        Log.i("===", "getSingleOrder:url  " + AppUtils.API_ID_USER + user + "/designorders/" + baseId);
        Log.i("===", "getSingleOrder: " + OkHttpUtils.getHeaders());
        // Fetches the order by user id and base id; a failed request only closes the dialog and
        // leaves the page as rendered from the intent.
        OkHttpUtils.get().url(AppUtils.API_ID_USER_1 + user + "/designorders/" + baseId)
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("===", "onResponse:请求数据  " + response);
                closeProgressDialog();
                AppTools.getLog(response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineOkDesignActivity.this)) {
                    OrderBean bean = JsonUtils.getObject(response, OrderBean.class);
                    Log.i("===", "选择设计师 订单详情请求数据: " + bean.toString());
                    // The first element of the returned data list replaces the order from the
                    // intent, so later clicks and showPage work on server data.
                    dataBean = bean.getData().get(0);
                    showPage();
                    bundle.putSerializable("product", dataBean.getProduct());
                    bundle.putString("BaseId", dataBean.getBase().getId());
                    bundle.putString("order_no", dataBean.getBase().getDesign_order().getOrder_no());
                }
            }
        });
    }

    //改版
    private void showPageNew() {
        if (dataBean == null || dataBean.getBase() == null) {
            return;
        }
        //对状态的记录
        if (dataBean.getBase().getProcess_orders() == null) {
            ok_design_bt.setText("进入成品制作环节");
            isFirstProcess = true;
            bundle.putBoolean("isFirstPay", true);
        } else {
            isFirstProcess = true;
            for (int i = 0; i < dataBean.getBase().getProcess_orders().size(); i++) {
                String state = dataBean.getBase().getProcess_orders().get(i).getStatus();
                if (state.equals("25")) {
                    //有一条 已经付款了，就不是第一条支付的了
                    isFirstProcess = false;
                }
                if (state.equals("21") && isFirstProcess) {
                    //第一个，是没有付款的
                    isFirstProcess = false;
                    ok_design_bt.setText("进入成品制作环节");

                    bundle.putBoolean("isFirstPay", false);
                    setProcessOrderList();
                    return;
                }
            }
            if (isFirstProcess) {
                //是第一次，没有完成支付，继续支付
                ok_design_bt.setText("进入成品制作环节");
                bundle.putBoolean("isFirstPay", true);

            } else {
                //不是第一次，可以重新下单
                ok_design_bt.setText("再来一单");
                bundle.putBoolean("isFirstPay", false);

            }
            setProcessOrderList();
        }
    }


    /**
     * Chooses the main button label, isFirstProcess and the isFirstPay flag from the production
     * orders of dataBean. Only three status cases matter: the 151/152/153 group, 25, and any other
     * value. A non-null but empty list matches no branch, so the button keeps its current text and
     * isFirstProcess keeps its previous value.
     */
    private void showPage() {
        if (dataBean == null || dataBean.getBase() == null) {
            return;
        }
        //对状态的记录
        if (dataBean.getBase().getProcess_orders() == null) {
            // With no production-order list the button offers a first production order;
            // setProcessOrderList is not called in this branch because it iterates that list.
            ok_design_bt.setText("进入成品制作环节");
            isFirstProcess = true;
            bundle.putBoolean("isFirstPay", true);

        } else if (dataBean.getBase().getProcess_orders().size() == 1) {
            String firstState = dataBean.getBase().getProcess_orders().get(0).getStatus();
            if (firstState.equals("152") || firstState.equals("151") || firstState.equals("153")) {
                //第一个，是没有付款的
                ok_design_bt.setText("进入成品制作环节");
                isFirstProcess = true;
                bundle.putBoolean("isFirstPay", true);

            } else if (firstState.equals("25")) {
                //第一个已经付款
                ok_design_bt.setText("再来一单");
                bundle.putBoolean("isFirstPay", false);
                isFirstProcess = false;

            } else {
                ok_design_bt.setText("进入成品制作环节");
                bundle.putBoolean("isFirstPay", false);
                isFirstProcess = false;
            }

            setProcessOrderList();
        } else if (dataBean.getBase().getProcess_orders().size() > 1) {
            // With several entries only the last status picks the branch. Example: statuses [25,
            // 152] end in the 151/152/153 group, the loop finds 25 at index 0, and the label
            // becomes 再来一单; [21, 152] find no 25 earlier and keep the first-order label with
            // isFirstProcess true.
            String status = dataBean.getBase().getProcess_orders().get(dataBean.getBase().getProcess_orders().size() - 1).getStatus();
            if (status.equals("151") || status.equals("152") || status.equals("153")) {
                int nowPosition = dataBean.getBase().getProcess_orders().size() - 1;
                isFirstProcess = true;
                // Scans every entry before the last; a single 25 anywhere is enough to clear
                // isFirstProcess.
                for (int i = nowPosition - 1; i >= 0; i--) {
                    if (dataBean.getBase().getProcess_orders().get(i).getStatus().equals("25")) {
                        isFirstProcess = false;
                    }
                }
                if (isFirstProcess) {
                    ok_design_bt.setText("进入成品制作环节");
                    bundle.putBoolean("isFirstPay", true);
                } else {
                    ok_design_bt.setText("再来一单");
                    bundle.putBoolean("isFirstPay", false);

                }

            } else if (status.equals("25")) {
                ok_design_bt.setText("再来一单");
                bundle.putBoolean("isFirstPay", false);
                isFirstProcess = false;
            } else {
                ok_design_bt.setText("进入成品制作环节");
                bundle.putBoolean("isFirstPay", false);
                isFirstProcess = false;
            }
            // Rebuilt on every call, including the second call made after getSingleOrder returns.
            setProcessOrderList();
        }
    }

    //订单详情的制作过程，以 finished_at 作为完成的时间
    private void setProcessOrderList() {
        // Clearing first keeps rows from doubling when showPage runs twice.
        layout_process_state.removeAllViews();
        for (int i = 0; i < dataBean.getBase().getProcess_orders().size(); i++) {
            // Only entries with status 25 get a row; entries with any other status are not listed.
            if (dataBean.getBase().getProcess_orders().get(i).getStatus().equals("25")) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_process_state, null);
                final TextView order_complete_time = (TextView) view.findViewById(R.id.order_complete_time);
                Log.i("===", "setProcessOrderList:时间   " + dataBean.getBase().getProcess_orders().get(i).getFinished_at());

                // finished_at must be a numeric string because Long.valueOf throws
                // NumberFormatException otherwise; DateUtils formats the number as yyyy-MM-dd
                // HH:mm.
                order_complete_time.setText(DateUtils.getStringByFormat(Long.valueOf(dataBean.getBase().getProcess_orders().get(i).getFinished_at()), "yyyy-MM-dd HH:mm"));
                // Copies the loop index into a final local so each row's click opens its own
                // entry.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MineOkDesignActivity.this, MineProcessLogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product", dataBean.getProduct());
                        // The chosen entry is cast to Serializable to fit in the bundle, and the
                        // whole order travels with it.
                        bundle.putSerializable("ProcessOrdersBean", (Serializable) dataBean.getBase().getProcess_orders().get(finalI));
                        bundle.putString("BaseId", dataBean.getBase().getId());
                        bundle.putSerializable("orderBeanDataBean", dataBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                layout_process_state.addView(view);
            }
        }
    }

    /**
     * Binds the final-result URL list to a three-column vertical staggered grid; tapping an image
     * opens ImagePagerActivity at that index with the full list and download enabled. Called only
     * after queryFinalDesignOrder has found the list non-empty.
     */
    private void getRecyclerViewData() {
        OrderImagRecyViewAdapter mStaggeredHomeAdapter = new OrderImagRecyViewAdapter(this,
                singleBean.getData().getFinal_result());
        product_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        product_recyclerview.setAdapter(mStaggeredHomeAdapter);
        mStaggeredHomeAdapter.setOnItemClickLitener(new OrderImagRecyViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MineOkDesignActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putStringArrayListExtra("image_urls", singleBean.getData().getFinal_result());
                intent.putExtra("download", true);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Overridden with an empty body, so messages routed here are ignored.
     */
    @Override
    protected void onMessageHandle(Object obj, Object objData, String type) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The header back arrow takes the same route as the system back key.
            case R.id.backImg:
                openMineCus();
                break;

            case R.id.ok_design_bt:
                // The branch depends on the exact label text set by showPage, so a label changed
                // in one place must be changed in the other; any other text, including 再来一单, goes
                // to the on-sale check.
                if (ok_design_bt.getText().toString().equals("进入成品制作环节")) {
                    // First production order: opens SubmitMakeOrderActivity with isFirstPay true
                    // under request code 0, and a RESULT_OK reply to that code closes this page.
                    if (isFirstProcess) {
                        Log.i("===", "onClick:进入成品制作环节  " + dataBean.getBase().getDesign_order().toString());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFirstPay", true);
                        bundle.putSerializable("orderBeanDataBean", dataBean);
                        bundle.putString("BaseId", dataBean.getBase().getId());

                        final Intent mackintent;
                        mackintent = new Intent(this, SubmitMakeOrderActivity.class);
                        mackintent.putExtras(bundle);
                        startActivityForResult(mackintent, 0);
                    } else {
                        //进入成品制作流程
                        Intent intent = new Intent(this, MineProcessLogActivity.class);
                        // Otherwise opens MineProcessLogActivity for the last entry of the
                        // production-order list.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product", dataBean.getProduct());
                        bundle.putSerializable("ProcessOrdersBean", (Serializable) dataBean.getBase().getProcess_orders().get(dataBean.getBase().getProcess_orders().size() - 1));
                        bundle.putString("BaseId", dataBean.getBase().getId());
                        bundle.putSerializable("orderBeanDataBean", dataBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    //请求商品是否下架
                    isSale(dataBean.getProduct().getId());
                }

                break;
            case R.id.works_bt_ok:

                //进去评分，传入设计师信息
                Intent intent = new Intent(this, MineGradeActivity.class);
                // Reads designer id, nickname and avatar from singleBean along with the current
                // comment flag; request code 2002 lets onActivityResult mark the designer as
                // rated.
                intent.putExtra("designerId", singleBean.getData().getDesigner().getUid());
                intent.putExtra("baseId", baseId);
                intent.putExtra("is_comment", singleBean.getData().isIs_comment());
                intent.putExtra("designerName", singleBean.getData().getDesigner().getNickname());
                intent.putExtra("designerHeadUrl", singleBean.getData().getDesigner().getUser_face());

                startActivityForResult(intent, 2002);
                break;
        }
    }

    /**
     * Asks the product endpoint whether the product is on sale; only if_on equal to 1 proceeds to
     * againOrder. An off-sale product, a missing data object, a failed result or a network error
     * each end in a toast instead.
     */
    private void isSale(final String id) {
        String url = AppUtils.API_PRODUCT_1_IF_ON + id;
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast("商品获取失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineOkDesignActivity.this)) {
                    IsSaleBean bean = JsonUtils.getObject(response, IsSaleBean.class);
                    if (bean.getData() != null) {
                        if (bean.getData().getIf_on() == 1) {
                            //在售
                            againOrder();
                        } else {
                            //不在售
                            AppTools.toast("很抱歉，您选择的商品已下架");
                        }

                    } else {
                        AppTools.toast("商品获取失败");
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }

            }
        });
    }

    /**
     * Same launch as the first-order branch of onClick but with isFirstPay false; request code 0
     * means a RESULT_OK reply finishes this page.
     */
    private void againOrder() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstPay", false);
        bundle.putSerializable("orderBeanDataBean", dataBean);
        bundle.putString("BaseId", dataBean.getBase().getId());

        final Intent mackintent;
        mackintent = new Intent(this, SubmitMakeOrderActivity.class);
        mackintent.putExtras(bundle);
        startActivityForResult(mackintent, 0);
    }

    private void openMineCus() {
        // Unless the page was opened from home, MineCustomizationActivity is started before this
        // page finishes.
        if (!isHomeEnter) {
            Intent intent = new Intent(this, MineCustomizationActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // openMineCus already calls finish; super.onBackPressed then runs its default handling on
        // the finishing activity.
        openMineCus();
        super.onBackPressed();
    }

    /**
     * 查询设计完成的最终作品
     */
    private void queryFinalDesignOrder() {
        Log.d("", "queryFinalDesignOrder 参数：user_id=" + user_id + ",baseId=" + baseId);
        // Builds the URL from user_id and baseId, both set in initData, so this call must come
        // after them.
        String url = AppUtils.API_ID_USER + user_id + "/designorders/" + baseId + "/finalresult";
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("", "queryFinalDesignOrder" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineOkDesignActivity.this)) {
                            // singleBean is assigned before the null checks, and the avatar
                            // listener and rating button later read this same object.
                            singleBean = JsonUtils.getObject(response, FinalresultDesignerBean.class);

                            if (singleBean.getData() != null) {
                                FinalresultDesignerBean.DataBean data = null;
                                if (singleBean != null) {
                                    data = singleBean.getData();
                                }
                                FinalresultDesignerBean.DataBean.DesignerBean designer = null;
                                if (data != null) {
                                    designer = data.getDesigner();
                                }
                                // Designer header: nickname, level and score as text, the avatar
                                // through SvgBitmapUtils, and the verified badge shown only for
                                // is_verify 1.
                                if (designer != null) {
                                    finalresult_name.setText(designer.getNickname());
                                    finalresult_rank.setText(designer.getLevel());
                                    finalresult_score.setText(designer.getScore());
                                    Log.i("===", "设计师头像地址:MineOkDesignActivity  " + designer.getUser_face());
                                    SvgBitmapUtils.setBitmapImg(MineOkDesignActivity.this, designer.getUser_face(), besselBorderHeadView);
                                    if (designer.getIs_verify() == 1) {
                                        id_success_icon.setVisibility(View.VISIBLE);
                                    } else {
                                        id_success_icon.setVisibility(View.GONE);
                                    }
                                    // Tapping the avatar opens DesignInfoActivity with the
                                    // designer's uid, face URL and nickname read again from
                                    // singleBean.
                                    besselBorderHeadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(MineOkDesignActivity.this, DesignInfoActivity.class);
                                            intent.putExtra("id", singleBean.getData().getDesigner().getUid());
                                            intent.putExtra("user_face", singleBean.getData().getDesigner().getUser_face());
                                            intent.putExtra("name", singleBean.getData().getDesigner().getNickname());
                                            startActivity(intent);
                                        }
                                    });
                                }

                                // is_comment decides whether the rating button is active or shown
                                // as already rated.
                                if (!singleBean.getData().isIs_comment()) {
                                    noCommentSet();
                                } else {
                                    haveCommentSet();
                                }

                                // A null final_result list leaves the grid empty, an empty list
                                // only shows a toast, and anything else builds the grid.
                                if (data != null && data.getFinal_result() != null) {
                                    if (!singleBean.getData().getFinal_result().isEmpty()) {
                                        getRecyclerViewData();
                                    } else {
                                        AppTools.toast("还没作品");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Enables the rating button and tints it, the progress line icon and its label with
     * mine_like_item_text_p.
     */
    private void noCommentSet() {
        works_bt_ok.setEnabled(true);
        works_bt_ok.setClickable(true);
        works_bt_ok.setText("评价TA");
        works_bt_ok.setTextColor(Color.WHITE);
        works_bt_ok.setBackgroundColor(ContextCompat.getColor(this, R.color.mine_like_item_text_p));

        affirm_comment_line.setColorFilter(ContextCompat.getColor(this, R.color.mine_like_item_text_p));
        affirm_comment.setTextColor(ContextCompat.getColor(this, R.color.mine_like_item_text_p));
    }

    /**
     * Disables the rating button, greys it with #e7e7e7 and black text, and swaps the progress
     * line for the order_progress_bar_hp image; also used when MineGradeActivity returns
     * RESULT_OK.
     */
    private void haveCommentSet() {
        works_bt_ok.setEnabled(false);
        works_bt_ok.setClickable(false);
        works_bt_ok.setText("已评价");
        works_bt_ok.setTextColor(Color.BLACK);
        works_bt_ok.setBackgroundColor(Color.parseColor("#e7e7e7"));

        affirm_comment_line.setImageDrawable(getResources().getDrawable(R.mipmap.order_progress_bar_hp));
        affirm_comment.setTextColor(Color.BLACK);
    }

    //关闭页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: request 0 (SubmitMakeOrderActivity from either order path)
        // closes this page, and 2002 (MineGradeActivity) marks the designer as rated without
        // reloading.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    finish();
                    break;
                case 2002:
                    haveCommentSet();
                    break;
            }
        }
    }
}
