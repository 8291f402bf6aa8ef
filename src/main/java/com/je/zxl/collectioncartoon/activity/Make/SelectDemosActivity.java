/*
 * Displays a product's sample images as fragment pages with a custom page transformer and a dot
 * row, and its button forwards the incoming image path and the product to PrimaryDescribeActvity.
 * initData reads the "origin" and "product" extras, creates one SelectDemosFragment per image and
 * sets a FragmentStatePagerAdapter over them. It relies on initView having already found viewPager
 * and ll_tips. On page selection the dots are recoloured, white for the current page and pink for
 * the rest.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Make.SelectDemosFragment;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.view.CustPagerTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览商品示例图，点击按钮进入描述界面
 */

public class SelectDemosActivity extends BaseActivity {


    private Button btn;
    private ViewPager viewPager;
    /**
     * Holds one pre-created fragment per image, indexed by page position; getItem hands back these
     * same instances instead of creating new ones.
     */
    private List<SelectDemosFragment> fragments = new ArrayList<>();
    private CommOrderBean.DataBean dataBean;
    private LinearLayout ll_tips;
    /**
     * Path received as "origin", forwarded unchanged when the button is tapped.
     */
    private String makeimg;

    @Override
    protected int setContentView() {
        return R.layout.activity_select_demos;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));
        btn = (Button) findViewById(R.id.btn);
        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips recolouring when there is no image list, which also keeps the modulo from
                // dividing by zero.
                if (dataBean != null && dataBean.getMore_img() != null && !dataBean.getMore_img().isEmpty()) {
                    setImageBackground(position % dataBean.getMore_img().size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PrimaryDescribeActvity.class);
                intent.putExtra("origin", makeimg);
                intent.putExtra("product", dataBean);
                // This screen is not finished, so it stays on the back stack beneath the
                // description screen.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        makeimg = getIntent().getStringExtra("origin");
        dataBean = (CommOrderBean.DataBean) getIntent().getSerializableExtra("product");
        // With no product or an empty image list, neither the adapter nor the dots are set and the
        // pager stays empty.
        if (dataBean != null && !dataBean.getMore_img().isEmpty()) {
            for (int i = 0; i < dataBean.getMore_img().size(); i++) {
                fragments.add(new SelectDemosFragment());
            }
            viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    SelectDemosFragment selectDemosFragment = fragments.get(position);
                    // bindData runs on every getItem call, so a page the adapter rebuilds gets its
                    // image bound again.
                    selectDemosFragment.bindData(dataBean.getMore_img().get(position));
                    return selectDemosFragment;
                }

                @Override
                public int getCount() {
                    // The page count equals both the image count and the fragment count, so
                    // position always indexes a fragment that exists.
                    return dataBean.getMore_img().size();
                }
            });

            initTips(dataBean, viewPager.getCurrentItem());
        }
    }

    /**
     * The row is never hidden here, so even a single image gets a dot; the selected dot is white
     * and the rest pink, the same colours setImageBackground uses.
     */
    private void initTips(CommOrderBean.DataBean dataBean, int position) {
        if (ll_tips.getChildCount() != 0) {
            ll_tips.removeAllViews();
        }
        for (int i = 0; i < dataBean.getMore_img().size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new WindowManager.LayoutParams(10, 10));
            //判断是否选中
            if (i == position) {
                imageView.setImageResource(R.drawable.icon_point_white);
            } else {
                imageView.setImageResource(R.drawable.icon_point_pink);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            ll_tips.addView(imageView, layoutParams);
        }
    }

    /**
     * Uses the same white-for-selected, pink-for-others scheme as initTips, so dots built there
     * and recoloured here stay consistent.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < ll_tips.getChildCount(); i++) {
            if (i == selectItems) {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_white);
            } else {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_pink);
            }
        }
    }

    @Override
    protected void onMessageHandle(Object obj, Object obj2, String what) {

    }
}
