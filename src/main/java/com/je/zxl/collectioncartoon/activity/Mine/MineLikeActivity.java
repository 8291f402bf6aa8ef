/*
 * Hosts a two-page swipe screen for liked items, with a tab strip of two clickable rows above it
 * and a header edit toggle. initView binds the views, initViewListener attaches clicks, and
 * initData sets the header and first-tab icons, then builds the pager through setViewpage. Tapping
 * a tab row moves the pager, and the pager's page-selected callback restyles both rows, so tab
 * styling follows the pager however the page changed. The edit toggle drives animations on the
 * first page's fragment, which frag2 keeps a reference to.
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
import com.je.zxl.collectioncartoon.activity.fragment.Mine.CommodityFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.LikeStylistFragment;
import com.je.zxl.collectioncartoon.adapter.CommonFragmentAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineLikeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lile_commodity, lile_make; // 收藏的商品和制作
    private ViewPager like_vp; // fragment
    private TextView like_tv_commodity, like_tv_make; // 我收藏的商品和我制作制作的
    private ImageView like_img_make, like_img_commodity; // 我收藏的商品和我制作制作字体下面的图片
    /**
     * Fragments in pager order: index 0 is frag2 and index 1 is the CommodityFragment;
     * onPageSelected and onClick rely on these indexes.
     */
    private List<Fragment> lists;
    private TextView tv_edit;
    /**
     * Kept separately because onClick calls its animOpen and animClose directly.
     */
    private LikeStylistFragment frag2;
    /**
     * Flipped on each edit tap; it chooses the label shown next and which fragment animation runs.
     */
    private boolean isEditable = false; // 是否是编辑状态

    @Override
    protected int setContentView() {
        return R.layout.like_activiy;
    }

    @Override
    protected void initView() {
        lile_commodity = (LinearLayout) findViewById(R.id.lile_commodity);
        lile_make = (LinearLayout) findViewById(R.id.lile_make);
        like_vp = (ViewPager) findViewById(R.id.like_vp);
        like_tv_commodity = (TextView) findViewById(R.id.like_tv_commodity);
        like_tv_make = (TextView) findViewById(R.id.like_tv_make);
        like_img_make = (ImageView) findViewById(R.id.like_img_make);
        like_img_commodity = (ImageView) findViewById(R.id.like_img_commodity);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        lile_commodity.setOnClickListener(this);
        lile_make.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "我喜欢的", null, false);
        // Sets only the two icons to match page 0, the pager's starting page; onPageSelected does
        // not fire for that first page.
        like_img_commodity.setBackgroundResource(R.mipmap.me_order_design_btn_s);
        like_img_make.setBackgroundResource(R.mipmap.me_order_product_btn_n);
        setViewpage();
    }

    private void setViewpage() {
        lists = new ArrayList<Fragment>();
        // 创建 Fragment 并添加数据
        frag2 = new LikeStylistFragment();
        lists.add(frag2);
        lists.add(new CommodityFragment());


        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), lists);
        like_vp.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both fragments alive, so frag2 is not destroyed
        // while its animations may be triggered.
        like_vp.setOffscreenPageLimit(3); //  加载的最大数据界面
        like_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets all six views of both rows, so the styling never depends on which
                // page was shown before.
                switch (position) {
                    case 0:    // 商品
                        lile_commodity.setBackgroundResource(R.color.mine_like_tetle_bg_n);
                        like_tv_commodity.setTextColor(getResources().getColor(com.yongchun.library.R.color.white));
                        like_img_commodity.setBackgroundResource(R.mipmap.me_order_design_btn_s);
                        lile_make.setBackgroundResource(R.color.mine_like_tetle_bg_s);
                        like_tv_make.setTextColor(getResources().getColor(R.color.hint_color));
                        like_img_make.setBackgroundResource(R.mipmap.me_order_product_btn_n);
                        break;
                    case 1:  // 制作
                        lile_make.setBackgroundResource(R.color.mine_like_tetle_bg_n);
                        like_tv_make.setTextColor(getResources().getColor(com.yongchun.library.R.color.white));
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
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lile_commodity:  // 我收藏的
                // Passing false skips the smooth scroll; onPageSelected still fires and applies
                // the tab styling.
                like_vp.setCurrentItem(0, false);
                break;
            case R.id.lile_make:    // 我收藏的制作
                like_vp.setCurrentItem(1, false);
                break;
            case R.id.tv_edit:    // 编辑
                // The button stays disabled until the background thread below re-enables it, so
                // taps during the 800 ms window are ignored and cannot start a second animation.
                tv_edit.setEnabled(false);
                if (isEditable) {
                    tv_edit.setText("编辑");
                    isEditable = false;
                    frag2.animOpen();
                } else {
                    tv_edit.setText("完成");
                    isEditable = true;
                    frag2.animClose();
                }
                // Sleeps off the UI thread, then posts back with runOnUiThread because views may
                // only be touched on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_edit.setEnabled(true);
                            }
                        });
                    }
                }.start();

                break;
        }
    }

}
