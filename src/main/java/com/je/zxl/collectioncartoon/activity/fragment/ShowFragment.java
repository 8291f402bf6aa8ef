/*
 * Shows the public feed of finished works in a two-column staggered grid refreshed through
 * SmartRefreshLayout, opens ShowDetailsActivity on tap, and sends likes. onActivityCreated builds
 * the adapter first, then configures the refresh layout, whose autoRefresh runs onRefresh and so
 * getShowInfo. A successful response replaces lists and refreshes the adapter, and clicks and
 * likes index that same list. A like goes from the adapter's onLikesClick to endProductShowLikes,
 * which on success raises the item's love count locally and redraws that cell.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.je.zxl.collectioncartoon.activity.Show.ShowDetailsActivity;
import com.je.zxl.collectioncartoon.adapter.Show_Staggere_RecyclerViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.ShowBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_Showfragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @ClassName: ShowFragment
 * @Description: 秀场
 */
public class ShowFragment extends BasicFragments<Frag_Showfragment> implements Show_Staggere_RecyclerViewAdapter.ILikes {
    private Show_Staggere_RecyclerViewAdapter mStaggeredHomeAdapter;
    /**
     * Starts as an empty list so the adapter has data before the first response; later replaced by
     * the response list.
     */
    private List<ShowBean.DataBean> lists = new ArrayList<>();
    private int page = 1;
    /**
     * With load-more disabled and page fixed at 1, one request of up to 100 items is the whole
     * feed shown.
     */
    private int pageSize = 100;
    /**
     * Set on every successful response. Item clicks read positions from lists, which is set to
     * its data list only when that list is not empty.
     */
    private ShowBean info;
    private  static  final  String TAG = ShowFragment.class.getSimpleName();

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
        setHeader(false, "秀场", null);
        //       点击监听
        initEvent();
//        加载数据
        initview();
    }

    private void initview() {
        viewHolder.smart_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        viewHolder.smart_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
         //关闭上拉加载
        viewHolder.smart_refresh.setEnableLoadmore(false);
        // onLoadmore stays empty because load-more is switched off above.
        viewHolder.smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from the first page.
                page = 1;
                getShowInfo();
            }
        });
        // Triggers the header animation and onRefresh, so the first load goes through the same
        // path as a manual pull.
        viewHolder.smart_refresh.autoRefresh();
    }

    private void initEvent() {
        viewHolder.product_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //创建适配器
        mStaggeredHomeAdapter = new Show_Staggere_RecyclerViewAdapter(getActivity(), lists);
        //注册点赞监听
        mStaggeredHomeAdapter.registerLikesListener(this);
        viewHolder.product_recyclerview.setAdapter(mStaggeredHomeAdapter);
//        item监听
        mStaggeredHomeAdapter.setOnItemClickLitener(new Show_Staggere_RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //                创建一个跳转
                Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
                //                跳转的时候传值
                intent.putExtra("showId", lists.get(position).getId());

                intent.putExtra("endProductName", lists.get(position).getName());

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getShowInfo() {
        // GET API_SHOW with p=page, l=pageSize and ord=0.
        GetBuilder builder = OkHttpUtils.get().url(AppUtils.API_SHOW);
        builder.headers(OkHttpUtils.getHeaders())
                .addParams("p", String.valueOf(page))
                .addParams("l", String.valueOf(pageSize))
                .addParams("ord", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both refresh and load-more states are finished on error as well, so the
                        // indicator stops even when nothing loads.
                        if (viewHolder.smart_refresh.isRefreshing()) {
                            viewHolder.smart_refresh.finishRefresh();
                        }
                        if (viewHolder.smart_refresh.isLoading()) {
                            viewHolder.smart_refresh.finishLoadmore();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (viewHolder.smart_refresh.isRefreshing()) {
                            viewHolder.smart_refresh.finishRefresh();
                        }
                        if (viewHolder.smart_refresh.isLoading()) {
                            viewHolder.smart_refresh.finishLoadmore();
                        }
                        Log.i("===", "onResponse:秀场所有成品秀  " + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful((getActivity()))) {
                            info = JsonUtils.getObject(response, ShowBean.class);
                            // A null or empty data list leaves the previously shown items
                            // untouched.
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                lists = info.getData();
                                 //刷新
                                mStaggeredHomeAdapter.refresh(lists);

                            }
                        } else {
                            // On an unsuccessful result the server's message is shown and the list
                            // is kept.
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });

    }

    /**
     * 点赞
     *
     * @param uid
     * @param showId
     */
    private void endProductShowLikes(String uid, String showId, int clickPos) {

//        uid
//        秀id
        String url = AppConfig.URL + "/v1/0" + "/user/" + uid + "/myshow/" + showId + "/love";
        // The like request carries no form fields; the user and show ids are in the URL path.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A network failure shows nothing and leaves the count unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful((getActivity()))) {
                            AppTools.toast("点赞成功");
                            // clickPos is the position captured when the like was tapped, read
                            // against the current lists.
                            ShowBean.DataBean p = lists.get(clickPos);
                            // The count is kept as text: " 12" is trimmed, parsed to 12 and stored
                            // as "13"; text that is not an integer makes parseInt throw
                            // NumberFormatException.
                            int nextlove = Integer.parseInt(p.getLove().trim()) + 1;
                            p.setLove(String.valueOf(nextlove));
                            // Only the liked cell is rebound, not the whole grid.
                            mStaggeredHomeAdapter.notifyItemChanged(clickPos);

                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }


                    }
                });
    }


    /**
     * 点赞监听
     *
     * @param showId
     * @param pos
     */
    @Override
    public void onLikesClick(String showId, int pos) {
//        showId 点赞成品秀id
//        毫无疑问是点赞
        if (!Utils.checkLogin(getActivity())) {
            // The like is sent only when Utils.checkLogin returns false, using the uid held in
            // SharedInfo's user info and the show id at pos.
            endProductShowLikes(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, lists.get(pos).getId(), pos);
        }
    }
}
