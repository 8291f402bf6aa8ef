/*
 * A two-page screen: a ViewPager holds MineParticipationFragment at index 0 and MineApplyFragment
 * at index 1, with two header tabs above it. A click on a tab jumps to its page. Whether the page
 * changes by a click or a swipe, onPageSelected restyles both tabs, so the headers always follow
 * the visible page.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.MineApplyFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.MineParticipationFragment;
import com.je.zxl.collectioncartoon.adapter.CommonFragmentAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineCrowdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lile_commodity, lile_make;
    private ViewPager like_vp;
    private TextView like_tv_commodity, like_tv_make;
    private ImageView like_img_commodity, like_img_make;
    private MineParticipationFragment frag1;
    private MineApplyFragment frag2;
    /**
     * Page order matters: index 0 is participation and index 1 is apply, and the tab switch in
     * onPageSelected and onClick uses these numbers.
     */
    private List<Fragment> lists;

    @Override
    protected int setContentView() {
        return R.layout.crowd_activiy;
    }

    @Override
    protected void initView() {
        lile_commodity = findViewById(R.id.lile_commodity);
        lile_make = findViewById(R.id.lile_make);
        like_vp = findViewById(R.id.like_vp);
        like_tv_commodity = findViewById(R.id.like_tv_commodity);
        like_tv_make = findViewById(R.id.like_tv_make);
        like_img_make = findViewById(R.id.like_img_make);
        like_img_commodity = findViewById(R.id.like_img_commodity);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        lile_commodity.setOnClickListener(this);
        lile_make.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我的众筹", null, false);
        // Sets the page-0 icons directly, so the headers look right before any page change has
        // happened.
        like_img_commodity.setBackgroundResource(R.mipmap.me_order_design_btn_s);
        like_img_make.setBackgroundResource(R.mipmap.me_order_product_btn_n);
        setViewpage();
    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String s) {

    }

    private void setViewpage() {
        lists = new ArrayList<>();
        frag1 = new MineParticipationFragment();
        frag2 = new MineApplyFragment();
        lists.add(frag1);
        lists.add(frag2);
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), lists);
        like_vp.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so neither fragment is torn down when the user
        // switches between them.
        like_vp.setOffscreenPageLimit(3);
        like_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        lile_commodity.setBackgroundResource(R.color.mine_like_tetle_bg_n);
                        like_tv_commodity.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
                        like_img_commodity.setBackgroundResource(R.mipmap.me_order_design_btn_s);
                        lile_make.setBackgroundResource(R.color.mine_like_tetle_bg_s);
                        like_tv_make.setTextColor(getResources().getColor(R.color.hint_color));
                        like_img_make.setBackgroundResource(R.mipmap.me_order_product_btn_n);
                        break;
                    case 1:
                        lile_make.setBackgroundResource(R.color.mine_like_tetle_bg_n);
                        like_tv_make.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
                        like_img_make.setBackgroundResource(R.mipmap.me_order_product_btn_s);
                        lile_commodity.setBackgroundResource(R.color.mine_like_tetle_bg_s);
                        like_tv_commodity.setTextColor(getResources().getColor(R.color.hint_color));
                        like_img_commodity.setBackgroundResource(R.mipmap.me_order_design_btn_n);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lile_commodity:
                // Passing false switches without a scroll animation; the page still changes, so
                // onPageSelected restyles the tabs.
                like_vp.setCurrentItem(0, false);
                break;
            case R.id.lile_make:
                like_vp.setCurrentItem(1, false);
                break;
        }
    }
}
