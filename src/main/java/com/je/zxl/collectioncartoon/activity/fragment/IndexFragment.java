/*
 * Builds a home screen whose pull-to-refresh list carries a header made of a banner pager with dot
 * indicators and a horizontal type strip, and fills all three from GET requests. initView inflates
 * the header, attaches it to the list, then wires listeners; finishCreateView starts the banner
 * and type requests, which run concurrently and may answer in either order. The type response
 * installs the strip adapter and loads the design list for the first type, and tapping another
 * type reloads that list. The banner response is kept in info, which the page-change listener
 * reads to move the selected dot.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvador.cartooncollector.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.adapter.HomeViewPagerAdapter;
import com.je.zxl.collectioncartoon.adapter.HomesListAdapter;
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

import okhttp3.Call;

/**
 * 首页页面
 * 该项目 collectionCartoon
 */

public class IndexFragment extends BaseFragment {
    private ViewPager vp;
    private LinearLayout ll_tips;
    private HorizontalListView hlv;
    private ListView lv;
    private PullToRefreshListView plv;

    /**
     * Header inflated on its own and handed to the list as a header row; it owns vp, ll_tips and
     * hlv.
     */
    private View subjectView;
    /**
     * Last parsed banner response; stays null until getSubject gets a successful reply, which is
     * why the page listener checks it.
     */
    private FindBean info;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Order matters: initListView adds subjectView as a header, so it must be inflated first,
        // and setListener touches vp, hlv and lv, so it runs last.
        initSubjectView();
        initListView(view);

        setListener();
    }

    private void initSubjectView() {
        subjectView = LayoutInflater.from(getContext()).inflate(R.layout.view_index_subject, null);
        vp = (ViewPager) subjectView.findViewById(R.id.vp);
        ll_tips = (LinearLayout) subjectView.findViewById(R.id.ll_tips);
        hlv = (HorizontalListView) subjectView.findViewById(R.id.hlv);
    }

    private void initListView(View view) {
        plv = (PullToRefreshListView) view.findViewById(R.id.plv);
        // The inner ListView of the refresh widget; the header, adapter and item listener go on it
        // rather than on plv.
        lv = plv.getRefreshableView();
        lv.addHeaderView(subjectView);
    }

    @Override
    public void finishCreateView() {
        getSubject();
        getType();
    }

    @Override
    protected void lazyLoad() {

    }

    private void setListener() {
        //设置为上下拉刷新模式
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置监听事件
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Both pull directions only reset the refresh indicator at once; no data is reloaded.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips until banner data exists; an empty list would also make the modulo below
                // divide by zero.
                if (info != null && info.getData() != null && !info.getData().isEmpty()) {
                    // Wraps the page index onto the dot count, e.g. 4 entries and page 6 select
                    // dot 2.
                    int currentNO = position % info.getData().size();
                    setImageBackground(currentNO);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast relies on getType having installed a HorizontalListViewAdapter;
                // selectItem marks the tapped entry.
                HorizontalListViewAdapter adapters = (HorizontalListViewAdapter) parent.getAdapter();
                adapters.selectItem(position);
                if (parent.getAdapter().getCount() != 0) {
                    CommTypeBean2.DataBean dataBean = (CommTypeBean2.DataBean) parent.getAdapter().getItem(position);
                    // Reloads the design list for the tapped type with the same arguments as the
                    // first load: page "1", length "10", t "0".
                    getDesignorders(dataBean.getId(), "1", "10", "0");
                }
            }

        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }

        });
    }

    /**
     * 获取首页发现
     */
    private void getSubject() {
        String url = AppUtils.API_QUERY_FIND;
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                // On failure only the server message is toasted; on error nothing happens at all.
                if (helper.isSuccessful(getActivity())) {
                    // info is replaced even when the parsed data is empty, but the pager and dots
                    // are rebuilt only for a non-empty list.
                    info = JsonUtils.getObject(response, FindBean.class);
                    if (info.getData() != null && !info.getData().isEmpty()) {
                        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(mContext, info);
                        vp.setAdapter(adapter);
                        // A limit equal to the entry count keeps every banner page alive once
                        // created.
                        vp.setOffscreenPageLimit(info.getData().size());
                        initTips(info, vp.getCurrentItem());
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the dots from scratch, one per entry, with the entry at position white and the rest
     * pink; e.g. 3 entries and position 0 give white, pink, pink.
     */
    private void initTips(FindBean info, int position) {
        if (ll_tips.getChildCount() != 0) {
            ll_tips.removeAllViews();
        }
        //小圆点的个数与数据条数一致
        for (int i = 0; i < info.getData().size(); i++) {
            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new WindowManager.LayoutParams(10, 10));
            if (i == position) {
                //设置被选中时的页面
                iv.setImageResource(R.drawable.icon_point_white);
            } else {
                iv.setImageResource(R.drawable.icon_point_pink);
            }
            //设置显示的属性
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;
            params.rightMargin = 5;
            ll_tips.addView(iv, params);
        }
    }

    /**
     * Recolours the existing dots without rebuilding them; an index past the child count leaves
     * every dot pink. The casts hold because initTips adds only ImageViews.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < ll_tips.getChildCount(); i++) {
            if (i == selectItems) {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_white);
            } else {
                ((ImageView) ll_tips.getChildAt(i)).setImageResource(R.drawable.icon_point_pink);
            }
        }
    }

    /**
     * 获取点单类型：
     */
    private void getType() {
        // Requests the first page of types with p "1" and l "10".
        String url = AppUtils.API_COMM_TYPE;
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders())
                .addParams("p", "1")
                .addParams("l", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：complete" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(getActivity())) {
                    // This local info shadows the banner field, so the page listener's data is not
                    // touched here.
                    CommTypeBean2 info = JsonUtils.getObject(response, CommTypeBean2.class);
                    if (info.getData() != null && !info.getData().isEmpty()) {
                        HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(mContext, info);
                        hlv.setAdapter(adapter);
                        // Loads the first type's designs straight away so the list is filled on
                        // start; the strip highlight is not set here.
                        getDesignorders(info.getData().get(0).getId(), "1", "10", "0");
                    }
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    /**
     * 获取首页点单设计列表
     */
    private void getDesignorders(String typeId, String page, String len, String t) {
        // Each successful reply swaps in a new adapter, so the list shows only the latest
        // request's rows.
        String url = AppUtils.API_DESIGNORDERS;
        OkHttpUtils.get().url(url)
                .addParams("typeId", typeId)
                .addParams("page", page)
                .addParams("len", len)
                .addParams("t", t)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("", "tags：" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        AppTools.getLog(response);
                        if (helper.isSuccessful(getActivity())) {
                            DesignordersBean designordersBean = JsonUtils.getObject(response, DesignordersBean.class);
                            HomesListAdapter adapter = new HomesListAdapter(mContext, designordersBean);
                            // Stops any row animation still running before a new one is set up.
                            lv.clearAnimation();

                            //添加动画
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_anim);
                            LayoutAnimationController lac = new LayoutAnimationController(animation);
                            // The delay is a fraction of the animation's duration, so 1.0f starts
                            // each row one full duration after the previous one.
                            lac.setDelay(1.0f);//设置动画显示项的间隔时间
                            lac.setOrder(LayoutAnimationController.ORDER_NORMAL);//设置列表项显示的先后顺序
                            lv.setLayoutAnimation(lac);
                            // The adapter is set after the layout animation so the new rows play
                            // it when they are laid out.
                            lv.setAdapter(adapter);
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

}
