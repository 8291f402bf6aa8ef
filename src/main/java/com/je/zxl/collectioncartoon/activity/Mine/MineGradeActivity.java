/*
 * Lets the signed-in user score a designer with a seek bar and a written comment for one design
 * order, and posts both to the user's designscore endpoint. The designer's name and avatar URL,
 * the design order id and the designer id all arrive as Intent extras. The score field follows the
 * seek bar, starting at 5, and the image beside it is looked up by name as light_score_<n>. A
 * successful post returns RESULT_OK with no data to the caller and closes the screen.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MineGradeActivity extends BaseActivity implements View.OnClickListener {

    private BesselBorderHeadView besselBorderHeadView;
    private AppCompatSeekBar sb;
    private TextView tv_score;
    private ImageView iv_light_score;
    private Button add_site_btt;
    private int seekWidth = 100;
    private int seekHeight = 100;
    private Button bt_confirm;
    private EditText etComment;
    private TextView tv_designer_name;
    private String baseId;
    private String designerId;
    /**
     * Value sent as score. It starts at 5 and is updated on every seek-bar change.
     */
    private int score;
    private boolean isComment;

    @Override
    protected int setContentView() {
        return R.layout.mine_grade;
    }

    @Override
    protected void initView() {
        tv_designer_name = (TextView) findViewById(R.id.tv_designer_name);
        besselBorderHeadView = (BesselBorderHeadView) findViewById(R.id.bbHeadView);
        tv_score = (TextView) findViewById(R.id.tv_score);
        iv_light_score = (ImageView) findViewById(R.id.iv_light_score);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        sb = (AppCompatSeekBar) findViewById(R.id.sb);
        etComment = (EditText) findViewById(R.id.et_comment);

        tv_designer_name.setText(getIntent().getStringExtra("designerName"));
        // The avatar is loaded from the URL passed in designerHeadUrl into the bordered head view.
        SvgBitmapUtils.setBitmapImg(this, getIntent().getStringExtra("designerHeadUrl"),
                besselBorderHeadView);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        bt_confirm.setOnClickListener(this);
        // Progress is set before the listener is attached, so score and the label are filled in by
        // hand and the image keeps its layout default.
        sb.setProgress(5);
        score = sb.getProgress();
        tv_score.setText(String.valueOf(sb.getProgress()));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_score.setText(String.valueOf(progress));
                //图片最低按一分显示
                if (progress == 0) {
                    progress = 1;
                }
                // The resource is found by name at run time. getIdentifier returns 0 when no
                // mipmap with that name exists.
                iv_light_score.setImageResource(getResId("light_score_" + progress));
                score = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "评分", null, false);
        baseId = getIntent().getStringExtra("baseId");
        designerId = getIntent().getStringExtra("designerId");
        isComment = getIntent().getBooleanExtra("is_comment", false);

    }


    @Override
    protected void onMessageHandle(Object what, Object obj, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.bt_confirm:
                //提交对设计师的评分
                if (!(Utils.checkLogin(this))) {
                    markToDesigner(SharedInfo.getInstance().getUserInfoBean().getInfo().uid);
                }
                break;

        }
    }

    private int getResId(String resName) {
        return this.getResources().getIdentifier(resName, "mipmap", this.getPackageName());
    }

    private void markToDesigner(String uid) {
        String comment = etComment.getText().toString().trim();
        // An empty or whitespace-only comment blocks the submit with a toast, so a score alone is
        // never posted.
        if (TextUtils.isEmpty(comment)) {
            AppTools.toast("请输入评论");
        } else {
            String url = AppConfig.URL + "/v1/0/user/" + uid + "/designscore";
            Map<String, String> params = new HashMap<>();
            params.put("design_order_id", baseId);
            params.put("designer_id", designerId);
            params.put("score", String.valueOf(score));
            params.put("comment", comment);
            // Form POST with the order id, designer id, score and comment. A failed result shows
            // the server message and keeps the screen open, and a network error is only logged.
            OkHttpUtils.post().url(url).headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("", e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("", "markToDesigner=" + response);
                    JsonResultHelper helper = new JsonResultHelper(response);
                    if (helper.isSuccessful(MineGradeActivity.this)) {
                        AppTools.toast("评价成功！");
                        setResult(RESULT_OK, null);
                        finish();
                    } else {
                        AppTools.toast(helper.getMessage());
                    }
                }
            });
        }

    }


}
