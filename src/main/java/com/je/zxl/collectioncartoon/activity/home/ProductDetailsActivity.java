/*
 * Shows the details of one crowdfunding product and lets the user reserve it, add it to favorites
 * or open share and report actions. The launching intent supplies an id and a type: the type picks
 * which serialized list bean fills the avatars and designer fields, and the id drives a server
 * request whose response fills the text, poster images, avatar grid and favorite icon. A bottom
 * bar slides out of view through its translationY when the scroll view leaves the top or is
 * touched, and slides back when the top is reached. changeBottomVisibleAnimtor drives that slide
 * through shared flags and offsets, which a one-time layout listener sets up from the measured
 * view heights. Reserving opens a bottom dialog whose onNum callback starts the order screen, and
 * a successful favorite request reloads the details.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.adapter.Product_RecyclerViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CrowdDetailsBean;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.bean.LikeCommBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.CustomScrollView;
import com.je.zxl.collectioncartoon.view.MyScroView;
import com.je.zxl.collectioncartoon.view.Popuowind;
import com.je.zxl.collectioncartoon.view.dialog.BottomDialogFragment;
import com.je.zxl.collectioncartoon.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own click listener and also receives callbacks from the quantity bottom dialog
 * (onNum) and the more-actions popup (Onview).
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener, BottomDialogFragment.BottomdialogListener, Popuowind.popupwindListener {

    @Override
    protected int setContentView() {
        return R.layout.productdetails;
    }

    @Override
    protected void initView() {
        // Both extras must be present, because type is compared with equals below and a missing
        // extra would throw NullPointerException.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        product_img_more = (ImageView) findViewById(R.id.product_img_more);
        comm_back = (ImageView) findViewById(R.id.comm_back);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        crowd_ll_img = (LinearLayout) findViewById(R.id.crowd_ll_img);
        iv_left = (BesselBorderHeadView) findViewById(R.id.iv_left);
        fl_bottom = (FrameLayout) findViewById(R.id.ll_bottom);
        ll_bottom_content = (LinearLayout) findViewById(R.id.ll_bottom_content);
        add_collect_img = (ImageView) findViewById(R.id.add_collect_img);
        recyclerView = (RecyclerView) findViewById(R.id.product_recyclerview);
        prodctdetails_tv_craft = (TextView) findViewById(R.id.prodctdetails_tv_craft);
        prodctdetails_tv_design_name = (TextView) findViewById(R.id.prodctdetails_tv_design_name);
        prodctdetails_tv_intro = (TextView) findViewById(R.id.prodctdetails_tv_intro);
        prodctdetails_tv_money = (TextView) findViewById(R.id.prodctdetails_tv_money);
        prodctdetails_tv_pre = (TextView) findViewById(R.id.prodctdetails_tv_pre);
        prodctdetails_tv_sells = (TextView) findViewById(R.id.prodctdetails_tv_sells);
        prodctdetails_tv_texture = (TextView) findViewById(R.id.prodctdetails_tv_texture);
        prodctdetails_tv_title = (TextView) findViewById(R.id.prodctdetails_tv_title);
        prodctdetails_tv_type = (TextView) findViewById(R.id.prodctdetails_tv_type);
        product_reserve_bt = (Button) findViewById(R.id.product_reserve_bt);
        iv_rigt = (BesselBorderHeadView) findViewById(R.id.iv_rigt);

        // Alpha runs from 0 to 255, so 240 leaves the bar background almost opaque.
        ll_bottom_content.getBackground().setAlpha(240);

        // Type "1" carries designer, material, technics and product type in the home list bean.
        // Type "2" carries only the two avatars, so the four text fields are blanked. Any other
        // type leaves both beans null and the layout's default text in place.
        if (type.equals("1")) {
            homeinfo = (HomeListBean.DataBean) getIntent().getSerializableExtra("databean");
            SvgBitmapUtils.setBitmapImg(this, homeinfo.getDesigner().getUser_face(), iv_rigt);
            SvgBitmapUtils.setBitmapImg(this, homeinfo.getUser().getUser_face(), iv_left);
            prodctdetails_tv_craft.setText(homeinfo.getCrowd_funding_product().getTechnics());
            prodctdetails_tv_design_name.setText(homeinfo.getDesigner().getNickname());
            prodctdetails_tv_texture.setText(homeinfo.getCrowd_funding_product().getMaterial());
            prodctdetails_tv_type.setText(homeinfo.getCrowd_funding_product().getType());
        } else if (type.equals("2")) {
            likeinfo = (LikeCommBean.DataBean) getIntent().getSerializableExtra("LikeDataBean");
            SvgBitmapUtils.setBitmapImg(this, likeinfo.getCrowd_funding_product().getDesigner_user_face(), iv_rigt);
            SvgBitmapUtils.setBitmapImg(this, likeinfo.getCrowd_funding_product().getUser_user_face(), iv_left);
            prodctdetails_tv_craft.setText("");
            prodctdetails_tv_design_name.setText("");
            prodctdetails_tv_texture.setText("");
            prodctdetails_tv_type.setText("");

        }
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        product_img_more.setOnClickListener(this);
        product_reserve_bt.setOnClickListener(this);
        add_collect_img.setOnClickListener(this);
        comm_back.setOnClickListener(this);
        // Heights are only known after the first layout pass, so the hide distance is computed
        // here instead of in initView.
        ViewTreeObserver observer = ll_bottom_content.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imageHeight = iv_left.getHeight();
                // The full hide distance covers the bar plus the half of the avatar that sticks
                // out above it, e.g. avatar 120 px and bar 300 px give 360 px.
                bottomLayoutHeight = imageHeight / 2 + ll_bottom_content.getHeight();
                animationChangeHeight = bottomLayoutHeight;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom_content.getLayoutParams();
                params.topMargin = imageHeight / 2;
                // The listener removes itself so the measurement and the margin change run once.
                ll_bottom_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void scrollChange(int l, int t, int oldl, int oldt) {
                // At the very top a hidden bar is shown again, starting from its current offset.
                // Anywhere else a visible bar is hidden, starting from its current offset if a
                // slide is running and from 0 otherwise.
                if (t == 0 && isHide && !isShowAnimation) {
                    changeBottomVisibleAnimtor(animationChangeHeight, 0, true);
                } else if (t != 0 && !isHide && !isHideAnimation) {
                    changeBottomVisibleAnimtor(bottomAnimation != null && bottomAnimation.isRunning() ? animationChangeHeight : 0, bottomLayoutHeight, false);
                }
            }
        });

        // Pressing the scroll view reuses the same show-or-hide decision as scrolling. The
        // listener returns false so the scroll view still receives and handles the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isHide && !isShowAnimation) {
                            changeBottomVisibleAnimtor(animationChangeHeight, 0, true);
                        } else if (!isHide && !isHideAnimation) {
                            changeBottomVisibleAnimtor(bottomAnimation != null && bottomAnimation.isRunning() ? animationChangeHeight : 0, bottomLayoutHeight, false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }


    private int screenHeight;
    private FrameLayout fl_bottom;
    /**
     * Distance in pixels that fully hides the bottom bar, set by the layout listener.
     */
    private float bottomLayoutHeight;
    /**
     * Current translationY of the bar while a slide runs. It is reset to the full distance when a
     * slide ends.
     */
    private float animationChangeHeight;
    private ObjectAnimator animator;
    private ObjectAnimator animatorend;
    private LinearLayout ll_bottom_content;
    private ImageView add_collect_img;
    private RelativeLayout conten;
    private MyScroView soroView;
    private int height;
    private Button product_reserve_bt;
    private LinearLayout ll_img;
    private BesselBorderHeadView iv_left;
    private BesselBorderHeadView iv_rigt;
    private CustomScrollView scrollView;
    private LinearLayout crowd_ll_img;
    @Override
    protected void initData(Bundle savedInstanceState) {


        // getdata reads the screen height from these metrics, so they must be set before it is
        // called.
        dm = getResources().getDisplayMetrics();
        // With an empty id no request is sent and only the data taken from the intent is shown.
        if (!StringUtiles.stringIsEmp(id)) {
            getdata();
        }



    }

    private void getRecyclerViewData() {
        // Clearing first keeps the posters from being added twice when getdata runs again after a
        // favorite is added.
        crowd_ll_img.removeAllViews();
        for (int i = 0; i < info.getData().getCrowd_funding_product().getFinal_post().size(); i++) {
            ImageView img = new ImageView(this);
            // Each poster is half the screen height, e.g. 960 px on a 1920 px screen. This relies
            // on height having been set in getdata.
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height/2));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(info.getData().getCrowd_funding_product().getFinal_post().get(i)).into(img);
            crowd_ll_img.addView(img);
        }


        // Without avatars the method returns before creating an adapter, so the grid keeps
        // whatever adapter it already had.
        if (info.getData().getUsers_avatar() == null || info.getData().getUsers_avatar().isEmpty()) return;
        adapter = new Product_RecyclerViewAdapter(this, info.getData().getUsers_avatar());

        recyclerView.setAdapter(adapter);

        // Six columns, and every item takes a single span, so avatars fill rows of six.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private DisplayMetrics dm;

    /**
     * The user id parameter stays empty for a guest, so the details load either way. A failed
     * request is ignored and leaves the screen as it was.
     */
    private void getdata() {
        height = dm.heightPixels;
        String uid = "";
        if (SharedInfo.getInstance() != null && SharedInfo.getInstance().getUserInfoBean()!=null && SharedInfo.getInstance().getUserInfoBean().info!=null) {
            uid = SharedInfo.getInstance().getUserInfoBean().info.uid;
        }
        OkHttpUtils
                .get()
                .url(AppUtils.API_HOME_LIST + "/" + id)
                .addParams("userId", uid)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper=new JsonResultHelper(response);
                        if(helper.isSuccessful(ProductDetailsActivity.this)){
                            info = JsonUtils.getObject(response, CrowdDetailsBean.class);
                            // A successful response with no data section leaves all fields
                            // untouched.
                            if (info.getData() == null) return;


                            getRecyclerViewData();
                            prodctdetails_tv_intro.setText(info.getData().getCrowd_funding_product().getIntro());
                            prodctdetails_tv_money.setText("￥" + AmountUtils.changeFen2Yuan(info.getData().getCrowd_funding_product().getPrice()) + "");
                            // Shows the pre-sale count needed before production starts, in the
                            // form "满N份开始制作".
                            prodctdetails_tv_pre.setText("满" + info.getData().getPre_sells_no() + "份开始制作");
                            prodctdetails_tv_sells.setText(info.getData().getReal_sells_no());
                            prodctdetails_tv_title.setText(info.getData().getCrowd_funding_product().getTitle());

                            // The icon follows the server's favorite flag, so reloading after
                            // AddCollect switches it to the liked image.
                            if (info.getData().getCrowd_funding_product().isIs_favorite()) {
                                add_collect_img.setImageResource(R.mipmap.like_btn_s);

                            } else {
                                add_collect_img.setImageResource(R.mipmap.me_like_btn);
                            }

                        }else {
                            AppTools.toast(helper.getMessage());
                        }



                    }
                });
    }

    private Product_RecyclerViewAdapter adapter;
    private ArrayList<String> dataList = new ArrayList<>();
    private TextView prodctdetails_tv_design_name;
    private TextView prodctdetails_tv_craft;
    private TextView prodctdetails_tv_texture;
    private TextView prodctdetails_tv_type;
    private TextView prodctdetails_tv_intro;
    private TextView prodctdetails_tv_money;
    private TextView prodctdetails_tv_sells;
    private TextView prodctdetails_tv_pre;
    private TextView prodctdetails_tv_title;
    private ImageView product_img_more;
    private RecyclerView recyclerView;

    private ObjectAnimator bottomAnimation;
    private boolean isanimator = false;
    /**
     * Records the state the bar is moving toward, not its current position. It is set as soon as a
     * slide is requested.
     */
    private boolean isHide=false;
    /**
     * These flags are true only while a hide or a show slide is running. The scroll and touch
     * listeners check them so they do not restart a slide that is already going the same way.
     */
    private boolean isHideAnimation = false,isShowAnimation = true;
    @Override
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }
    private ImageView comm_back;

    /**
     * Slides fl_bottom between startY and endY on translationY, where 0 is fully shown and
     * bottomLayoutHeight is fully hidden.
     */
    public void changeBottomVisibleAnimtor(float startY, float endY, final boolean isShow) {
        // Setting the target state at once, before the animator starts, keeps the following scroll
        // events from requesting the same slide again.
        isHide = !isShow;
        // A slide in the opposite direction is cancelled before the new one is built, so two
        // animators never move the bar at once.
        if (isShow && isHideAnimation && bottomAnimation != null) {
            bottomAnimation.cancel();
        }

        if (!isShow && isShowAnimation && bottomAnimation != null) {
            bottomAnimation.cancel();
        }
        bottomAnimation = ObjectAnimator.ofFloat(fl_bottom, "translationY",
                startY,
                endY);
        // duration scales with the distance still left to move
        bottomAnimation.setDuration((long) (200 * (animationChangeHeight * 1.0f) / bottomLayoutHeight));


        bottomAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring the full distance here gives the next slide that starts from a resting
                // bar the full 200 ms duration.
                animationChangeHeight = bottomLayoutHeight;
                isHideAnimation = false;
                isShowAnimation = false;
                Log.d("TAG","onAnimationEnd" + "==" + "isHide:"+isHide + "=====" + "isShow:"+isShow);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The direction flags are raised only once the animator actually starts, and both
                // are cleared again at its end.
                isHideAnimation = !isShow;
                isShowAnimation = isShow;
            }
        });


        bottomAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Tracking the live offset lets a reversal start from wherever the bar is, instead
                // of jumping to 0 or to the full distance.
                animationChangeHeight = (Float) animation.getAnimatedValue();
            }
        });

        bottomAnimation.start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comm_back:
                finish();
                break;
            case R.id.product_img_more:
                Popuowind morePopWindow = new Popuowind(this);
                morePopWindow.showPopupWindow(product_img_more, this);
                break;
            case R.id.product_reserve_bt:
                // Guests are sent to the login screen. Logged-in users get the quantity dialog,
                // which reports back through onNum.
                if (!MyApplication.getInstance().isLogin) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                    bottomDialogFragment.show(getFragmentManager(), "bottomDialogFragment");
                }

                break;

            case R.id.add_collect_img:
                if (!MyApplication.getInstance().isLogin) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Nothing happens until info has loaded. Tapping an item that is already a
                    // favorite does nothing, since only adding is offered here.
                    if (info != null && info.getData() != null && !info.getData().getCrowd_funding_product().isIs_favorite()) {
                        AddCollect();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early whenever Utils.checkLogin reports true. Otherwise it posts the loaded detail's
     * id as tag_id to the current user's favorites endpoint. It needs info to be loaded and a
     * stored user, which onClick checks before calling it.
     */
    private void AddCollect() {
        if (Utils.checkLogin(this)) return;
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", info.getData().getId());
        OkHttpUtils.post()
                .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/favorites/add")
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ProductDetailsActivity","AddCollect" + response);
                        JsonResultHelper helper=new JsonResultHelper(response);
                        if(helper.isSuccessful(ProductDetailsActivity.this)){
                            // Reloading the details refreshes the favorite flag and icon from the
                            // server instead of setting them locally.
                            getdata();
                            AppTools.toast("收藏成功");


                        }else {
                            AppTools.toast(helper.getMessage());
                        }

                    }
                });

    }

    /**
     * Called by the quantity dialog with the chosen number. It does nothing until the details have
     * loaded.
     */
    @Override
    public void onNum(String num) {
        if (info == null || info.getData() == null) return;
        Intent intent = new Intent(this, MineCrowOrdeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", info.getData().getCrowd_funding_product());
        // Material and technics only exist in the home list bean, so they are empty strings when
        // the screen was opened with type "2".
        bundle.putString("Material", homeinfo != null ? homeinfo.getCrowd_funding_product().getMaterial() : "");
        bundle.putString("Technics", homeinfo != null ? homeinfo.getCrowd_funding_product().getTechnics() : "");
        bundle.putString("BaseId", info.getData().getId());
        // The order type is read back from the on-screen text, which is blank for type "2".
        bundle.putString("ordertype", prodctdetails_tv_type.getText().toString());
        bundle.putString("num", num);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Receives the id of the popup row that was tapped.
     */
    @Override
    public void Onview(int id) {
        switch (id) {
            case R.id.more_share_layout:
                // The share dialog is built on first use and reused after that.
                if(mShareDialog==null){
                    mShareDialog = new ShareDialog(this);
                }
                mShareDialog.show();
                AppTools.toast("分享");
                break;
            case R.id.more_report_layout:
                AppTools.toast("举报");
                break;
            default:
                break;
        }
    }

    /**
     * Product id and source type taken from the launching intent in initView.
     */
    private String id;
    private String type;
    private HomeListBean.DataBean homeinfo;
    private LikeCommBean.DataBean likeinfo;
    private CrowdDetailsBean info;
    private Dialog mShareDialog=null;
    private ImageView imageback;
    /**
     * Fills a OnekeyShare request with title, text, image, link and site fields, turns off SSO
     * during authorization, then opens the share UI over this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("集卡通");
        oks.setTitleUrl("http://www.baidu.com");
        oks.setText("我是分享文本");
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        oks.setUrl("http://www.baidu.com");
        oks.setComment("我是测试评论文本");
        oks.setSite("集卡通");
        oks.setSiteUrl("http://www.baidu.com");

// 启动分享GUI
        oks.show(this);
    }
}
