/*
 * Fetches the user's /crowdfundings/joined entries and opens a detail screen for a tapped one.
 * onActivityCreated calls getcrowData; a successful response is stored in info, and if its data is
 * non-empty, initEvent builds an adapter from info.data and wires the refresh and click listeners.
 * Pull-down calls getcrowData again, so each successful non-empty reload runs initEvent again and
 * creates a new adapter and new listeners. The click handler reads info at tap time.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdDetailsActivity;
import com.je.zxl.collectioncartoon.adapter.MineParticipationAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.PraCrowdBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_prarticipatfragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineParticipationFragment extends BasicFragments<Frag_prarticipatfragment> {

    /**
     * Replaced by initEvent on each successful reload that returns entries.
     */
    private MineParticipationAdapter adapter;
    private List<String> lists = new ArrayList<>();
    /**
     * Overwritten by every successful response, including one whose data is empty; the click
     * handler indexes it at tap time.
     */
    private PraCrowdBean info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getcrowData();
    }

    private void getcrowData() {
        // The request goes out only when checkLogin returns false.
        boolean isOk = Utils.checkLogin(getActivity());
        if (!isOk) {
            OkHttpUtils
                    .get()
                    .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().
                            getInfo().getUid() + "/crowdfundings/joined")
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("", "我参与的众筹列表：" + response);

                            JsonResultHelper helper = new JsonResultHelper(response);

                            if (helper.isSuccessful(getActivity())) {
                                info =
                                        JsonUtils.getObject(response, PraCrowdBean.class);

                                // Null entries are removed before the emptiness check, so a list
                                // holding only nulls counts as empty.
                                CustomUtil.removeNullElements(info.data);
                                Log.d("", "我参与的众筹列表 bean :" + info.toString());
                                // Only a non-empty list reaches initEvent, so a first load with no
                                // entries leaves the list without an adapter or listeners.
                                if (info.data != null && !info.data.isEmpty()) {
                                    initEvent();
                                }

                            } else {
                                AppTools.toast(helper.getMessage());
                            }
                        }
                    });
        }
    }

    private void initEvent() {
        // A new adapter is created from the current info.data each time initEvent runs.
        adapter = new MineParticipationAdapter(getActivity(), info.data);

        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request is asynchronous, so onRefreshComplete runs right after it is
                        // sent and the indicator closes before the new data arrives.
                        getcrowData();
                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Pull-up only closes the indicator; it loads nothing.
                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MineCrowdDetailsActivity.class);
                // position counts the list header, so the data index is one less
                intent.putExtra("id",info.data.get(position-1).id);

                // Example: tapping position 3 reads entry 2 for every extra, namely technics,
                // material, the entry user's face and the designer's face.
                intent.putExtra("techics",info.data.get(position-1).technics);
                intent.putExtra("material",info.data.get(position-1).material);
                // user and designer must be non-null on the entry, because their user_face fields
                // are read directly.
                intent.putExtra("usericon",info.data.get(position-1).user.user_face);
                intent.putExtra("designer",info.data.get(position-1).designer.user_face);
                startActivity(intent);
            }
        });
    }

}
