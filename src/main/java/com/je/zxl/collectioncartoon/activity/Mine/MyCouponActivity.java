/*
 * Shows the user's coupons on three swipeable pages under a strip of three tab labels, each with
 * an underline marker. The pages are coupon fragments for the unused, used and expired lists,
 * built once in initData and handed to a ViewPager through MyAdapter. Tapping a tab only moves the
 * pager. The pager's page-change listener then recolors the labels and underlines, so tapping and
 * swiping update the tabs the same way. The header's right image opens CouponUseExplainActivity.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.CouponListExpiredFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.CouponListHaveUseFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.CouponListNoUseFragment;
import com.je.zxl.collectioncartoon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.layout_two)
    LinearLayout layoutTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.layout_three)
    LinearLayout layoutThree;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Holds the three page fragments in tab order. Index 0, 1 and 2 must match the tab positions
     * used in onPageSelected and onViewClicked. MyAdapter reads this list directly, so it is
     * filled before setAdapter is called.
     */
    private List<Fragment> list;
    private MyAdapter myAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // A limit of 3 is more than the two neighbours any of the three pages can have. Once
        // created, every page stays alive, and switching tabs does not tear down and rebuild the
        // list fragments.
        vp.setOffscreenPageLimit(3);
        initTab();
    }

    /**
     * Sets the same look as case 0 of onPageSelected. The listener fires only when the selection
     * changes, so the first page would otherwise start without a highlight.
     */
    private void initTab() {
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        tvOne.setTextColor(Color.parseColor("#faa8ae"));
        tvTwo.setTextColor(Color.parseColor("#333333"));
        tvThree.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each case shows one underline and gives its label the highlight color, while the
                // other two get INVISIBLE and the default color. INVISIBLE keeps their layout
                // space, so the labels do not shift. A position outside 0 to 2 leaves the tabs
                // unchanged.
                switch (i) {
                    case 0:
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.INVISIBLE);
                        line3.setVisibility(View.INVISIBLE);
                        tvOne.setTextColor(Color.parseColor("#faa8ae"));
                        tvTwo.setTextColor(Color.parseColor("#333333"));
                        tvThree.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 1:
                        line1.setVisibility(View.INVISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.INVISIBLE);
                        tvOne.setTextColor(Color.parseColor("#333333"));
                        tvTwo.setTextColor(Color.parseColor("#faa8ae"));
                        tvThree.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 2:
                        line1.setVisibility(View.INVISIBLE);
                        line2.setVisibility(View.INVISIBLE);
                        line3.setVisibility(View.VISIBLE);
                        tvOne.setTextColor(Color.parseColor("#333333"));
                        tvTwo.setTextColor(Color.parseColor("#333333"));
                        tvThree.setTextColor(Color.parseColor("#faa8ae"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "优惠券", null, true);
        // The header's right image is reused as the entry to the coupon explanation screen. Its
        // clicks go to this activity's onClick.
        title_right_backImg.setImageResource(R.mipmap.coupon_instructions);
        title_right_backImg.setOnClickListener(this);
        list = new ArrayList<>();
        // Each newInstance argument equals the page index the fragment sits at.
        list.add(CouponListNoUseFragment.newInstance(0));
        list.add(CouponListHaveUseFragment.newInstance(1));
        list.add(CouponListExpiredFragment.newInstance(2));
        myAdapter = new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(myAdapter);


    }

    @Override
    protected void onMessageHandle(Object msg, Object msg1, String flag) {

    }


    @Override
    public void onClick(View v) {
        // Only the header's right image is handled here. Clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.title_right_backImg:
                Intent coupon = new Intent(MyCouponActivity.this, CouponUseExplainActivity.class);
                startActivity(coupon);
                break;


        }
    }

    /**
     * Only selects the page. The highlight comes from onPageSelected, and tapping the tab that is
     * already current changes nothing because it is already highlighted.
     */
    @OnClick({R.id.layout_one, R.id.layout_two, R.id.layout_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_one:
                vp.setCurrentItem(0);
                break;
            case R.id.layout_two:
                vp.setCurrentItem(1);
                break;
            case R.id.layout_three:
                vp.setCurrentItem(2);
                break;
        }
    }


    /**
     * Returns the prebuilt fragments from list instead of creating new ones in getItem.
     * FragmentPagerAdapter keeps each fragment in the FragmentManager once it has been added.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages if it is asked before initData has built the list.
            return list == null ? 0 : list.size();
        }
    }
}
