/*
 * Shows the pre-selected products screen: a horizontal row of commodity-type tabs above a pager
 * with one PrimaryCommFragment per type. initView binds the views and calls setListener, which
 * registers a local broadcast receiver and the tab and reload click handlers; onDestroyView
 * unregisters that receiver. finishCreateView sets the title, starts the type request in
 * getCommInfo and attaches the tab adapter over the shared lists field. A successful response
 * refills lists, refreshes the tabs and calls initEnvt to rebuild the pages, so tab position and
 * page index line up one to one.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Product;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.activity.fragment.Make.PrimaryCommFragment;
import com.je.zxl.collectioncartoon.adapter.CommodityTypeAdapter;
import com.je.zxl.collectioncartoon.adapter.CommonFragmentAdapter;
import com.je.zxl.collectioncartoon.base.BaseFragment;
import com.je.zxl.collectioncartoon.bean.CommTypeBean2;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.FinishActivityBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.CustomizeViewPage;
import com.je.zxl.collectioncartoon.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预选商品Fragment
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener {

    private HorizontalListView horizontalListView;
    private TextView actionbar_tv_title;
    private RelativeLayout layout_nodata;
    private Button btn_reload;
    /**
     * Commodity types from the last successful response, shared by the tab adapter and initEnvt;
     * index i is both tab i and page i.
     */
    private List<CommTypeBean2.DataBean> lists = new ArrayList<>();
    private CommodityTypeAdapter commodityTypeAdapter;
    private CommonFragmentAdapter commonFragmentAdapter;
    private CustomizeViewPage primary_vp;
    private List<Fragment> listf;
    private String makeimg;
    private PrimaryCommFragment frag1;
    /**
     * 自定义完成广播接收器
     */
    private FinishActivityBroadcastReceiver finishActivityBroadcastReceiver = new FinishActivityBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("action_finish_activity".equals(action)) {
                final ArrayList<String> activityNames = intent.getStringArrayListExtra("key_intent_finish_activity_names");
                for (String activityName : activityNames) {
                    if (PrimaryCommodityActvity.class.getName().equals(activityName)) {
                    }
                }
            }
        }
    };
    /**
     * Kept so onDestroyView can unregister the receiver from the same manager it was registered
     * with.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public int getLayoutResId() {
        return R.layout.primary_actvity;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        horizontalListView = (HorizontalListView) view.findViewById(R.id.HorizontalListView);
        primary_vp = (CustomizeViewPage) view.findViewById(R.id.primary_vp);
        actionbar_tv_title = (TextView) view.findViewById(R.id.actionbar_tv_title);
        layout_nodata = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        setListener();
    }

    private void setListener() {
        // Registration happens during initView and is paired with the unregister in onDestroyView.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("action_finish_activity");
        localBroadcastManager.registerReceiver(finishActivityBroadcastReceiver, intentFilter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the pager and the highlighted tab in step, since both use the same
                // position.
                primary_vp.setCurrentItem(position);
                commodityTypeAdapter.setSelectedPosition(position);
                commodityTypeAdapter.notifyDataSetChanged();
            }
        });
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same type request after an error or a failed response has shown the
                // no-data layout.
                getCommInfo();
            }
        });
    }

    @Override
    public void finishCreateView() {
        // Records the screen-open event before the request starts.
        UmengClickUtils.addEventClck(getActivity(), UmengEventIdConfig.PRIMARY_PRODUCT);
        actionbar_tv_title.setText("预选商品");
        getCommInfo();
        commodityTypeAdapter = new CommodityTypeAdapter(getActivity(), lists);
        // Tab 0 starts highlighted, matching the pager's first page once pages exist.
        commodityTypeAdapter.setSelectedPosition(0);
        horizontalListView.setAdapter(commodityTypeAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Fetches commodity types with a GET carrying the shared headers, asking for the first page of
     * at most 10 entries ("p" is 1, "l" is 10).
     */
    private void getCommInfo() {
        String url = AppUtils.API_COMM_TYPE;
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(OkHttpUtils.getHeaders())
                .addParams("p", "1")
                .addParams("l", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure leaves any tabs already shown and just reveals the
                        // no-data layout with its reload button.
                        layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("TAG", "onResponse：complete" + response);
                        // The response can arrive after the fragment has been detached; without
                        // this return the code below would pass a null activity to the helper.
                        if (getActivity() == null) {
                            return;
                        }
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(getActivity())) {
                            layout_nodata.setVisibility(View.GONE);
                            CommTypeBean2 info = JsonUtils.getObject(response, CommTypeBean2.class);
                            Log.i("===", "onResponse: 最初数据");
                            // An empty or missing data list changes nothing here: the old tabs and
                            // pages stay and the no-data layout stays hidden.
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                // lists is cleared and refilled in place, keeping the same list
                                // object that was passed to commodityTypeAdapter in
                                // finishCreateView.
                                lists.clear();
                                for (CommTypeBean2.DataBean d : info.getData()) {
                                    lists.add(d);
                                }
                                commodityTypeAdapter.notifyDataSetChanged();
                                initEnvt();
                            }
                        } else {
                            // When the server reports failure, its message is shown as a toast and
                            // the reload layout becomes visible.
                            layout_nodata.setVisibility(View.VISIBLE);
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }


    /**
     * Builds a fresh page list and adapter from lists each time a response succeeds; for example
     * three types give three pages, each told its type id.
     */
    private void initEnvt() {
        Log.d("TAG", "initEnvt");
        listf = new ArrayList<Fragment>();
        for (int i = 0; i < lists.size(); i++) {
            // frag1 is overwritten on every pass, so after the loop it holds only the last page.
            frag1 = new PrimaryCommFragment();
            // The type id is handed over before the fragment is attached, so the page has it when
            // it is created.
            frag1.updataUI(lists.get(i).getId());
            listf.add(frag1);
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), listf);
        primary_vp.setAdapter(commonFragmentAdapter);
        primary_vp.setOffscreenPageLimit(0);
        primary_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * 销毁布局
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the receiver registered in setListener would keep a reference to this
        // fragment after its view is gone.
        localBroadcastManager.unregisterReceiver(finishActivityBroadcastReceiver);
    }


}
