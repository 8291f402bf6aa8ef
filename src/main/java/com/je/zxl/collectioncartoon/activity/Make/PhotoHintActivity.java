/*
 * Full-screen hint screen with a single OK image. Tapping the image stores FIRST_OPEN as 1 in
 * preferences and returns RESULT_OK with the launching intent before closing. Resume and pause are
 * reported to UmengClickUtils.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;

public class PhotoHintActivity extends FragmentActivity {
    @BindView(R.id.image_ok)
    ImageView imageOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_hint);
        ButterKnife.bind(this);


    }

    @OnClick(R.id.image_ok)
    public void onViewClicked() {
        PreferenceUtil.putInt("FIRST_OPEN", 1);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengClickUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengClickUtils.onPause(this);
    }
}
