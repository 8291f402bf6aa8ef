/*
 * Fetches the user's /crowdfundings/called entries and shows them in a pull-to-refresh list.
 * onActivityCreated calls getApplyData, which sends a GET request only when Utils.checkLogin
 * returns false. A successful response is parsed into info, null elements are stripped from
 * info.data, and only a non-empty list triggers initEvent. initEvent therefore runs after the data
 * arrives; it builds the adapter from info.data and attaches it to the list together with the
 * refresh and click listeners.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.adapter.MineApplyListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.CrowdApplyBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_commodityfragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我发起的
 */

public class MineApplyFragment extends BasicFragments<Frag_commodityfragment> {

    /**
     * Created only inside initEvent, which means only after a non-empty response.
     */
    private MineApplyListAdapter adapter;
    private List<String> lists = new ArrayList<>();
    /**
     * Parsed response. Its data list is what the adapter receives, so initEvent must not run
     * before info is set.
     */
    private CrowdApplyBean info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is wired only after data arrives. If the request fails, is rejected or returns
        // no entries, initEvent never runs, and the list gets no adapter or listeners.
        getApplyData();

    }

    private void initEvent() {
        // The adapter receives info.data after the null entries have been stripped from it.
        adapter = new MineApplyListAdapter(getActivity(), info.data);
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh gestures only close the indicator after one second; neither one
                // calls getApplyData again.
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        viewHolder.product_list_lv.setAdapter(adapter);
        // Row taps are accepted but trigger no action.
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void getApplyData() {
        // The request goes out only when checkLogin returns false; otherwise nothing is loaded.
        boolean isOk = Utils.checkLogin(getActivity());
        if (!isOk) {
            OkHttpUtils
                    .get()
                    .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().
                            getInfo().getUid() + "/crowdfundings/called")
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("", "我发起的众筹列表：" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);

                            if (helper.isSuccessful(getActivity())) {
                                info =
                                        JsonUtils.getObject(response, CrowdApplyBean.class);

                                // Nulls are stripped before the emptiness check, so only real
                                // entries count; for example, [a, null] becomes [a] and still
                                // reaches initEvent.
                                CustomUtil.removeNullElements(info.data);
                                Log.d("", "我发起的众筹列表 bean" + info.toString());
                                if (info.data != null && !info.data.isEmpty()) {
                                    info.printData();
                                    initEvent();
                                }

                            } else {
                                // A rejected response only toasts the server message, and the list
                                // stays unbuilt.
                                AppTools.toast(helper.getMessage());
                            }

                        }
                    });
        }
    }

}
