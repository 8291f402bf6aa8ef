/*
 * Shows a static page: the activity_coupon_use_explain layout under a visible header titled "使用说明"
 * (usage instructions), with no views, listeners or message handling of its own beyond what
 * BaseActivity provides.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;

public class CouponUseExplainActivity extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_coupon_use_explain;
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
    protected void initData(Bundle bundle) {
            setHeadViewData(true,"使用说明",null,false);
    }

    @Override
    protected void onMessageHandle(Object obj, Object obj1, String errString) {

    }
}
