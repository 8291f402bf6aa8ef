/*
 * Shows the photos of one show as swipeable pages under a header titled with the product name. The
 * intent supplies the show id and name. initData sets the header and name label, then getPhoto
 * fetches the photo list. On a successful, non-empty reply, initEnvt builds one
 * ShowDetailsFragment per photo and hands them to the ViewPager. The parsed reply is kept in info,
 * which initEnvt reads, so initEnvt only runs after getPhoto has stored it.
 */
package com.je.zxl.collectioncartoon.activity.Show;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.fragment.Show.ShowDetailsFragment;
import com.je.zxl.collectioncartoon.adapter.ShowViewpagerAdapter;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.ShowPhotoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;


public class ShowDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ShowPhotoBean info;
    /**
     * Reassigned on every pass of the loop in initEnvt, so afterwards it refers only to the
     * fragment for the last photo.
     */
    private ShowDetailsFragment frag1;
    private List<Fragment> listf;
    private List<ImageView> frags;
    private ViewPager show_vp;
    private ShowViewpagerAdapter adapter1;
    private String id;
    private TextView tvName;

    private String endProductName;

    @Override
    protected int setContentView() {
        return R.layout.show_details_activiy;
    }

    @Override
    protected void initView() {
        show_vp = (ViewPager) findViewById(R.id.show_vp);
        tvName = (TextView) findViewById(R.id.tv_name);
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
        // Either extra may be absent and then reads as null; a null id is joined into the request
        // path as the text null.
        id = getIntent().getStringExtra("showId");
        endProductName = getIntent().getStringExtra("endProductName");
        setHeadViewData(true, endProductName, null, false);
        tvName.setText(endProductName);
        getPhoto();
    }

    private void getPhoto() {
        // For id "42" the request goes to API_SHOW + "/42/photo". The reply is first checked by
        // JsonResultHelper, whose message is toasted on failure, and only then parsed into
        // ShowPhotoBean.
        OkHttpUtils.get()
                .url(AppUtils.API_SHOW + "/" + id + "/photo")
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", "onResponse：complete" + s);
                        final JsonResultHelper rh = new JsonResultHelper(s);
                        if (rh.isSuccessful(ShowDetailsActivity.this)) {
                            info = JsonUtils.getObject(s, ShowPhotoBean.class);
                            // A missing or empty photo list leaves the pager without an adapter,
                            // so no pages appear.
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                initEnvt();
                            }
                        } else {
                            AppTools.toast(rh.getMessage());
                        }
                    }
                });
    }

    private void initEnvt() {

        listf = new ArrayList<>();
        // Pages follow the order of the photo list, so page n shows the image of entry n.
        for (int i = 0; i < info.getData().size(); i++) {
            frag1 = new ShowDetailsFragment();
            listf.add(frag1);
            frag1.updataUI(info.getData().get(i).getUrl_img());
        }
        adapter1 = new ShowViewpagerAdapter(getSupportFragmentManager(), listf);
        show_vp.setAdapter(adapter1);
        // ViewPager raises an offscreen limit below 1 to its default of 1, so the pages next to
        // the current one stay created.
        show_vp.setOffscreenPageLimit(0);
    }

    @Override
    protected void onMessageHandle(Object o, Object o1, String s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


}
