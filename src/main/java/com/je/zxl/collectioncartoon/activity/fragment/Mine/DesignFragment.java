/*
 * Shows a pull-to-refresh list whose row taps open one of three activities, chosen by the tapped
 * position. onActivityCreated runs initEvent, which seeds the string list, wires both refresh
 * gestures, hands the adapter field to the list view and installs the click listener. Each refresh
 * gesture waits one second, appends one string to lists and then closes the refresh indicator.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.Mine.MineOkDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectWorksActivity;
import com.je.zxl.collectioncartoon.adapter.MineDesignListAdapter;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.viewholder.Frag_designfragment;

import java.util.ArrayList;
import java.util.List;

public class DesignFragment extends BasicFragments<Frag_designfragment> {

    private MineDesignListAdapter adapter;
    /**
     * Backing strings: initEvent adds three seed entries, and each refresh gesture adds one more.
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
        // BOTH enables the pull-down gesture at the top and the pull-up gesture at the bottom, so
        // both callbacks below can fire.
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Waits 1000 ms on the list view's message queue before appending;
                // onRefreshComplete must run afterwards, or the list stays in its refreshing
                // state.
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lists.add("111");

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up appends "ccc" rather than the pull-down's "111", so the two
                        // gestures leave different entries.
                        lists.add("ccc");

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 opens MineSelectWorksActivity and position 2 opens
                // MineOkDesignActivity; every other position, including 0, falls through to
                // MineSelectDesignActivity. For example, tapping position 3 lands in the else
                // branch.
                if(position == 1){
                    Intent intent=new Intent(getActivity(), MineSelectWorksActivity.class);
                    startActivity(intent);
                }else if(position == 2){
                    Intent intent=new Intent(getActivity(), MineOkDesignActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), MineSelectDesignActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
