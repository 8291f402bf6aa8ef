/*
 * Hosts the app's five bottom tabs and swaps their fragments inside one container, hiding the
 * previous fragment and adding or showing the chosen one. Startup runs in a fixed order: it builds
 * the fragments, records the tab bar height after its first layout, and prepares the image picker
 * used by the make tab. It then fetches design tags, registers the push id, logs into the chat
 * service and loads the unread notice count. The static pos, preFrag and preId together track
 * which tab is selected. The make tab does not switch fragments: it checks login and storage
 * permission, then opens the picker, whose single chosen image starts the commodity screen.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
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
 * Tab selection is kept in preId and preFrag and mirrored in the tab icons and colors; switchPager
 * updates all three together.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the five tab fragments in tab order (home, find, make, show, mine), so an index passed
     * to switchPager or DealChange selects the same fragment every time.
     */
    private List<Fragment> frags;
    /**
     * The fragment currently shown in the container; DealChange hides it before showing the next
     * one.
     */
    private Fragment preFrag;
    private static final String TAG = MainActivity.class.getSimpleName();

    private LinearLayout main_ll_home;
    private LinearLayout main_iv_find;
    private LinearLayout main_ll_make;
    private LinearLayout main_ll_show;
    private RelativeLayout main_ll_mine;
    private LinearLayout ll_bottom_tab;
    private ImageView main_iv_home;
    private ImageView main_img_find;
    private ImageView main_iv_make;
    private ImageView main_iv_show;
    private ImageView main_iv_mine;
    private TextView main_tv_home;
    private TextView main_tv_find;
    private TextView main_tv_mine;
    private TextView main_tv_show;
    private Animation rotate;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Static, so it outlives this instance; onRestart switches to this index when it is 0 to 4,
     * and switchPager resets it to -1 so a request is applied once.
     */
    public static int pos = -1;
    /**
     * View id of the selected tab, compared in onClick so a click on the tab already selected does
     * nothing.
     */
    private int preId = R.id.main_ll_home;
    private long firstTime = 0;
    /**
     * True for three seconds after the first back press; a second press in that window finishes
     * the activity.
     */
    private boolean isExit = false;

    @Override
    protected int setContentView() {
        return R.layout.frag_maintab;
    }

    @Override
    protected void initView() {
        // Binds every tab container, icon and label that switchPager and initChange recolor, plus
        // the unread-notice dot updated by getNotice.
        main_ll_home = (LinearLayout) findViewById(R.id.main_ll_home);
        main_iv_find = (LinearLayout) findViewById(R.id.main_iv_find);
        main_ll_make = (LinearLayout) findViewById(R.id.main_ll_make);
        main_ll_show = (LinearLayout) findViewById(R.id.main_ll_show);
        main_ll_mine = (RelativeLayout) findViewById(R.id.main_ll_mine);
        ll_bottom_tab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
        main_iv_home = (ImageView) findViewById(R.id.main_iv_home);
        main_img_find = (ImageView) findViewById(R.id.main_img_find);
        main_iv_make = (ImageView) findViewById(R.id.main_iv_make);
        main_iv_show = (ImageView) findViewById(R.id.main_iv_show);
        main_iv_mine = (ImageView) findViewById(R.id.main_iv_mine);
        main_tv_home = (TextView) findViewById(R.id.main_tv_home);
        main_tv_find = (TextView) findViewById(R.id.main_tv_find);
        main_tv_mine = (TextView) findViewById(R.id.main_tv_mine);
        main_tv_show = (TextView) findViewById(R.id.main_tv_show);
        iv_mine_point = (ImageView) findViewById(R.id.iv_mine_point);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        main_ll_home.setOnClickListener(this);
        main_iv_find.setOnClickListener(this);
        main_ll_make.setOnClickListener(this);
        main_ll_show.setOnClickListener(this);
        // The make tab gets the rotate animation here, and switchPager(2) restarts it when that
        // tab is chosen.
        main_ll_mine.setOnClickListener(this);
        //加载旋转动画
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        //设置第一个加号动画
        main_iv_make.setAnimation(rotate);
    }

    /**
     * Stays 0 until the tab bar's first layout pass fills it in, so getBottomTabHeight returns 0
     * if it is called earlier.
     */
    private int bottomTabHeight;

    //初始化数据
    @Override
    protected void initData(Bundle savedInstanceState) {
        // DateUtils.lastStepTime is called between steps with optional labels; it plays no part in
        // the tab logic.
        DateUtils.lastStepTime();
        initIntent();
        // Must run before anything that touches frags, because switchPager, DealChange and
        // onRestart all index into that list.
        initFrags(savedInstanceState);

        ViewTreeObserver vto = ll_bottom_tab.getViewTreeObserver();
                // The height is only known after layout, so a global layout listener reads it once
                // and then removes itself to avoid running on every later layout.
                vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                bottomTabHeight = ll_bottom_tab.getHeight();
                ll_bottom_tab.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

            }
        });
        DateUtils.lastStepTime();
        // Builds galleryConfig; onClick on the make tab uses it, so this must run before the user
        // can tap that tab.
        OpenCamera();
        DateUtils.lastStepTime();
        queryDesignordertags();
        DateUtils.lastStepTime();


        LogUtils.e("");
        // Each step is guarded because the shared info, the user bean or its info may be null;
        // with no logged-in user info, push registration and chat login are skipped.
        SharedInfo sharedInfo = SharedInfo.getInstance();
        UserInfoBean userInfoBean = null;
        UserInfoBean.InfoBean infoBean = null;
        if (sharedInfo != null) {
            userInfoBean = sharedInfo.getUserInfoBean();
        }
        if (userInfoBean != null) {
            infoBean = userInfoBean.getInfo();
        }
        if (infoBean != null) {
            // Sends the push registration id to the server under this user's uid before starting
            // the chat login.
            jpushRegistRationIdToService(infoBean.uid);
            DateUtils.lastStepTime("登录环信");
            loginEMClient(infoBean);
        }

        DateUtils.lastStepTime();
        // Loads the unread notice count, which sets the dot on the mine tab.
        getNotice();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The bounds check keeps an unset pos of -1 or an out-of-range value from reaching
        // switchPager; the notice count is refreshed every time the activity comes back.
        if (pos >= 0 && pos < frags.size()) {
            switchPager(pos);
        }
        getNotice();
    }

    private void initIntent() {
        int fragment = -1;
        if (fragment > -1) {
            switchPager(fragment);
        }
    }

    public int getBottomTabHeight() {
        // Returns the tab bar height in pixels, or 0 before the first layout.
        return bottomTabHeight;
    }


    /**
     * Resets every tab to its unselected look, then highlights only the chosen one, so exactly one
     * tab looks selected afterwards; indexes outside 0 to 4 leave every tab unselected and change
     * no fragment.
     */
    public void switchPager(int i) {
        // Clears any pending index so onRestart does not switch again to the same tab.
        pos = -1;
        initChange();//未选中时颜色初始化
        switch (i) {
            case 0:
                preId = R.id.main_ll_home;
                DealChange(0);//切换到第一个界面
                main_tv_home.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_home.setImageResource(R.mipmap.common_tab_home_s);
                break;
            case 1:
                preId = R.id.main_iv_find;
                DealChange(1);//切换到发现界面
                main_tv_find.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_img_find.setImageResource(R.mipmap.common_tab_find_s);
                break;
            case 2:
                preId = R.id.main_ll_make;
                DealChange(2);//切换到制作界面
                // The make tab has no label, so only its icon changes and its rotate animation
                // restarts.
                main_iv_make.setImageResource(R.mipmap.common_tab_making_s);
                main_iv_make.startAnimation(rotate);
                break;
            case 3:
                preId = R.id.main_ll_show;
                DealChange(3);//切换到秀界面
                main_tv_show.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_show.setImageResource(R.mipmap.common_tab_show_s);
                break;
            case 4:
                preId = R.id.main_iv_mine;
                DealChange(4);//切换到我的界面
                main_tv_mine.setTextColor(getResources().getColor(R.color.mine_like_item_text_p));
                main_iv_mine.setImageResource(R.mipmap.common_tab_me_s);
                break;
        }
    }

    /**
     * Creates new fragment instances, keeps them in tab order and adds only the home fragment to
     * the container; the other tabs are added on first visit by DealChange.
     */
    private void initFrags(Bundle savedInstanceState) {
        DateUtils.lastStepTime("initFrags");
        frags = new ArrayList<>();
        MainHomeFragment homeFrag = new MainHomeFragment();
        DateUtils.lastStepTime("MainHomeFragment");
        FindFragment findFrag = new FindFragment();
        DateUtils.lastStepTime("FindFragment");
        MakeFragment MakeFrag = new MakeFragment();
        DateUtils.lastStepTime("MakeFragment");
        ShowFragment showFrag = new ShowFragment();
        DateUtils.lastStepTime("ShowFragment");
        mineFrag = new MyFragment();
        // Home is the first visible fragment, so it starts as preFrag and is the one hidden on the
        // first switch.
        preFrag = homeFrag;
        frags.add(homeFrag);
        frags.add(findFrag);
        frags.add(MakeFrag);
        frags.add(showFrag);
        frags.add(mineFrag);
        // On recreation the fragment manager restores the fragments it already had in
        // main_fl_content. They are removed so that only the new instances in frags are used.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.main_fl_content) {
                    ft.remove(f);
                }
            }
        }
        // Only home is committed now; using commit here is fine because this runs during setup,
        // before state is saved.
        ft.add(R.id.main_fl_content, homeFrag).commit();
        DateUtils.lastStepTime("commit");
    }


    public void re(){

    }


    /**
     * If the target has never been added it is added to the container, otherwise it is shown;
     * either way preFrag is hidden first, so only one tab fragment is visible. Example: going from
     * home (0) to find (1) the first time hides home and adds find; returning to home later hides
     * find and shows home.
     */
    private void DealChange(int pos) {
        if (!frags.get(pos).isAdded()) {
            // commitAllowingStateLoss lets a switch triggered after state is saved, such as from
            // onRestart, go through instead of throwing.
            getSupportFragmentManager().beginTransaction().hide(preFrag).add(R.id.main_fl_content, frags.get(pos)).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(preFrag).show(frags.get(pos)).commitAllowingStateLoss();
        }
        // Recording the new fragment here is what lets the next call hide it.
        preFrag = frags.get(pos);
    }

    //未选中状态颜色
    private void initChange() {
        //灰色
        main_tv_home.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_find.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_show.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));
        main_tv_mine.setTextColor(getResources().getColor(R.color.mine_like_tetle_text));

        //未选择前
        main_iv_home.setImageResource(R.mipmap.common_tab_home_n);
        main_img_find.setImageResource(R.mipmap.common_tab_find_n);
        main_iv_make.setImageResource(R.mipmap.common_tab_making_n);
        main_iv_show.setImageResource(R.mipmap.common_tab_show_n);
        main_iv_mine.setImageResource(R.mipmap.common_tab_me_n);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onMessageHandle(Object mCall, Object obj, String key) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        //判断是否登录过了
        SharedInfo sharedInfo = SharedInfo.getInstance();
        UserInfoBean userInfoBean = null;
        UserInfoBean.InfoBean infoBean = null;
        if (sharedInfo != null) {
            userInfoBean = sharedInfo.getUserInfoBean();
        }
        if (userInfoBean != null) {
            infoBean = userInfoBean.getInfo();
        }
        if (infoBean != null) {
            loginEMClient(infoBean);
        }



    }

    @Override
    public void onClick(View v) {
        if (R.id.main_ll_make == v.getId() && !MyApplication.getInstance().isLogin) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (preId == v.getId()) {
                return;
            } else {
                switch (v.getId()) {
                    case R.id.main_ll_home:
                        switchPager(0);
                        break;
                    case R.id.main_iv_find:
                        switchPager(1);
                        break;
                    // The make tab opens the image picker instead of switching fragments, so preId
                    // and the shown fragment stay the same.
                    case R.id.main_ll_make:
                    //制作封面以及详情页
                        galleryConfig.getBuilder().isOpenCamera(false).build();
                        initPermissions();
                        break;
                    case R.id.main_ll_show:
                        switchPager(3);
                        break;
                    case R.id.main_ll_mine:
                        switchPager(4);
                        break;
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToQuitTheApp();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 3000 ms; a second
     * press before that reset finishes the activity.
     */
    private void ToQuitTheApp() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            AppTools.toast("再点一次退出应用");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }

    /**
     * Shared with the picker config through pathList, so the picker's previous selection is kept
     * here and refilled on each success.
     */
    private List<String> path = new ArrayList<>();
    private ImageView iv_mine_point;

    /**
     * Creates the picker callback and config; the config allows one image, no cropping, and shows
     * a camera button.
     */
    private void OpenCamera() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.e("TAG", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.e("TAG", "onSuccess: 返回数据");
                path.clear();
                for (String s : photoList) {
                    Log.e("TAG", s);
                    path.add(s);
                }
                Intent intent = new Intent(MainActivity.this, PrimaryCommodityActvity.class);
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

        // multiSelect and crop are each called twice; the later call in each pair sets the limit
        // of 1 and the 1:1, 500 by 500 crop values.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .pathList(path)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 1)                   // 配置是否多选的同时 配置多选数量
                .maxSize(1)                             // 配置多选时 的多选数量
                .crop(false)                             // 不开启裁剪
                .crop(false, 1, 1, 500, 500)        // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/jkt/Pictures")          // 图片存放路径
                .build();
    }


    //请求权限
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 0x08;

    /**
     * Opens the picker only when storage write access is already granted; otherwise it either
     * shows a toast pointing to the system settings, when the system says a rationale is due, or
     * asks for the permission. In the last two cases the picker is not opened by this call.
     */
    private void initPermissions() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, permission);
        if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
            //判断是否需要 向用户解释，为什么要申请该权限
            Log.e("TAG","需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    permission)) {
                Log.e("TAG","拒绝过了");
                Toast.makeText(this,"请在 设置-应用管理 中开启此应用的储存授权。",Toast.LENGTH_SHORT).show();
            } else {
                Log.e("TAG","进行授权");
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{permission},
                        PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }else{
            Log.e("TAG","不需要授权 ");
            // The picker receives galleryConfig, so OpenCamera must have built it already.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(MainActivity.this);
        }
    }

    private void initAppData() {

    }

    private MyFragment mineFrag;


    /**
     * Fetches design order tags from the server and saves the raw response through SharedInfo when
     * the result helper reports success; on failure it shows the server's message, and a network
     * error is only logged.
     */
    private void queryDesignordertags() {
        String url = AppConfig.URL + "/v1/0/designordertags";
        GetBuilder builder = OkHttpUtils.get()
                .url(url);
        builder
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

                        JsonResultHelper jsonHelper = new JsonResultHelper(response);
                        AppTools.getLog(response);
                        if (jsonHelper.isSuccessful(MainActivity.this)) {
                            SharedInfo.getInstance().saveTags(response);
                        } else {
                            AppTools.toast(jsonHelper.getMessage());
                        }
                    }
                });
    }

    long time= 0;
    /**
     * Sends a PUT with a JSON body holding the app's push registration id to the uid's push save
     * endpoint; the response is parsed and its success is checked, but neither outcome changes
     * anything here.
     */
    private void jpushRegistRationIdToService(String uid){
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/jpush/save";
        OkHttpUtils.put().url(url)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(new JPushRegistrationIdBean(MyApplication.getInstance().JPushRegistrationId))))
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(MainActivity.this)) {
                        }
                    }
                });
    }

    /**
     * Logs in only when the chat client reports no earlier login and both the chat user name and
     * password are non-empty; after a successful login it loads all groups and conversations into
     * the client.
     */
    private void loginEMClient(UserInfoBean.InfoBean infoBean){
        if(!EMClient.getInstance().isLoggedInBefore()){
            LogUtils.e("********************环信 init ********************************");
            if(!StringUtils.isEmpty(infoBean.getEasemob_user()) && !StringUtils.isEmpty(infoBean.getEasemob_pwd())){
                LogUtils.e("********************环信正在登录*********************************");
                LogUtils.e(infoBean.getEasemob_user());
                EMClient.getInstance().login(
                        infoBean.getEasemob_user(),
                        infoBean.getEasemob_pwd(),
                        new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                Log.e("环信", "登录聊天服务器成功！");

                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                Log.e("环信", "progress="+ progress + " status = " + status);
                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.e("环信", "登录聊天服务器失败！");
                            }
                        });
            }else{
                LogUtils.e("********************环信帐号为空无法登录*********************************");
                LogUtils.e(infoBean.getEasemob_user());
            }
        }
    }

    /**
     * Needs a non-empty stored uid; without it no request is sent and the dot keeps its current
     * state.
     */
    private void getNotice() {
        String uid = PreferenceUtil.getString("uid");
        if (uid != null && !TextUtils.isEmpty(uid)) {
            String url = AppUtils.API_ID_USER + uid + "/notice/notread";
            GetBuilder builder = OkHttpUtils.get()
                    .url(url);
            builder
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "系统条数:" + response);
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            if (jsonResultHelper.isSuccessful(MainActivity.this)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // An empty "data" means no unread notices: the stored count
                                    // becomes 0 and the dot is hidden. Otherwise the value is
                                    // parsed as an integer, so a "data" of "3" stores 3, shows the
                                    // dot and broadcasts "MINE_RECEIVER" with SYSTEM_MESSAGE set
                                    // to 3.
                                    if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                                        PreferenceUtil.putInt("SYSTEM_MESSAGE", 0);
                                        iv_mine_point.setVisibility(View.INVISIBLE);
                                    } else {
                                        PreferenceUtil.putInt("SYSTEM_MESSAGE", Integer.valueOf(jsonObject.getString("data")));
                                        iv_mine_point.setVisibility(View.VISIBLE);
                                        // The broadcast passes the same count to any receiver
                                        // registered for "MINE_RECEIVER".
                                        sendBroadcast(new Intent("MINE_RECEIVER").putExtra("SYSTEM_MESSAGE", Integer.valueOf(jsonObject.getString("data"))));

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A response the helper marks as failed only shows its message;
                                // the stored count and the dot stay unchanged.
                                AppTools.toast(jsonResultHelper.getMessage());
                            }
                        }
                    });
        }
    }
}
