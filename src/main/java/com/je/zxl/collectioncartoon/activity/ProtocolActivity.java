/*
 * Displays the user agreement screen: it supplies the layout and sets the header title in
 * initData, and it binds no views and handles no listeners or messages.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    @Override
    protected int setContentView() {
        return R.layout.activity_protocol;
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
        setHeadViewData(true,"用户协议",null,false);
    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String bm) {

    }
}
