/*
 * Full-screen pager of images. It takes a list of strings and a start position from the Intent,
 * builds one ShowDetailsFragment per string and opens the pager at the given position, with 0 as
 * the default.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Show.ShowDetailsFragment;
import com.je.zxl.collectioncartoon.adapter.ShowViewpagerAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImgDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ShowViewpagerAdapter adapter1;
    private List<Fragment> listf;
    private ShowDetailsFragment frag1;
    private ArrayList<String> list;
    private int selectPosition;
    private ViewPager show_vp;

    @Override
    protected int setContentView() {
        return R.layout.img_details_activiy;
    }
    @Override
    protected void initView() {
        show_vp = (ViewPager) findViewById(R.id.show_vp);
    }
    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = getIntent().getStringArrayListExtra("list");
        selectPosition = getIntent().getIntExtra("position" ,0);
        initEnvt();
    }

    /**
     * Each fragment gets its string through updataUI before the adapter exists, so the value is
     * set before the pager attaches the fragment.
     */
    private void initEnvt() {
        listf = new ArrayList<Fragment>();
        for (int i = 0; i < list.size(); i++) {
            frag1 = new ShowDetailsFragment();
            listf.add(frag1);
            frag1.updataUI(list.get(i));
        }
        adapter1 = new ShowViewpagerAdapter(getSupportFragmentManager(), listf);
        show_vp.setAdapter(adapter1);
        // ViewPager treats limits below 1 as 1, so one neighbouring page on each side is still
        // kept alive.
        show_vp.setOffscreenPageLimit(0);
        show_vp.setCurrentItem(selectPosition);
    }


    @Override
    protected void onMessageHandle(Object msg, Object data, String tag) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
}
