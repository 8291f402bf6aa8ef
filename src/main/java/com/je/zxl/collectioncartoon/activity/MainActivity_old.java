/*
 * Runs the app's main screen: a bottom bar of five tabs that swaps five fragments inside one
 * container, adding each fragment on its first visit and then only hiding and showing it. During
 * setup it builds the fragments, reads the tab bar's height after layout, prepares a single-pick
 * gallery config and fetches design order tags. When stored user info exists, it also uploads the
 * push registration id and logs into the chat server. It then asks for the unread notice count,
 * and asks again on each restart. The make tab opens the gallery after a storage-permission check
 * instead of switching fragments, and a picked image starts the design screen. preId and preFrag
 * hold the selected tab and visible fragment, shared by onClick, switchPager and DealChange, and
 * the back key is intercepted so that two presses are needed to exit.
 */
package com.je.zxl.collectioncartoon.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.application.MyApplication;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.activity.fragment.FindFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MainHomeFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MakeFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MyFragment;
import com.je.zxl.collectioncartoon.activity.fragment.ShowFragment;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.JPushRegistrationIdBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.cache.GlideImageLoader;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.lidroid.xutils.util.LogUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for all five tab containers. Its other state lives in
 * fields that lifecycle callbacks and network callbacks read.
 */
public class MainActivity_old extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity_old.class.getSimpleName();
    private LinearLayout main_ll_home;
    private LinearLayout main_iv_find;
    private LinearLayout main_ll_make;
    private LinearLayout main_ll_show;
    private RelativeLayout main_ll_mine;
    private ImageView main_iv_home;
    private ImageView main_img_find;
    private ImageView main_iv_show;
    private ImageView main_iv_mine;
    private ImageView iv_mine_point;
    private ImageView main_iv_make;

    private TextView main_tv_home;
    private TextView main_tv_find;
    private TextView main_tv_show;
    private TextView main_tv_mine;

    /**
     * Holds the view id of the selected tab. onClick compares it with the clicked view's id, so a
     * tap on the tab already recorded here is ignored.
     */
    private int preId = R.id.main_ll_home;
    private List<Fragment> frags;

    /**
     * The fragment that is visible now. DealChange hides it before it shows the target, so it must
     * always be a fragment already added to the container.
     */
    private Fragment preFrag;
    private long firstTime = 0;
    /**
     * Set by the first back press and cleared by a delayed runnable 3000 ms later. A back press
     * while it is true finishes the activity.
     */
    private boolean isExit = false;
    // 记录底部 Tab栏 高度
    private int bottomTabHeight;
    /**
     * 控件的容器
     */
    private LinearLayout ll_bottom_tab;

    long time = 0;

    @Override
    protected int setContentView() {
        return R.layout.frag_maintab_old;
    }
    @Override
    protected void initView() {
        // Each lookup casts to the view type the layout uses. The mine entry is a RelativeLayout
        // and the other four are LinearLayouts, so changing a container type in the layout makes
        // these casts throw ClassCastException.
        main_ll_home = (LinearLayout) this.findViewById(R.id.main_ll_home); //首页
        main_iv_find = (LinearLayout) this.findViewById(R.id.main_iv_find); //发现
        main_ll_make = (LinearLayout) this.findViewById(R.id.main_ll_make); //定制
        main_ll_show = (LinearLayout) this.findViewById(R.id.main_ll_show); //晒图
        main_ll_mine = (RelativeLayout) this.findViewById(R.id.main_ll_mine); //我的

        ll_bottom_tab = (LinearLayout) this.findViewById(R.id.ll_bottom_tab);

        main_iv_home = (ImageView) this.findViewById(R.id.main_iv_home); //首页
        main_img_find = (ImageView) this.findViewById(R.id.main_img_find); //发现
        main_iv_make = (ImageView) this.findViewById(R.id.main_iv_make); //定制
        main_iv_show = (ImageView) this.findViewById(R.id.main_iv_show); //晒图
        main_iv_mine = (ImageView) this.findViewById(R.id.main_iv_mine); //我的

        main_tv_home = (TextView) this.findViewById(R.id.main_tv_home); //首页
        main_tv_find = (TextView) this.findViewById(R.id.main_tv_find); //发现
        main_tv_mine = (TextView) this.findViewById(R.id.main_tv_mine); //我的
        main_tv_show = (TextView) this.findViewById(R.id.main_tv_show); //晒图

        // Badge on the mine tab. getNotice shows it or hides it according to the unread count from
        // the server.
        iv_mine_point = (ImageView) this.findViewById(R.id.iv_mine_point);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        // All five containers send clicks to onClick, which dispatches on the view id.
        main_ll_home.setOnClickListener(this);
        main_iv_find.setOnClickListener(this);
        main_ll_make.setOnClickListener(this);
        main_ll_show.setOnClickListener(this);
        main_ll_mine.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DateUtils.lastStepTime();
        initIntent();
        // frags is created here. switchPager, DealChange and onRestart index into it, so it has to
        // exist before any tab switch.
        initFrags(savedInstanceState);

        //监听布局重绘
        ViewTreeObserver vto2 = ll_bottom_tab.getViewTreeObserver();
        // The tab bar has no height until it has been laid out, so the height is read in the first
        // global layout pass and the listener then removes itself. Until that pass,
        // getBottomTabHeight returns 0.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomTabHeight = ll_bottom_tab.getHeight();
                //移除监听
                ll_bottom_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        DateUtils.lastStepTime();
        // Builds galleryConfig and its callback. The make-tab click and initPermissions read that
        // config later.
        OpenCamera();//初始化图库选择器
        DateUtils.lastStepTime();
        queryDesignordertags();//获取标签数据
        DateUtils.lastStepTime();
        LogUtils.e("");

        // Any of the three levels can be missing: SharedInfo, the user bean, or its info. Each
        // level is checked before use, and only a present info object triggers the push id upload
        // and the chat login.
        UserInfoBean userInfoBean = null;
        SharedInfo sharedInfo = SharedInfo.getInstance();
        if (sharedInfo != null) {
            userInfoBean = sharedInfo.getUserInfoBean();
        }
        UserInfoBean.InfoBean infoBean = null;
        if (userInfoBean != null) {
            infoBean = userInfoBean.getInfo();
        }
        if (infoBean != null) {
            jpushRegistRationIdToService(infoBean.uid);
            DateUtils.lastStepTime("登录环信");
            //初始化 环信 登录
            loginEMClient(infoBean);
        }
        DateUtils.lastStepTime();
        //获取系统消息条数
        getNotice();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Selects the tab stored in the static pos only when it is a valid index into frags, so -1
        // is ignored. switchPager resets pos to -1, so the same request is not replayed on a later
        // restart.
        if (pos >= 0 && pos < frags.size()) {
            switchPager(pos);
        }
        // Refreshes the unread notice badge every time the activity restarts after being stopped.
        getNotice();
    }

    private void initIntent() {
        int index = -1;
        if (index > -1) {
            switchPager(index);
        }
    }

    /**
     * Returns the height captured by the layout listener in initData.
     */
    public int getBottomTabHeight() {
        return bottomTabHeight;
    }

    public static int pos = -1; // static 最好不要使用
    @Override
    protected void onMessageHandle(Object msg1, Object msg2, String msgStr) {
    }

    /**
     * Selects tab i. It clears pos, sets every tab to unselected styling, swaps fragments through
     * DealChange, then highlights the chosen tab. Index 2 changes only an image, because that tab
     * has no text view here. An index outside 0..4 leaves all tabs unselected and the fragments
     * unchanged. Example: switchPager(3) sets preId to main_ll_show, shows frags[3] and colours
     * main_tv_show.
     */
    public void switchPager(int i) {
        pos = -1;
        initChange();
        switch (i) {
            case 0:
                preId = R.id.main_ll_home;
                DealChange(0); //首页
                //设置字体颜色
                main_tv_home.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_home.setImageResource(R.mipmap.common_tab_home_s);
                break;
            case 1:
                preId = R.id.main_iv_find;
                //发现
                DealChange(1);
                //设置字体颜色
                main_tv_find.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_img_find.setImageResource(R.mipmap.common_tab_find_s);
                break;
            case 2:
                preId = R.id.main_ll_make;
                DealChange(2); //定制
                //设置图片
                main_iv_make.setImageResource(R.mipmap.common_tab_making_s);
                break;
            case 3:
                preId = R.id.main_ll_show;
                DealChange(3); //晒图
                //设置字体颜色
                main_tv_show.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_show.setImageResource(R.mipmap.common_tab_show_s);
                break;
            case 4:
                preId = R.id.main_iv_mine;
                DealChange(4); //我的
                //设置字体颜色
                main_tv_mine.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_mine.setImageResource(R.mipmap.common_tab_me_s);
                break;
        }
    }

    /**
     * Creates the five fragments in the order 0..4 that switchPager indices refer to. Only home is
     * put into the container here; the others are added by DealChange on their first visit.
     */
    private void initFrags(Bundle savedInstanceState) {
        DateUtils.lastStepTime("initFrags");
        frags = new ArrayList<Fragment>();                                                          //主页面
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        DateUtils.lastStepTime("MainHomeFragment");
        FindFragment findFragment = new FindFragment();                                    //发现页
        DateUtils.lastStepTime("FindFragment");
        MakeFragment MakeFrag = new MakeFragment();                                                //制作
        DateUtils.lastStepTime("MakeFragment");
        ShowFragment showFragment = new ShowFragment();                                          //晒图页
        DateUtils.lastStepTime("ShowFragment");
        mineFrag = new MyFragment();                                                               //我的
        // Home starts as the current fragment because it is the one added to the container below.
        preFrag = mainHomeFragment;
        frags.add(mainHomeFragment);
        frags.add(findFragment);
        frags.add(MakeFrag);
        frags.add(showFragment);
        frags.add(mineFrag);
        //判断当前的activity是否被销毁
        if (savedInstanceState == null) {
            // Fresh start: home becomes the first and only fragment in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl_content, mainHomeFragment).commit();
            DateUtils.lastStepTime("commit");
        } else {
            // After recreation the FragmentManager has already restored the old fragments into the
            // container. They are removed in the same transaction that adds the new home, so the
            // new instances in frags are not stacked on top of stale ones.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.main_fl_content) {
                    ft.remove(f);
                }
            }
            ft.add(R.id.main_fl_content, mainHomeFragment).commit();
        }
    }

    /**
     * 页面的数量固定，加入页面缓存
     */
    private void DealChange(int pos) {
        // 1、判断 如果没有添加，将新的fragment添加，并隐藏原来的fragment；2、直接隐藏原来的fragment， 显示新Fragment。
        if (!frags.get(pos).isAdded()) { // isAdded 新的fragment
            // The parameter pos shadows the static field pos, and only the parameter is read here.
            // On the first visit the current fragment is hidden and the target is added. On later
            // visits the two are hidden and shown, so each fragment keeps its view and state.
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, but that change is then not kept in the saved state.
            getSupportFragmentManager().
                    beginTransaction().
                    hide(preFrag).
                    add(R.id.main_fl_content, frags.get(pos)).
                    commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().
                    beginTransaction().
                    hide(preFrag).
                    show(frags.get(pos)).
                    commitAllowingStateLoss();
        }

        // Remembered so the next call hides this fragment. If the target is already the current
        // fragment, the hide and show run in the same transaction, in that order, and it stays
        // visible.
        preFrag = frags.get(pos);
    }

    //设置未选中颜色
    private void initChange() {
        //设置字体颜色
        main_tv_home.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_find.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_show.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_mine.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        //设置图片
        main_iv_home.setImageResource(R.mipmap.common_tab_home_n);
        main_img_find.setImageResource(R.mipmap.common_tab_find_n);
        main_iv_make.setImageResource(R.mipmap.common_tab_making_n);
        main_iv_show.setImageResource(R.mipmap.common_tab_show_n);
        main_iv_mine.setImageResource(R.mipmap.common_tab_me_n);
    }

    private MyFragment mineFrag;

    public void re() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        // Calls the chat login again on every resume. loginEMClient returns early when the client
        // reports an earlier login, so repeated calls do not start a second login.
        super.onResume();
        UserInfoBean userInfoBean = null;
        SharedInfo sharedInfo = SharedInfo.getInstance();
        if (sharedInfo != null) {
            userInfoBean = sharedInfo.getUserInfoBean();
        }
        UserInfoBean.InfoBean infoBean = null;
        if (userInfoBean != null) {
            infoBean = userInfoBean.getInfo();
        }
        if (infoBean != null) {
            //重新登录环信
            loginEMClient(infoBean);
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Mine and make require a login. When isLogin is false, the login screen opens and the
        // method returns before any tab change, so preId and the visible fragment stay as they
        // were.
        if (R.id.main_ll_mine == v.getId()) {
            if (!MyApplication.getInstance().isLogin) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        } else if (R.id.main_ll_make == v.getId()) {
            if (!MyApplication.getInstance().isLogin) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        }
        // A click on the tab recorded in preId does nothing.
        if (preId != v.getId()) {
            switch (v.getId()) {
                case R.id.main_ll_home: //主页面
                    switchPager(0);
                    break;
                case R.id.main_iv_find: //发现
                    switchPager(1);
                    break;
                case R.id.main_ll_make: //定制
                    //测试图库
                    galleryConfig.getBuilder().isOpenCamera(false).build();

                    // 检查写入权限
                    initPermissions();
                    break;

                case R.id.main_ll_show: //晒图
                    switchPager(3);
                    break;
                case R.id.main_ll_mine: //我的

                    switchPager(4);
                    break;
            }
        }
    }


    /**
     * 拦截返回键，改为连续点击两次退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event is routed to ToQuitTheApp. super is not called for back, so the
        // default back handling in Activity.onKeyDown is skipped.
        if (keyCode == event.KEYCODE_BACK) {
            ToQuitTheApp();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /***
     * 点击返回键退出应用操作
     * ***/
    private void ToQuitTheApp() {
        // First press sets isExit and shows a toast; a second press before the delayed reset
        // finishes the activity. Example: presses at 0 ms and 2000 ms exit. Presses at 0 ms and
        // 3500 ms only toast twice, because the runnable cleared the flag at 3000 ms.
        if (isExit) {
            finish();
        } else {
            isExit = true;
            AppTools.toast("再点一次退出应用");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }

    private IHandlerCallBack iHandlerCallBack;
    /**
     * Built once in OpenCamera during initData, then used by the make-tab click and by
     * initPermissions to open the gallery.
     */
    private GalleryConfig galleryConfig;

    /**
     * 开启图库
     */
    private void OpenCamera() {
        //****************图库的监听******************************
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.e("TAG", "onStart: 开启");
            }

            // The config built below allows one pick: multiSelect with a count of 1 and maxSize 1,
            // no cropping, and a camera button. The picked paths are copied into path, the list
            // also passed to pathList. Then the design screen starts, with the first path as the
            // makeImg extra.
            @Override
            public void onSuccess(List<String> photoList) {
                Log.e("TAG", "onSuccess: 返回数据");
                // Cleared first so that path.get(0) is the newest pick and not a path left from an
                // earlier selection.
                path.clear();
                for (String s : photoList) {
                    Log.e("TAG", s);
                    path.add(s);
                }

                //进入设计页
                Intent intent = new Intent(MainActivity_old.this, PrimaryCommodityActvity.class);
                intent.putExtra("makeImg", path.get(0));
                startActivity(intent);

            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.e("TAG", "onError: 出错");
            }
        };

        //****************图库的配置******************************
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架（必填）
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                .pathList(path)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选   默认：false
                .multiSelect(true, 1)                  // 配置是否多选的同时 配置多选数量   默认：false ， 9
                .maxSize(1)                             // 配置多选时 的多选数量。    默认：9
                .crop(false)                             // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false,1,1,500,500)                // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(true)                     // 是否现实相机按钮  默认：false
                .filePath("/jkt/Pictures")          // 图片存放路径
                .build();
    }

    /**
     * Request code sent with the storage permission request in initPermissions.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    /**
     * 检查写入权限
     */
    private void initPermissions() {
        // There are three outcomes. If permission is granted, the gallery opens. If the user
        // denied it before (the rationale check returns true), only a toast pointing to the app
        // settings is shown. Otherwise the system permission dialog is requested.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("TAG", "拒绝过了");
                Toast.makeText(this,
                        "请在 设置-应用管理 中开启此应用的储存授权。",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                Log.e("TAG", "进行授权");
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        } else {
            Log.e("TAG", "不需要授权 ");
            //打开图库；
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }

    private void initAppData() {
    }
    /**
     * ******************************1.查询标签：/v1/0/designordertags***************************************
     */
    private void queryDesignordertags() {
        //路径
        String url = AppConfig.URL + "/v1/0/designordertags";
        // Sends a GET for design order tags with the shared headers. On a successful result the
        // raw response string is cached through SharedInfo.saveTags; otherwise the server message
        // is shown as a toast. A network error is only logged.
        OkHttpUtils
                .get()
                .url(url)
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
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        AppTools.getLog(response);
                        if (resultHelper.isSuccessful(MainActivity_old.this)) {
                            SharedInfo.getInstance().saveTags(response);
                        } else {
                            AppTools.toast(resultHelper.getMessage());
                        }
                    }
                });
    }

    //提交 jpush registration id
    private void jpushRegistRationIdToService(String uid) {
        String url;
        // uid comes from the info object checked in initData. The request is a PUT whose JSON body
        // is MyApplication's registration id, wrapped in JPushRegistrationIdBean and serialized
        // with Gson.
        url = AppConfig.URL+ "/v1/0" + "/user/" + uid + "/jpush/save";

        // 提交json串
        OkHttpUtils
                .put()
                .url(url)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(new JPushRegistrationIdBean(MyApplication.getInstance().JPushRegistrationId))))
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MainActivity_old.this)) {
                        }
                    }
                });
    }

    //登录环信服务器
    private void loginEMClient(UserInfoBean.InfoBean infoBean) {
        // Logs in only when the client has no earlier login session. The account name and the
        // password must both be non-empty; otherwise the method only writes a log line.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            LogUtils.e("********************环信 init ********************************");
            if (!StringUtils.isEmpty(infoBean.getEasemob_user()) && !StringUtils.isEmpty(infoBean.getEasemob_pwd())) {
                LogUtils.e("********************环信正在登录*********************************");
                //环信登录
                EMClient.getInstance().login(infoBean.getEasemob_user(), infoBean.getEasemob_pwd(), new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // 加载所有群组到内存，如果使用了群组的话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        // After a successful login, groups and conversations are loaded into
                        // memory. A failure is only logged and is not retried until the next
                        // resume.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("环信", "登录聊天服务器成功！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("环信", "progress=" + progress + " status = " + status);
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        Log.e("环信", "登录聊天服务器失败！");
                    }
                });
            } else {
                LogUtils.e("********************环信帐号为空无法登录*********************************");
            }
        }
    }



    private void getNotice() {
        // uid is read from preferences, not from SharedInfo as in initData. With no uid no request
        // is sent, and the badge keeps its current state.
        String uid = PreferenceUtil.getString("uid");
        if (uid != null && !TextUtils.isEmpty(uid)) {
            //路径
            String url = AppUtils.API_ID_USER + uid + "/notice/notread";
            OkHttpUtils
                    .get()
                    .url(url)
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "系统条数:" + response);
                            JsonResultHelper resultHelper = new JsonResultHelper(response);
                            if (resultHelper.isSuccessful(MainActivity_old.this)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // When data is empty, 0 is stored under SYSTEM_MESSAGE and the
                                    // badge is hidden. Otherwise the parsed number is stored, the
                                    // badge is shown, and a MINE_RECEIVER broadcast carries the
                                    // same count. Example: data "3" stores 3, shows the badge and
                                    // broadcasts 3.
                                    if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                                        PreferenceUtil.putInt("SYSTEM_MESSAGE", 0);
                                        iv_mine_point.setVisibility(View.INVISIBLE);
                                    } else {
                                        PreferenceUtil.putInt("SYSTEM_MESSAGE", Integer.valueOf(jsonObject.getString("data")));
                                        iv_mine_point.setVisibility(View.VISIBLE);
                                        sendBroadcast(new Intent("MINE_RECEIVER").putExtra("SYSTEM_MESSAGE", Integer.valueOf(jsonObject.getString("data"))));
                                    }
                                } catch (JSONException e) {
                                    // A response with no data key ends here, leaving the badge and
                                    // the stored count unchanged.
                                    e.printStackTrace();
                                }

                            } else {
                                AppTools.toast(resultHelper.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Created with the activity, so it exists before OpenCamera passes it to pathList. It holds
     * the latest gallery selection, which onSuccess refills.
     */
    private List<String> path = new ArrayList<String>();
}
