/*
 * Lists discover entries fetched from the server in a pull-to-refresh list and opens the tapped
 * entry's web link in WebViewActivty titled 发现. onActivityCreated sets the header, starts the
 * request with getData, then wires the list in initEvent. A pull-down refresh calls getData again.
 * The response handler swaps in the fetched list and pushes it to the adapter. The click handler
 * reads the same lists field, so both refer to the latest accepted load.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.WebViewActivty;
import com.je.zxl.collectioncartoon.adapter.FindListAdapter;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.FindBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.viewholder.Frag_findfragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindFragment extends BasicFragments<Frag_findfragment> {
    private FindListAdapter adapter;
    /**
     * Starts empty so the adapter created in initEvent has a list to show before the first reply
     * arrives.
     */
    private List<FindBean.DataBean> lists = new ArrayList<>();
    private FindBean info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getData runs before initEvent, but its reply handler uses adapter, which initEvent
        // creates. This order relies on the reply arriving after initEvent returns.
        setHeader(false, "发现", null);
        getData();
        initEvent();
    }

    private void getData() {
        OkHttpUtils.get()
                .url(AppUtils.API_QUERY_FIND)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Stops the refresh indicator on failure as well, so a failed pull does
                        // not leave the list in its refreshing state.
                        viewHolder.product_list_lv.onRefreshComplete();
                    }


                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("===", "onResponse: " + s.toString());
                        viewHolder.product_list_lv.onRefreshComplete();
                        final JsonResultHelper rh = new JsonResultHelper(s);
                        if (rh.isSuccessful(getActivity())) {
                            info = JsonUtils.getObject(s, FindBean.class);
                            // Rejects a missing list, an empty one, and a list whose only element
                            // is null, since a one-element list holding null prints as [null]. On
                            // rejection the previous entries stay on screen and in lists.
                            if (info.getData() != null && !info.getData().isEmpty() && !info.getData().toString().equals("[null]")) {
                                // info and lists are replaced together. The click handler reads
                                // lists, so it indexes the same data the adapter shows.
                                lists = info.getData();
                                adapter.update(lists);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            AppTools.toast(rh.getMessage());
                        }
                    }
                });
    }

    private void initEvent() {
        adapter = new FindListAdapter(getActivity(), lists);
        // PULL_FROM_START enables only the pull-down gesture, so only onPullDownToRefresh is
        // triggered.
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the first entry row gives position 1, which maps to lists.get(0).
                Intent intent=new Intent(getActivity(), WebViewActivty.class);
                // the pull-to-refresh header occupies the first list position
                intent.putExtra("url",lists.get(position-1).getWeb_link());
                intent.putExtra("title","发现");
                startActivity(intent);
            }
        });
    }

}
