/*
 * Base activity that drives subclass setup in a fixed order from onCreate, offers a shared title
 * bar and a lazily built progress dialog, and routes HTTP results to onMessageHandle. onCreate
 * inflates the subclass layout, registers a receiver for push broadcasts, then calls initView,
 * initViewListener, the head setup when isShowHead is true, and initData, before loading
 * SharedInfo. The receiver reacts to opened notifications only while this activity class is on top
 * and opens MineCustomizationActivity with the notification extras; it is unregistered in
 * onDestroy.
 */
package com.je.zxl.collectioncartoon.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.dialog.LsProgressDialog;
import com.je.zxl.collectioncartoon.http.ICallBack;
import com.je.zxl.collectioncartoon.receiver.MyReceiver;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Built on the first showProgressDialog and reused after that.
     */
    public LsProgressDialog progressDialog;
    private static final String PROGRESS_HIT = "努力加载中...";
    protected TextView actionbar_tv_title;
    protected TextView actionbar_tv_right;
    private TextView title_right_text;
    public ImageView title_right_backImg;
    protected View include_ll_record;
    protected TextView include_tv_cancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The inner call is the subclass's layout id getter; its result goes to the framework
        // overload.
        setContentView(setContentView());
        // Read by the receiver below to test whether this activity class is the top one.
        classFullName = getClass().getName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.jpush.android.intent.REGISTRATION");
        intentFilter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intentFilter.addAction("cn.jpush.android.intent.CONNECTION");
        intentFilter.addCategory("com.je.zxl.collectioncartoon");
        // Paired with unregisterReceiver in onDestroy; each activity instance registers its own
        // receiver.
        registerReceiver(myReceiver,intentFilter);
        initView();
        initViewListener();
        // Head views are looked up only here, so with isShowHead false the title fields stay null.
        if (isShowHead()) {
            initHeadView();
        }
        // Runs after views and listeners exist, so initData can fill them.
        initData(savedInstanceState);
        SharedInfo.getInstance().load();
    }

    public void showProgressDialog(){
        // Created once and made non-cancelable so the back key cannot dismiss it; later calls show
        // the same dialog.
        if (progressDialog == null){
            progressDialog = new LsProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void closeProgressDialog(){
        // Does nothing when the dialog was never created or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initHeadView() {
        // Every layout whose activity returns true from isShowHead needs a backImg view, or the
        // listener call below fails on null.
        this.include_ll_record = this.findViewById(R.id.backImg);
        include_ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_right_text = (TextView) this.findViewById(R.id.title_right_text);
        title_right_backImg = (ImageView) this.findViewById(R.id.title_right_backImg);
        actionbar_tv_title = (TextView) this.findViewById(R.id.titleTv);
        actionbar_tv_right = (TextView) this.findViewById(R.id.actionbar_tv_right);
    }

    /**
     * Returns the layout resource id given to setContentView in onCreate.
     */
    protected abstract int setContentView();
    /**
     * View 等UI组件的初始化
     */
    protected abstract void initView();

    /**
     * 应用程序业务逻辑的初始化
     */
    protected abstract void initData(Bundle savedInstanceState);
    /**
     * 子类设置是否需要公用head标题栏
     */
    protected abstract boolean isShowHead();

    /**
     * 初始化监听事件
     */
    protected abstract void initViewListener();


    protected  void setHeadViewData(boolean ldReBack,String actTitle,String rightValue,boolean right_img){

        // Title, back view and right text are touched only with the head shown; otherwise these
        // fields are null.
        if(isShowHead()){
            actionbar_tv_title.setText(actTitle);
            if(ldReBack){
                include_ll_record.setVisibility(View.VISIBLE);
            }else{
                include_ll_record.setVisibility(View.GONE);
            }
			// A rightValue that StringUtiles reports empty hides the right text; any other value
			// shows it.
			if(!StringUtiles.stringIsEmp(rightValue)){
				title_right_text.setVisibility(View.VISIBLE);
				title_right_text.setText(rightValue);
			}else {
				title_right_text.setVisibility(View.GONE);
			}
        }

		// The right image is handled even without the head, guarded by its own null check.
		if(right_img){
			if(title_right_backImg != null)
				title_right_backImg.setVisibility(View.VISIBLE);
		}else{
			if(title_right_backImg != null)
				title_right_backImg.setVisibility(View.GONE);
		}
	}

   protected  void setRightBtnTextColor(int rid){

       // title_right_text is set only in initHeadView, so this needs isShowHead true.
       title_right_text.setTextColor(rid);

    }

    /**
     * 消息处理
     * @param id	消息ID
     * @param param	第一个参数
     * @param param1  第二个参数
     */
    protected abstract void onMessageHandle(Object id,Object param,String param1);



    @Override
    protected void onResume() {
        super.onResume();
        UmengClickUtils.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        UmengClickUtils.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(myReceiver);

    }
    /**
     * 实现自动分发消息到子类
     */
    public class BaseHttpHandler implements ICallBack {
        /**
         * mUrl is only stored and returned; mParam1 and mParam2 are handed back unchanged with the
         * response JSON.
         */
        private String  mUrl = null;
        private Object  mParam1 = null;
        private  Object mParam2 = null;
        public BaseHttpHandler(Object param1,Object param2){
            mParam1 =param1;
            mParam2 =param2;
        }
        public void setUrl(String  url){
            mUrl = url;
        }
        public String getUrl(){
            return mUrl;
        }
        @Override
        public void onSuccess(String json) {
            // Passes the two constructor params and the raw JSON to the activity's
            // onMessageHandle, so the params tell which request answered.
            onMessageHandle(mParam1, mParam2, json);
        }
        /**
         * On failure onMessageHandle is not called.
         */
        @Override
        public void onFailed(String error) {

        }
    }
    /**
     * Full class name of the concrete subclass, set in onCreate.
     */
    private String classFullName;
    /**
     * One receiver per activity instance, registered in onCreate.
     */
    private MyReceiver myReceiver = new MyReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Only the activity that CustomUtil reports on top handles the broadcast, so other
            // instances that also registered ignore it.
            if (CustomUtil.isTopActivity(CustomUtil.getTopTask(context),"com.je.zxl.collectioncartoon",classFullName)) {
                // Of the registered actions, only a notification-open broadcast leads to
                // navigation.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    for (String bundleKey : bundle.keySet()) {
                        if (bundleKey.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                        } else if (bundleKey.equals(JPushInterface.EXTRA_EXTRA)) {
                            // An empty extra string is skipped before JSON parsing.
                            if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                                continue;
                            }
                            try {
                                String key;
                                // Parses the extra as a JSON object and copies the value of its
                                // "extras" key, as a string, into the bundle under
                                // key_jpush_msg_bean_json for the started activity.
                                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                                Iterator<String> iterator = json.keys();
                                while (iterator.hasNext()) {
                                    key = iterator.next().toString();
                                    if ("extras".equals(key)) {
                                        key = json.optString(key);
                                        bundle.putString("key_jpush_msg_bean_json", key);
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only printed; the bundle is forwarded without
                                // the copied key.
                                e.printStackTrace();
                            }
                        }
                        Intent activityIntent = new Intent(context, MineCustomizationActivity.class);
                        activityIntent.putExtras(bundle);
                        // CLEAR_TOP reuses an existing MineCustomizationActivity by finishing the
                        // activities above it; NEW_TASK lets the start work from a non-activity
                        // context.
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(activityIntent);
                    }
                }
            }
        }
    };
}
