/*
 * Shows a home screen with two stacked pages switched by a pull-down on a custom line layout, plus
 * a fragment pager and a pull-to-refresh list both built from one home-list request.
 * onActivityCreated stores the host activity, wires the page-switch gesture and status-bar spacer,
 * then fires the request. A non-empty reply replaces info and rebuilds pager and list, and pulling
 * the list down repeats the request after a one-second delay. List clicks read info, so they use
 * the last non-empty reply. currentShowPageIndex records which stacked page is shown and flips
 * only when the slide animation ends.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.adapter.CommonFragmentAdapter;
import com.je.zxl.collectioncartoon.adapter.HomeListAdapter;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.view.LineLayout;
import com.je.zxl.collectioncartoon.viewholder.Frag_MainHomefragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainHomeFragment  extends BasicFragments<Frag_MainHomefragment> {

    private CommonFragmentAdapter adapter1;
    /**
     * Holds only the last HomeFragment made in initviewpageEnvt; the full set lives in listf.
     */
    private HomeFragment frag1;
    private List<Fragment> listf;
    private List<String> lists = new ArrayList<>();

    /**
     * Last non-empty home-list reply; null until one arrives, and read by the list click handler.
     */
    private HomeListBean info;
    private HomeListAdapter adapter;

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
        // The cast requires the host to be MainActivity; showOtherPage needs its bottom tab
        // height.
        mainActivity = (MainActivity) getActivity();
        initView();
        initData();

    }


    private MainActivity mainActivity;

    private void initData() {
        String url = AppUtils.API_HOME_LIST;
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply can land after the fragment is detached; getActivity is then
                        // null and the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(getActivity())) {
                            HomeListBean fresh = JsonUtils.getObject(response, HomeListBean.class);
                            if (fresh.getData() != null && !fresh.getData().isEmpty()) {
                                // Pager, list and info are replaced only for a non-empty list; an
                                // empty list keeps what is already shown.
                                info = fresh;
                                initviewpageEnvt();
                                initlistviewEnvt();
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });

    }

    private void initlistviewEnvt() {
        // A new adapter and refresh listener are installed on every non-empty reply.
        adapter=new HomeListAdapter(getActivity(),info.getData());
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        viewHolder.product_list_lv.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
                  @Override
                  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                      // After one second the request is re-sent and the indicator is cleared at
                      // once, before the new reply arrives.
                      viewHolder.product_list_lv.postDelayed(new Runnable() {

                          @Override
                          public void run() {
                              initData();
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
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                              @Override
                                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent =new Intent(getActivity(), ProductDetailsActivity.class);
            // Positions here count a header row ahead of the data, so row 1 maps to data index 0.
            intent.putExtra("id",info.getData().get(position-1).getId());
            intent.putExtra("type","1");
            // The cast needs DataBean to be Serializable for the extra.
            intent.putExtra("databean", (Serializable) info.getData().get(position-1));
                startActivity(intent);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //推荐：
    private void initviewpageEnvt() {
        // One HomeFragment per data entry, each given its entry through getdataUI before the
        // adapter attaches it.
        listf = new ArrayList<>();
        for (int i = 0; i < info.getData().size(); i++) {
            frag1 = new HomeFragment();
            listf.add(frag1);
            HomeListBean.DataBean dataBean=info.getData().get(i);
            frag1.getdataUI(dataBean);
        }

        adapter1 = new CommonFragmentAdapter(getChildFragmentManager(), listf);
        viewHolder.vp.setAdapter(adapter1);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept.
        viewHolder.vp.setOffscreenPageLimit(0);
        viewHolder.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 0 while the first stacked page is shown, 1 while the second is.
     */
    private int currentShowPageIndex = 0;

    private void initView() {
        viewHolder.ll_line.startArrowAnim();

        ViewTreeObserver viewTreeObserver = viewHolder.ll_line.getViewTreeObserver();
        // Runs on every layout pass and is never removed, so the line is repositioned each time:
        // title height minus 80 plus the status-bar height, e.g. a 200 px title and 60 px bar give
        // 120 and 60.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = viewHolder.rl_title.getHeight() - 80;
                viewHolder.ll_line.changeLineLayoutPosition(top, getVirtualStatusBarHeight());
            }
        });
        viewHolder.ll_line.setPullDownListener(new LineLayout.PullDownListener() {
            @Override
            public void pullDown() {
                // Slides whichever page is hidden in over the one shown.
                if(currentShowPageIndex == 0){
                    showOtherPage(viewHolder.ll_second_page, viewHolder.ll_first_page);
                }
                else if(currentShowPageIndex == 1){
                    showOtherPage(viewHolder.ll_first_page, viewHolder.ll_second_page);
                }
            }
        });
        changeVirtualStatusBarHeight(viewHolder.virtual_status_bar);

    }

    /**
     * Returns 0 before KitKat, matching changeVirtualStatusBarHeight, which hides the spacer
     * there.
     */
    private int getVirtualStatusBarHeight(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return getStatusBarHeight(getContext());
    }

    private void changeVirtualStatusBarHeight(View view){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.setVisibility(View.GONE);
        }
        else{
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The cast assumes the spacer sits in a LinearLayout; the existing params object is
            // changed in place.
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)layoutParams;
            lParams.height = getStatusBarHeight(getContext());
        }
    }
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status-bar dimension; an id of 0 means it was not found and the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showOtherPage(final View anim_view, final View hide_view){
        // Starts the page one screen minus the bottom tab above its place and slides it to 0, e.g.
        // 1920 px screen and 150 px tabs start at -1770.
        ObjectAnimator animator = ObjectAnimator.ofFloat(anim_view, "translationY", new float[]{-(getScreenHeight()-mainActivity.getBottomTabHeight()), 0f});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible only when the slide begins so it appears from above.
                anim_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hide_view.setVisibility(View.GONE);
                // The hidden page is raised while gone, so it lies on top when it is slid in next
                // time.
                hide_view.bringToFront();
                // The index flips only after the slide, so a pull during the animation still sees
                // the old page.
                currentShowPageIndex = (currentShowPageIndex == 0 ? 1 : 0);
                viewHolder.ll_line.changeState(false);
                viewHolder.ll_line.pageChangeFinish();
            }
        });
        animator.start();
    }



    public int getScreenHeight(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }




}
