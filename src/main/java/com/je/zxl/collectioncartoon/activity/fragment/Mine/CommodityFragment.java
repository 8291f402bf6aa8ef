/*
 * Shows the logged-in user's favourited products in a pull-to-refresh list and lets rows be
 * deleted. getcrowData fetches the favourites when the activity is created and again on each
 * pull-down. A non-empty result is stored in info and passed to initEvent, which binds the adapter
 * created in onAttach, the refresh listeners and the item click. The adapter reports deletions
 * back through onDelete, which sends a delete request and removes the row locally only after the
 * server reports success. Both requests are skipped when Utils.checkLogin returns true.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.adapter.MineLikecommListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.LikeCommBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_commodityfragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品收藏
 */

public class CommodityFragment extends BasicFragments<Frag_commodityfragment>implements MineLikecommListAdapter.IDelete {
    /**
     * Created in onAttach with no data, so it already exists when the first response arrives; the
     * empty-result branch and animOpen/animClose use it directly.
     */
    private MineLikecommListAdapter adapter;
    private List<LikeCommBean.DataBean> lists = new ArrayList();
    /**
     * Last parsed favourites response. Click positions and delete positions both index into its
     * data list, so it must hold the list currently on screen.
     */
    private LikeCommBean info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getcrowData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new MineLikecommListAdapter(activity, null);
    }

    private void initEvent() {
        // Runs after every successful non-empty fetch, so the data, both listeners and the adapter
        // are attached again each time, not just once.
        adapter.setData(info.getData());
        adapter.setDeleteListener(this);
        // BOTH turns on pull-down and pull-up. Pull-down reloads the list; the pull-up handler
        // below only closes the indicator after one second and loads nothing.
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                viewHolder.product_list_lv.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // getcrowData only queues the request, so the indicator is closed one
                        // second after the pull without waiting for the reply.
                        getcrowData();
                        viewHolder.product_list_lv.onRefreshComplete();
                    }

                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                viewHolder.product_list_lv.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        viewHolder.product_list_lv.onRefreshComplete();
                    }

                }, 1000);
            }
        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // The pull-to-refresh list counts its own header as position 0, so position 1 is
                // the first favourite. For example, a tap on position 3 opens item 2 of info's
                // data.
                intent.putExtra("id", info.getData().get(position - 1).getCrowd_funding().getId());
                intent.putExtra("type", "2");
                // The whole bean goes along as an extra next to the id, cast to Serializable so it
                // fits putExtra.
                intent.putExtra("LikeDataBean", (Serializable) info.getData().get(position - 1));
                startActivity(intent);
            }
        });

    }

    private void getcrowData() {
        // The request goes ahead only when Utils.checkLogin returns false; otherwise nothing is
        // fetched and info stays as it was.
        boolean success = !Utils.checkLogin(getActivity());
        if (success) {
            OkHttpUtils.get()
                    .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/favorites")
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);
                            // A response that isSuccessful rejects is dropped without touching
                            // info or the adapter.
                            if (helper.isSuccessful(getActivity())) {
                                info = JsonUtils.getObject(response, LikeCommBean.class);
                                // A missing or empty list skips initEvent. The adapter is then
                                // cleared so no earlier rows remain.
                                if (info.getData() != null && !info.getData().isEmpty()) {
                                    initEvent();
                                } else {
                                    adapter.setData(new ArrayList<LikeCommBean.DataBean>());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }


    public void animOpen() {
        adapter.open();
    }

    public void animClose() {
        adapter.close();
    }

    @Override
    public void onDelete(int pos) {
        boolean success = !Utils.checkLogin(getActivity());
        if (success){
            // The favourite is identified by its crowd-funding product id. The row position is
            // passed along so the same row can be removed locally once the server confirms.
            deleteCollection(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, info.getData().get(pos).getCrowd_funding_product().getId(), pos);
         }
    }

    private void deleteCollection(final String uid, final String tag_id, final int pos) {
        // Unlike the fetch, which builds on AppUtils.API_ID_USER, this URL is assembled from
        // AppConfig.URL and passes the product id as the tag_id query parameter.
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/favorites/remove?tag_id=" + tag_id;
        OkHttpUtils.delete()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the row stays in the list.
                        Log.e("", "deleteCollection:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("", "deleteCollection=" + response);
                        AppTools.getLog(response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if(helper.isSuccessful(getActivity())) {
                            AppTools.toast("删除成功");
                            // The row is removed from info's list only after a successful reply,
                            // and then the adapter redraws. pos must still point at the same item
                            // when the reply comes back.
                            info.getData().remove(pos);
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a rejected delete, the server's message is shown and the list is
                            // left untouched.
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }
}
