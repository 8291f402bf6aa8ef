/*
 * Text entry screen shared by the feedback and rating rows. Its header title comes from the
 * caller's "title" extra. The submit button checks only that some text was entered, showing a
 * toast when it is empty, and otherwise finishes the activity.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.ta.utdid2.android.utils.StringUtils;

public class MineSettingPingjiaActivity extends BaseActivity implements View.OnClickListener{

    private Button btn;
    private EditText editText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_pingjia_bt:
                // The null checks cover the views before initView has bound them. Empty input
                // returns early with a toast and leaves the screen open.
                if(editText == null || editText.getText() == null ||  StringUtils.isEmpty(editText.getText().toString())){
                    AppTools.toast("请输具体内容。");
                    return;
                }

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.setting_pingjia_activiy;
    }

    @Override
    protected void initView() {
        btn = (Button) findViewById(R.id.setting_pingjia_bt);
        editText = (EditText) findViewById(R.id.pingjia_edit_text);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the caller omits the "title" extra, null is passed on to the header unchanged.
        String title=getIntent().getStringExtra("title");
        setHeadViewData(true,title,null,false);
    }

    @Override
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }

}
