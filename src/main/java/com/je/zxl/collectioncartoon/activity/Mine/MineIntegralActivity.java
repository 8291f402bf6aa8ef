/*
 * Screen titled 我的积分 that shows the shared header over the show_details_activiy layout; it binds
 * no views, sets no listeners, loads no data, and its click switch has no cases.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.view.View;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;

/**
 * 我的积分
 */
public class MineIntegralActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int setContentView() {
        return R.layout.show_details_activiy;
    }

    @Override
    protected void initView() {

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
        setHeadViewData(true, "我的积分", null, false);

    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
