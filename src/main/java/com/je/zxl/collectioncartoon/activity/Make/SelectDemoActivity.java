/*
 * Shows a product's sample images in a pager with a row of dot indicators, then lets a logged-in
 * user pick one photo and hands it, with the product, to PrimaryDescribeActvity. The product
 * arrives as the serializable "product" extra, and its more_img list drives both the pager adapter
 * and the number of dots. Page changes recolour the dots through setImageBackground. A tap on
 * layout_make opens LoginActivity when no uid is stored; otherwise it builds a gallery config and
 * opens the picker through PermissionCheckUtil.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.adapter.MyVpAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.cache.GlideImageLoader;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.PermissionCheckUtil;
import com.je.zxl.collectioncartoon.utils.PictureUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class SelectDemoActivity extends BaseActivity {

    private LinearLayout layout_make;
    private ViewPager viewPager;
    private LinearLayout ll_tips;
    private static final String TAG = "SelectDemoActivity";
    /**
     * Kept as a field so onActivityResult can reopen the gallery with the same settings built in
     * OpenCamera; it is null until the first tap on layout_make.
     */
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private MyVpAdapter myVpAdapter;
    /**
     * Product read from the "product" extra in initView and later forwarded unchanged to the next
     * screen.
     */
    private CommOrderBean.DataBean dataBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_select_demo;
    }

    @Override
    protected void initView() {
        layout_make = (LinearLayout) findViewById(R.id.layout_make);
        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //计算viewPager的宽度与高度
        int sh = DisplayUtil.getScreenHeight(this);
        // Height is the screen height minus 126dp and the status bar, and width is a fixed
        // fraction of it; for example h = 1000 px gives w = (int) 626.26 = 626.
        int h = sh - DisplayUtil.dip2px(this, 126) - DisplayUtil.getStatusBarHeight(this);
        int w = (int) (h * 0.6262626f);
        Log.i("===", "initView:sh " + sh);
        Log.i("===", "initView:w " + w);
        Log.i("===", "initView:h " + h);
        Log.i("===", "initView:状态栏高  " + DisplayUtil.getStatusBarHeight(this));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        param.addRule(RelativeLayout.BELOW, R.id.comm_back);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.setMargins(0, DisplayUtil.dip2px(this, 10), 0, 0);
        // Requires a "product" extra whose more_img list is non-null; the pager's current item is
        // 0 here because no adapter is set yet, so the first dot starts highlighted.
        dataBean = (CommOrderBean.DataBean)getIntent().getSerializableExtra("product");
        initTips(dataBean.getMore_img().size(), viewPager.getCurrentItem());
        myVpAdapter = new MyVpAdapter(this, dataBean.getMore_img());
        viewPager.setAdapter(myVpAdapter);
    }

    /**
     * Rebuilds the dot row by clearing old dots, hiding the row for zero or one image, and
     * otherwise adding one 10x10 dot per image, pink at position and grey elsewhere; for 3 images
     * and position 0 it adds pink, grey, grey.
     */
    private void initTips(int totalTip, int position) {
        if (ll_tips.getChildCount() != 0) {
            ll_tips.removeAllViews();
        }
        if (totalTip<=1){
            ll_tips.setVisibility(View.GONE);
        }else {
            ll_tips.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalTip; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new WindowManager.LayoutParams(10, 10));
                //判断是否选中
                if (i == position) {
                    imageView.setImageResource(R.drawable.icon_point_pink);
                } else {
                    imageView.setImageResource(R.drawable.icon_point_999);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                ll_tips.addView(imageView, layoutParams);
            }
        }

    }

    /**
     * Recolours the existing dots in place without recreating them; an index outside the child
     * range leaves every dot grey.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < ll_tips.getChildCount(); i++) {
            if (i == selectItems) {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_pink);
            } else {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_999);
            }
        }
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        layout_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickUtils.addEventClck(SelectDemoActivity.this, UmengEventIdConfig.ADD_DESCRIBE);
                // An empty stored uid means no login, so the login screen opens instead of the
                // picker, and the picker is not opened afterwards.
                if (TextUtils.isEmpty(PreferenceUtil.getString("uid"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    //图册拾取
                    OpenCamera();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The empty-list guard keeps the modulo below from dividing by zero; position %
                // size maps a page onto a dot, e.g. position 4 with 3 images selects dot 1.
                if (dataBean!=null&&dataBean.getMore_img()!=null&&!dataBean.getMore_img().isEmpty()) {
                    setImageBackground(position % dataBean.getMore_img().size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "商品详情", null, false);

    }

    @Override
    protected void onMessageHandle(Object obj, Object obj2, String what) {

    }

    /**
     * 图册拾取器
     */
    private void OpenCamera() {
        // The callback is rebuilt on each tap and stored so that this same instance goes into
        // galleryConfig.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.e("TAG", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only when PictureUtils accepts the picked list is the first path sent on as
                // "origin" with the product, and this screen then finishes so Back skips it;
                // otherwise a toast says only PNG and JPEG images are supported.
                if (PictureUtils.getPictureType(photoList)){
                    Intent intent = new Intent(mContext, PrimaryDescribeActvity.class);
                    intent.putExtra("origin",photoList.get(0));
                    intent.putExtra("product",dataBean);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(SelectDemoActivity.this, "只支持PNG与JPEG格式图片！", Toast.LENGTH_LONG)
                            .show();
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
        // Configures single-image selection with the camera entry shown and no cropping; the
        // provider authority and file path are passed to the gallery library as given.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.jalvador.cartooncollector.fileprovider")
                .multiSelect(true, 1)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/jkt/Pictures")
                .build();
        // Opening is delegated to PermissionCheckUtil, which also receives the permission results
        // in onRequestPermissionsResult.
        PermissionCheckUtil.openGallery(this, galleryConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionCheckUtil can act on the permission request it started.
        PermissionCheckUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 1 the gallery is reopened with the stored config, which
        // relies on OpenCamera having already set galleryConfig.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                    break;
                default:
                    break;
            }
        }
    }
}
