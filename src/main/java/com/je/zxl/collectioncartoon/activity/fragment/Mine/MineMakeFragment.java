/*
 * Shows a pull-to-refresh list over a local list of strings, and every row tap opens
 * MineMakeCommActivity. onActivityCreated runs initEvent, which seeds three entries, creates
 * MineMakeListAdapter with that list and wires the refresh gestures. Each gesture appends to the
 * list and then calls notifyDataSetChanged on the adapter.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.Mine.MineMakeCommActivity;
import com.je.zxl.collectioncartoon.adapter.MineMakeListAdapter;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.viewholder.Frag_minemakefragment;

import java.util.ArrayList;
import java.util.List;

public class MineMakeFragment extends BasicFragments<Frag_minemakefragment> {

    private MineMakeListAdapter adapter;
    /**
     * Passed to MineMakeListAdapter; the refresh handlers append to it and then notify the
     * adapter.
     */
    private List<String> lists = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
    }

    private void initEvent() {
        lists.add("111");
        lists.add("222");
        lists.add("333");
        // Built after the seeding, so the list it receives already holds 111, 222 and 333.
        adapter = new MineMakeListAdapter(getActivity(),lists);
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lists.add("111");
                        // Runs on the UI thread through postDelayed, after the append. For
                        // example, one pull-down grows the list from 3 entries to 4.
                        adapter.notifyDataSetChanged();
                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up appends "ccc" instead; after one pull-down and one pull-up, the
                        // list holds five entries.
                        lists.add("ccc");
                        adapter.notifyDataSetChanged();
                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position opens the same activity with no extras.
                Intent intent=new Intent(getActivity(), MineMakeCommActivity.class);
                startActivity(intent);
            }
        });
    }
}
