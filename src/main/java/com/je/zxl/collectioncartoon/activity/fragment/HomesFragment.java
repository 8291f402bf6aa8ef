/*
 * Home screen fragment that shows a rotating banner from one endpoint and a scrolling list of
 * design orders from another, with swipe-to-refresh and load-more. finishCreateView creates the
 * list adapter, then requests the banner and the list; swipe refresh and the reload button repeat
 * both requests. Load-more never advances the page; it widens the requested length by five and
 * re-fetches, and each successful list response replaces the adapter's data wholesale. The fields
 * page, pageSize and updated_at are read by every list request, and layout_nodata is shown when a
 * request fails and hidden when one succeeds.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.je.zxl.collectioncartoon.activity.WebViewActivty;
import com.je.zxl.collectioncartoon.adapter.HomesXRecycleAdapter;
import com.je.zxl.collectioncartoon.adapter.HorizontalListViewAdapter;
import com.je.zxl.collectioncartoon.base.BaseFragment;
import com.je.zxl.collectioncartoon.bean.CommTypeBean2;
import com.je.zxl.collectioncartoon.bean.DesignordersBean;
import com.je.zxl.collectioncartoon.bean.FindBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.view.HorizontalListView;
import com.je.zxl.collectioncartoon.view.adview.RollAdView;
import com.je.zxl.collectioncartoon.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomesFragment extends BaseFragment {

    private XRecyclerView recyclerview;
    private RelativeLayout layout_nodata;
    private Button btn_reload;
    /**
     * Last parsed banner response, null until the banner request succeeds; the pager listener
     * reads it to map pages onto indicator dots.
     */
    private FindBean info;
    private PullToRefreshScrollView sv;
    private HorizontalListView hlv;
    /**
     * Assigned only in getType from the first category; category clicks compare against it to
     * decide whether to reset pageSize.
     */
    private String selectTypeId;
    private ViewPager vp;
    private LinearLayout ll_tips;
    /**
     * Never reassigned here, so every list request asks for page 1.
     */
    private int page = 1;
    /**
     * Requested list length: starts at 5, grows by 5 on each load-more and returns to 5 when a
     * different category is clicked; after two load-mores a request sends len=15.
     */
    private int pageSize = 5;
    /**
     * Sent as the t parameter; stays "0" until a list response with data arrives, then holds the
     * first item's updated_at for all later requests.
     */
    private String updated_at = "0";
    private XListView lv;
    private RollAdView rollAd;
    private HomesXRecycleAdapter homesListAdapter;
    private AppBarLayout appBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isPullUpLoading = false;
    /**
     * Latest list response; still null when initAdapter builds the adapter, so the list starts
     * empty.
     */
    private DesignordersBean designordersBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homes;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before setListener, which dereferences them immediately.
        setView(view);
        setListener();
    }

    private void setView(View view) {
        vp = (ViewPager) view.findViewById(R.id.vp);
        ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
        hlv = (HorizontalListView) view.findViewById(R.id.hlv);
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        rollAd = (RollAdView) view.findViewById(R.id.roll_ad);
        layout_nodata = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
    }

    private void setListener() {
        // Banner advances on its own every 3000 ms.
        rollAd.setAdAutoRollEnabled(true, 3000);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page events can arrive before banner data loads, so nothing is highlighted until
                // info holds items.
                if (info == null || info.getData() == null || info.getData().isEmpty()) {
                    return;
                }
                // The modulo maps a pager position beyond the item count back onto a dot, e.g.
                // position 7 with 3 banner items selects dot 1.
                setImageBackground(position % info.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((HorizontalListViewAdapter) adapterView.getAdapter()).selectItem(position);
                // The adapter's selection is updated before the empty check, so a click on an
                // empty adapter still reaches selectItem.
                if (adapterView.getAdapter().getCount() == 0) {
                    return;
                }
                final CommTypeBean2.DataBean typeInfo = (CommTypeBean2.DataBean) adapterView.getAdapter().getItem(position);
                // A different category restarts at five items; clicking the already selected
                // category keeps the current, possibly enlarged, length.
                if (!selectTypeId.equals(typeInfo.getId())) {
                    selectTypeId = typeInfo.getId();
                    pageSize = 5;
                }
                getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // XRecyclerView's own pull-to-refresh is off because the surrounding SwipeRefreshLayout
        // provides refresh; only its load-more footer is used.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setRefreshProgressStyle(ProgressStyle.SysProgress);
        recyclerview.setLoadingMoreProgressStyle(ProgressStyle.SysProgress);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                isPullUpLoading = true;
                // Because page stays 1, more rows come from asking for a longer first page, e.g. 5
                // becomes 10 and the request returns the first ten orders.
                pageSize = pageSize + 5;
                getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
                Log.i("===", "onLoadMore:加载更多 ");
            }
        });

        /*下拉刷新*/
        swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.swipe_background_color);
        // The spinner can be dragged from 0 to 400 px down and settles at 200 px while refreshing.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 400);
        swipeRefreshLayout.setProgressViewEndTarget(true, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubject();
                getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
            }
        });

        /*仅在AppBarLayout完全展开时启用下拉刷新*/
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; once it collapses the offset
                // is negative and refresh is disabled, so a downward drag scrolls the bar back
                // instead of triggering a reload.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Retries both requests with the current paging state after the no-data view appears.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSubject();
                getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
            }
        });
    }

    @Override
    public void finishCreateView() {
        // The adapter must exist first, because the list request's success path calls
        // homesListAdapter.updateData.
        initAdapter();
        getSubject();
        getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
    }

    private void initAdapter() {
        homesListAdapter = new HomesXRecycleAdapter(mContext,designordersBean);
        recyclerview.setAdapter(homesListAdapter);
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        // Clearing focus on the list before the base resume keeps it from claiming focus as the
        // screen returns.
        recyclerview.setFocusable(false);
        super.onResume();
    }

    /*滚动广告API*/
    private void getSubject() {
        OkHttpUtils.get()
                .url(AppUtils.API_HOME_BANNER)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure on the banner shows the no-data layout over the
                        // page.
                        layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        Log.i("===", "滚动广告: " + JSON.parseObject(response).get("code"));
                        final JsonResultHelper jsonHelper = new JsonResultHelper(response);
                        if (jsonHelper.isSuccessful(getActivity())) {
                            layout_nodata.setVisibility(View.GONE);
                            info = JsonUtils.getObject(response, FindBean.class);
                            // An empty list or a single null element, whose toString is "[null]",
                            // leaves the banner with its previous images; the no-data layout has
                            // already been hidden.
                            if (info.getData() == null || info.getData().isEmpty() || info.getData().toString().equals("[null]")) {
                                return;
                            }
                            setRollAd(info);
                        } else {
                            layout_nodata.setVisibility(View.VISIBLE);
                            AppTools.toast(jsonHelper.getMessage());
                        }
                    }
                });
    }

    /**
     * Image URLs are collected in data order, so the click position reported by RollAdView indexes
     * straight back into findBean to pick the link and title for WebViewActivty.
     */
    private void setRollAd(final FindBean findBean) {
        List<String> adList = new ArrayList<>();
        for (int i = 0; i < findBean.getData().size(); i++) {
            adList.add(findBean.getData().get(i).getUrl_img());
        }
        rollAd.updateAdData(adList, new RollAdView.AdOnClickCallBack() {
            @Override
            public void adOnClick(int position) {
                Intent intent = new Intent(getActivity(), WebViewActivty.class);
                intent.putExtra("url", findBean.getData().get(position).getWeb_link());
                intent.putExtra("title", findBean.getData().get(position).getName());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the indicator row: one 10-by-10 px dot per banner item with 5 px side margins, the
     * dot at index id white and the rest pink; with zero or one item the row is hidden and left
     * empty.
     */
    private void initTips(FindBean info, int id) {
        if (ll_tips.getChildCount() != 0) {
            ll_tips.removeAllViews();
        }
        if (info.getData().size() <= 1) {
            ll_tips.setVisibility(View.GONE);
        } else {
            ll_tips.setVisibility(View.VISIBLE);
            for (int i = 0; i < info.getData().size(); i++) {
                ImageView iv = new ImageView(mContext);
                WindowManager.LayoutParams imageparams = new WindowManager.LayoutParams(10, 10);
                iv.setLayoutParams(imageparams);
                if (i == id) {
                    iv.setImageResource(R.drawable.icon_point_white);
                } else {
                    iv.setImageResource(R.drawable.icon_point_pink);
                }
                LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linParams.leftMargin = 5;
                linParams.rightMargin = 5;
                ll_tips.addView(iv, linParams);
            }
        }
    }

    /**
     * ·动态设置ImageView的背景图片。
     */
    private void setImageBackground(int selectItems) {
        // Assumes every child of ll_tips is an ImageView, as initTips creates them; an index at or
        // beyond the child count leaves every dot pink.
        for (int i = 0; i < ll_tips.getChildCount(); i++) {
            if (i == selectItems) {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_white);
            } else {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_pink);
            }
        }
    }

    /*类型API*/
    private void getType() {
        // Fetches the first ten categories (p=1, l=10), binds them to the horizontal list, selects
        // the first and loads its list; failures are ignored and an empty result changes nothing.
        OkHttpUtils.get()
                .url(AppUtils.API_COMM_TYPE)
                .headers(OkHttpUtils.getHeaders())
                .addParams("p", "1")
                .addParams("l", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        Log.i("===", "分类信息: " + JSON.parseObject(response).get("code"));
                        final JsonResultHelper jsonHelper = new JsonResultHelper(response);
                        if (jsonHelper.isSuccessful(getActivity())) {
                            final CommTypeBean2 info = JsonUtils.getObject(response, CommTypeBean2.class);
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(mContext, info);
                                hlv.setAdapter(adapter);
                                selectTypeId = info.getData().get(0).getId();
                                getDesignorders(String.valueOf(page), String.valueOf(pageSize), updated_at);
                            }
                        } else {
                            AppTools.toast(jsonHelper.getMessage());
                        }
                    }
                });
    }

    /**
     * page, len and t are passed as strings and sent as query parameters of the same names.
     */
    private void getDesignorders(String page, String len, String t) {
        String url = AppUtils.API_DESIGNORDERS;
        OkHttpUtils.get()
                .url(url)
                .addParams("page", page)
                .addParams("len", len)
                .addParams("t", t)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                        // Both callbacks stop the swipe spinner and the load-more footer first, so
                        // neither indicator stays stuck whether the request fails or succeeds.
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerview.loadMoreComplete();
                        layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerview.loadMoreComplete();
                        Log.d("", "tags：" + response);
                        Log.i("===", "分类列表: " + JSON.parseObject(response).get("code"));
                        final JsonResultHelper jsonHelper = new JsonResultHelper(response);
                        AppTools.getLog(response);
                        if (jsonHelper.isSuccessful(getActivity())) {
                            layout_nodata.setVisibility(View.GONE);
                            final DesignordersBean designorderBean = JsonUtils.getObject(response, DesignordersBean.class);
                            // With no data returned, updated_at keeps its previous value and the
                            // next request sends the same t.
                            if (designorderBean.getData() != null && !designorderBean.getData().isEmpty()) {
                                updated_at = designorderBean.getData().get(0).getUpdated_at();
                            }
                            Log.i("===", "更新时间: " + updated_at);
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_anim);
                            LayoutAnimationController lac = new LayoutAnimationController(animation);
                            lac.setDelay(1);
                            lac.setOrder(0);
                            // The new response replaces the old one instead of being appended;
                            // since load-more re-requests page 1 with a larger len, the new
                            // response carries every row shown so far.
                            designordersBean = designorderBean;
                            homesListAdapter.updateData(designordersBean);
                            homesListAdapter.notifyDataSetChanged();
                        } else {
                            layout_nodata.setVisibility(View.VISIBLE);
                            AppTools.toast(jsonHelper.getMessage());
                        }
                    }
                });
    }

}
