/*
 * Shows one image from the "imageUrl" intent extra, loaded with Glide into a single ImageView, and
 * closes when that image is tapped. onResume and onPause forward to UmengClickUtils so the
 * screen's lifecycle is reported.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;

public class BrowsePictureActivity extends AppCompatActivity {
    ImageView matrixIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_picture);
        initView();
        initData();
    }

    private void initView(){
        matrixIv = (ImageView) findViewById(R.id.matrixIv);
    }

    private void initData(){
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Glide ties the load to this activity, so the request follows the activity's lifecycle.
        Glide.with(this).load(imageUrl).into(matrixIv);
        matrixIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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
