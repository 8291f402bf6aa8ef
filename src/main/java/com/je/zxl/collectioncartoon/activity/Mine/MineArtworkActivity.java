/*
 * Shows the logged-in user's finished-artwork posts ("成品秀") in a two-column staggered grid.
 * initData sends a single GET request, and the response callback replaces lists and calls
 * initEvent. initEvent switches between the grid and the empty placeholder, then installs a new
 * adapter. Tapping an item opens MineArtworkPhotoActivity for a result with request code 2004.
 * When that screen returns RESULT_OK, the picture count of the returned item is updated in place
 * and only that cell is redrawn.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.adapter.Staggere_RecyclerViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MineArtworkBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*

 ** 成品秀
 */
public class MineArtworkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Latest parsed response; item clicks read ids and image urls from its data, which is the same
     * list object that lists points to.
     */
    private MineArtworkBean info;
    /**
     * Starts empty and is replaced by the response's data list, so onActivityResult edits the same
     * items the adapter shows.
     */
    private List<MineArtworkBean.DataBean> lists=new ArrayList<>();
    private RecyclerView produc_ryc;

    private Staggere_RecyclerViewAdapter mStaggeredHomeAdapter;
    private String user_id;
    private LinearLayout cutom_no_view;

    @Override
    protected int setContentView() {
        return R.layout.artwork_activiy;
    }

    @Override
    protected void initView() {
        // Looked up here once; initEvent relies on both views being set before the response
        // arrives.
        produc_ryc = (RecyclerView) findViewById(R.id.product_recyclerview);
        cutom_no_view = (LinearLayout) findViewById(R.id.cutom_no_view);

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
        setHeadViewData(true, "成品秀", null, false);
        // The request is sent only when Utils.checkLogin returns false; otherwise nothing is
        // loaded and the grid never gets an adapter.
        if (!Utils.checkLogin(this)) {
            user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
            // Sends "1" as p and "1000" as l in a single request; no further pages are requested
            // anywhere in this class.
            queryAllEndProductShow(user_id,"1","1000");

        }
    }

    @Override
    protected void onMessageHandle(Object message, Object result, String identifier) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * 查看成品秀
     * @param userid
     * @param p
     */
    private void queryAllEndProductShow(String userid, String p, String l) {
        // The URL is AppUtils.API_ID_USER followed by the user id and "/myshow", and the request
        // carries the shared headers from OkHttpUtils.
        GetBuilder getBuilder = OkHttpUtils.get().url(AppUtils.API_ID_USER + userid + "/myshow");
        getBuilder.headers(OkHttpUtils.getHeaders());
        getBuilder.addParams("p", p);
        getBuilder.addParams("l", l);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineArtworkActivity.this)) {
                    info = JsonUtils.getObject(response, MineArtworkBean.class);
                    // initEvent runs only for a non-empty list whose first item is non-null, so an
                    // empty result never reaches the visibility switch below.
                    if(info.getData() != null && !info.getData().isEmpty() && info.getData().get(0) != null){
                        lists=info.getData();
                        initEvent();
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }


    private void initEvent() {
        // A non-empty list shows the grid and hides the placeholder; an empty or null list does
        // the reverse.
        if (lists != null) {
            if (!lists.isEmpty()) {
                cutom_no_view.setVisibility(View.GONE);
                produc_ryc.setVisibility(View.VISIBLE);
            } else {
                cutom_no_view.setVisibility(View.VISIBLE);
                produc_ryc.setVisibility(View.GONE);
            }
        } else {
            cutom_no_view.setVisibility(View.VISIBLE);
            produc_ryc.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, so a repeated response replaces the previous one
        // rather than appending to it.
        mStaggeredHomeAdapter = new Staggere_RecyclerViewAdapter(this, lists);
        // Two columns laid out vertically, letting items of different heights stagger.
        produc_ryc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        produc_ryc.setAdapter(mStaggeredHomeAdapter);
        mStaggeredHomeAdapter.setOnItemClickLitener(new Staggere_RecyclerViewAdapter.OnItemClickLitener() {
                                                        @Override
                                                        public void onItemClick(View view, int position) {
                                                            Intent intent =new Intent(MineArtworkActivity.this, MineArtworkPhotoActivity.class);
                                                            Bundle bundle=new Bundle();
                                                            bundle.putString("id",info.getData().get(position).getId());
                                                            bundle.putString("img_url",info.getData().get(position).getOld_img());
                                                            // The position travels to the photo screen and comes
                                                            // back in the result, so onActivityResult can find
                                                            // which item to update.
                                                            bundle.putInt("END_PRODUCT_SHOW_ITEM_POS",position);
                                                            intent.putExtras(bundle);
                                                            startActivityForResult(intent,2004);
                                                        }

                                                        @Override
                                                        public void onItemLongClick(View view, int position) {
                                                        }
                                                    }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press, leave the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2004:
                    //成品秀
                    int itemPos = data.getIntExtra("END_PRODUCT_SHOW_ITEM_POS", -1);
                    // The returned count defaults to 0 when absent, is stored as a string in the
                    // item, and notifyItemChanged redraws only that cell.
                    int picNum = data.getIntExtra("PIC_NUM", 0);
                    lists.get(itemPos).setCount_img(String.valueOf(picNum));
                    mStaggeredHomeAdapter.notifyItemChanged(itemPos);
                    break;
            }
        }
    }
}
