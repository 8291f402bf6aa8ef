/*
 * Shows one design work passed in through the launching Intent: designer and user avatars,
 * verification badge, product type, craft and material, title, intro, and a vertical stack of
 * images loaded from the work's URLs. initData reads the serialized entity once into dataBean, and
 * the avatar tap and the share and report actions read it later. Scrolling drives the bottom bar:
 * leaving the top slides it down by its own height, and returning to the top slides it back. The
 * isShow and isHide flags stop one slide from starting while another runs. The more button opens a
 * popup whose choice comes back through Onview, and a gallery picker path hands a chosen picture
 * to the commodity screen.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.DesignordersBean;
import com.je.zxl.collectioncartoon.cache.GlideImageLoader;
import com.je.zxl.collectioncartoon.utils.PermissionCheckUtil;
import com.je.zxl.collectioncartoon.utils.PictureUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.CustomScrollView;
import com.je.zxl.collectioncartoon.view.Popuowind;
import com.je.zxl.collectioncartoon.view.SpacingTextView;
import com.je.zxl.collectioncartoon.view.dialog.ReportDialog;
import com.je.zxl.collectioncartoon.view.dialog.ShareDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

/**
 * 作品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, Popuowind.popupwindListener{
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    private ShareDialog mShareDialog = null;//分享对话框
    private ReportDialog reportDialog = null;//举报对话框
    /**
     * Kept in a field so onActivityResult can reopen the picker with the same settings that
     * OpenCamera built.
     */
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private LinearLayout crowd_ll_img;
    private TextView prodctdetails_tv_texture;
    private TextView prodctdetails_tv_craft;
    private TextView prodctdetails_tv_design_name;
    private TextView prodctdetails_tv_intro;
    private TextView prodctdetails_tv_title;
    private TextView prodctdetails_tv_type;
    private Button btn;
    private ImageView comm_back;
    private BesselBorderHeadView iv_left, iv_right;
    /**
     * Set once in initData from the "data" extra and afterwards only read, by setImage, the
     * designer avatar tap and Onview.
     */
    private DesignordersBean.DataEntity dataBean;
    private SpacingTextView product_title;
    private ImageView product_img_more;
    private CustomScrollView scrollView;
    /**
     * Both flags start true while the bar sits in place. Each animation clears its own gate flag
     * at once and sets the other flag only when it ends, so during a 500 ms slide both are false
     * and scroll events start nothing new.
     */
    private boolean isShow = true;
    private boolean isHide = true;
    private RelativeLayout rl_bottom_content;
    private RelativeLayout layout_nodata;
    private Button btn_reload;
    private ImageView id_success_icon;//设计师认证图标

    @Override
    protected int setContentView() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initView() {
        setView();
    }

    /**
     * initViewListener and initData dereference these fields, so they rely on this binding having
     * run first.
     */
    private void setView() {
        scrollView = findViewById(R.id.scrollView);
        crowd_ll_img = findViewById(R.id.crowd_ll_img);
        prodctdetails_tv_texture = findViewById(R.id.prodctdetails_tv_texture);
        prodctdetails_tv_craft = findViewById(R.id.prodctdetails_tv_craft);
        prodctdetails_tv_design_name = findViewById(R.id.prodctdetails_tv_design_name);
        prodctdetails_tv_intro = findViewById(R.id.prodctdetails_tv_intro);
        prodctdetails_tv_title = findViewById(R.id.prodctdetails_tv_title);
        prodctdetails_tv_type = findViewById(R.id.prodctdetails_tv_type);
        rl_bottom_content = findViewById(R.id.rl_bottom_content);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        btn = findViewById(R.id.btn);
        product_img_more = findViewById(R.id.product_img_more);
        comm_back = findViewById(R.id.comm_back);
        product_title = findViewById(R.id.product_title);
        layout_nodata = findViewById(R.id.layout_nodata);
        btn_reload = findViewById(R.id.btn_reload);
        id_success_icon = findViewById(R.id.id_success_icon);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        comm_back.setOnClickListener(this);
        btn.setOnClickListener(this);
        product_img_more.setOnClickListener(this);
        btn_reload.setOnClickListener(this);
        // Worked case for a bar 150 px tall: scrolling to y=120 with isShow true hides the bar
        // (translationY 0 to 150). Further scrolls are ignored until it is hidden. Scrolling back
        // to y=0 with isHide true brings it back (150 to 0).
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void scrollChange(int l, int t, int oldl, int oldt) {
                Log.i("===", "scrollChange:里面 " + scrollView.getScrollY());
                // At the very top the bar returns, but only once the previous hide has finished.
                if (scrollView.getScrollY() == 0) {
                    if (isHide)
                        visibilityAnimation();
                } else if (scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom() == scrollView.getChildAt(0).getHeight()) {
                    // This branch is the exact bottom, where scrollY plus the height inside the
                    // padding equals the child's height, e.g. a 1000 px viewport over 3000 px of
                    // content gives 2000. It hides the bar exactly like any other non-zero
                    // position.
                    if (isShow)
                        goneAnimation();
                } else {
                    if (isShow)
                        goneAnimation();
                }
            }
        });

        //点击设计师头像进入设计师详情
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a designer there is no uid to open, so the tap does nothing.
                if (dataBean.getDesigner() == null) {
                    return;
                }
                // The designer screen gets the uid under "id" plus face and nickname, so it can
                // draw its header from these extras.
                Intent intent = new Intent(mContext, DesignInfoActivity.class);
                intent.putExtra("id", dataBean.getDesigner().getUid());
                intent.putExtra("user_face",dataBean.getDesigner().getUser_face());
                intent.putExtra("name",dataBean.getDesigner().getNickname());
                ProductDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 属性动画显示
     */
    private void visibilityAnimation() {
        isHide = false;
        // Starts from wherever translationY currently is, so the end value is always 0, the bar's
        // laid-out position.
        ObjectAnimator oa = ObjectAnimator.ofFloat(
                rl_bottom_content,
                "translationY",
                rl_bottom_content.getTranslationY(),
                0);
        oa.setDuration(500);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Only now can goneAnimation run again; it stays blocked for the whole slide in.
                isShow = true;
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 属性动画隐藏
     */
    private void goneAnimation() {
        isShow = false;
        // Slides down by exactly the bar's measured height, e.g. a 150 px bar ends at translationY
        // 150, fully below its laid-out position.
        ObjectAnimator oa = ObjectAnimator.ofFloat(
                rl_bottom_content,
                "translationY",
                rl_bottom_content.getTranslationY(),
                rl_bottom_content.getHeight());
        oa.setDuration(500);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Reopens the gate for visibilityAnimation only once the bar is fully out of view.
                isHide = true;
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the extra is missing, nothing below runs and every view keeps its layout defaults.
        dataBean = (DesignordersBean.DataEntity) getIntent().getSerializableExtra("data");
        if (dataBean != null) {
            //设计师：
            if (dataBean.getDesigner() != null) {
                // The designer avatar, badge and name are only touched when a designer object is
                // present.
                SvgBitmapUtils.setBitmapImg(this, dataBean.getDesigner().getUser_face(), iv_right);//头像
                /** 是否认证 */
                if (dataBean.getDesigner().getIs_verify()==1){
                    // Only a verify value of exactly 1 shows the badge; any other value hides it.
                    id_success_icon.setVisibility(View.VISIBLE);
                }else {
                    id_success_icon.setVisibility(View.GONE);
                }
                // Each text field is either filled or explicitly cleared, so no placeholder text
                // from the layout remains.
                if (!TextUtils.isEmpty(dataBean.getDesigner().getNickname())) prodctdetails_tv_design_name.setText(dataBean.getDesigner().getNickname());else prodctdetails_tv_design_name.setText("");//名字
            }
            //产品：
            if (dataBean.getProduct() != null) {
                if (dataBean.getProduct().getName() != null) {
                    // Spacing is applied before the text; when the name is null the title view is
                    // left as laid out.
                    product_title.setSpacing(20);
                    product_title.setText(dataBean.getProduct().getName());
                }
                /** 产品信息 */
                if (dataBean.getProduct().getType() != null && !TextUtils.isEmpty(dataBean.getProduct().getType().getName())) prodctdetails_tv_type.setText(dataBean.getProduct().getType().getName());else prodctdetails_tv_type.setText("");//模式
                if (!TextUtils.isEmpty(dataBean.getProduct().getTechnics())) prodctdetails_tv_craft.setText(dataBean.getProduct().getTechnics());else prodctdetails_tv_craft.setText("");//工艺
                if (!TextUtils.isEmpty(dataBean.getProduct().getMaterial())) prodctdetails_tv_texture.setText(dataBean.getProduct().getMaterial());else prodctdetails_tv_texture.setText("");//材质
            }
            // An empty user face URL skips loading, so iv_left keeps whatever the layout gives it.
            if (dataBean.getUser() != null && !TextUtils.isEmpty(dataBean.getUser().getUser_face())) {
                SvgBitmapUtils.setBitmapImg(this, dataBean.getUser().getUser_face(), iv_left);//头像
            }
            if (!TextUtils.isEmpty(dataBean.getTitle())) prodctdetails_tv_title.setText(dataBean.getTitle());else prodctdetails_tv_title.setText("");//标题
            if (!TextUtils.isEmpty(dataBean.getIntro())) prodctdetails_tv_intro.setText(dataBean.getIntro());else prodctdetails_tv_intro.setText("");//简介
            // Called only inside the non-null branch because setImage reads dataBean without its
            // own check.
            setImage();
        }
    }

    private void setImage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int heightPixels = dm.heightPixels;
        if (dataBean.getUrls() != null && !dataBean.getUrls().isEmpty()) {
            // Adds one full-width ImageView per URL in list order, with height taken from the
            // image. Every image except the last gets a 20 px bottom gap, e.g. with three URLs
            // indexes 0 and 1 get margins and index 2 none.
            for (int i = 0; i < dataBean.getUrls().size(); i++) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != dataBean.getUrls().size()-1){
                    params.bottomMargin=20;
                }
                img.setLayoutParams(params);
               // Glide is bound to this activity, so loads follow its lifecycle.
               Glide.with(this).load(dataBean.getUrls().get(i)).into(img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                crowd_ll_img.addView(img);
            }
        }
    }

    @Override
    protected void onMessageHandle(Object msg, Object args, String error) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Broadcasts action "home_select_position" with position 1 inside the app process
            // through LocalBroadcastManager, then closes this screen.
            case R.id.btn:
                //设计
                UmengClickUtils.addEventClck(this, UmengEventIdConfig.DETAILS_DESIGN);
                Intent intent = new Intent("home_select_position");
                intent.putExtra("position", 1);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
            case R.id.comm_back:
                finish();
                break;
            case R.id.product_img_more:
                //更多
                Popuowind morePopWindow = new Popuowind(this);
                // A new popup is built on every tap, anchored to the more button, with this
                // activity as listener so the chosen row arrives in Onview.
                morePopWindow.showPopupWindow(product_img_more, this);
                break;
        }
    }

    private void OpenCamera() {
        // Only onSuccess acts; the other callbacks just log.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.e("TAG", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only when PictureUtils accepts the picked list is the first path forwarded under
                // "makeImg"; with multiSelect capped at 1 that is the single chosen picture.
                if (PictureUtils.getPictureType(photoList)) {
                    Intent intent = new Intent(ProductDetailActivity.this, PrimaryCommodityActvity.class);
                    intent.putExtra("makeImg", photoList.get(0));
                    startActivity(intent);
                } else {
                    Toast.makeText(ProductDetailActivity.this, "只支持PNG与JPEG格式图片！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.e("TAG", "onError: 出错");
            }
        };
        // Multi-select is limited to one picture, and the camera button is shown in the picker.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架（必填）
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                .provider("com.jalvador.cartooncollector.fileprovider")   // provider(必填)
                .multiSelect(true, 1)                   // 多选时的最大数量（不填写或者单选不会启用）
                .crop(false)                             // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数， 默认裁剪比例 1:1
                .isShowCamera(true)                     // 是否现实相机按钮
                .filePath("/jkt/Pictures")          // 图片存放路径
                .build();
        // Permission results for this request come back through onRequestPermissionsResult, which
        // passes them on to PermissionCheckUtil.
        PermissionCheckUtil.openGallery(this, galleryConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to PermissionCheckUtil after the framework handling, so
        // the gallery request can continue there.
        PermissionCheckUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 with RESULT_OK reopens the gallery using the stored
                // galleryConfig; other codes and results are ignored.
                case 1:
                    //重新打开图库
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                    break;
            }
        }
    }

    @Override
    public void Onview(int id) {
        switch (id) {
            case R.id.more_share_layout:
                // The share dialog is created on first use and reused, but its parameters are set
                // again on every tap.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this);
                }
                // The first image URL is shared, or null when the work has no images.
                String shareImage = dataBean.getUrls() != null && !dataBean.getUrls().isEmpty() ? dataBean.getUrls().get(0) : null;
                mShareDialog.setShareParams(dataBean.getTitle(), dataBean.getIntro(),
                        shareImage, dataBean.getShare_url());
                mShareDialog.show();
                break;
            case R.id.more_report_layout:
                // The report dialog is created once, and the product id goes into its arguments
                // only at creation. Later taps reuse that instance and its id.
                if (reportDialog == null) {
                    reportDialog = new ReportDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getProduct_id());
                    reportDialog.setArguments(bundle);
                }
                // The tag "ReportDialog" names this fragment in the support fragment manager.
                reportDialog.show(getSupportFragmentManager(), "ReportDialog");
                break;
        }


    }
}
