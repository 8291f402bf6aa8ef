/*
 * Customer-service screen with a header and one button; tapping the button builds a consult source
 * and opens the Unicorn chat activity. initView must find the button before initViewListener
 * attaches the listener, since that call dereferences the field.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 客服中心: the online service button opens the Unicorn customer-service chat.
 */
public class CallCenterActivity extends BaseActivity implements View.OnClickListener {
    private View onlineService;

    @Override
    protected int setContentView() {
        return R.layout.activity_call_center;
    }

    @Override
    protected void initView() {
        onlineService = findViewById(R.id.call_center_online);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        onlineService.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "客服中心", null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_center_online:
                onlineService();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat the same way OrderOtherStateActivity does.
     */
    private void onlineService() {
        String title = "集卡通";
        String sourceUrl = "https://www.shop.example";
        // The consult source carries the source URL, the title shown in the chat and a fixed
        // custom-information string; the same title also names the chat screen.
        ConsultSource source = new ConsultSource(sourceUrl, title, "custom information string");
        Unicorn.openServiceActivity(this, title, source);
    }

    /**
     * The screen handles no messages, so the body is empty.
     */
    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }
}
