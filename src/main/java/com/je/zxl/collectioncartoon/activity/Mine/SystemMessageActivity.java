/*
 * Lists the signed-in user's system notices in a pull-to-refresh list, and shows an empty layout
 * instead when there are none. getSystemMessage loads the notices with a GET, keeps the parsed
 * result in systemMessageBean and passes it to the adapter. It then sends one PUT that marks every
 * unread entry (read_date "0") as read. The systemMessageBean field is shared state: the callbacks
 * for a single read and for a delete change its data list by position and hand it back to the
 * adapter. When no unread entry is left, the stored "SYSTEM_MESSAGE" count is set to 0 and a
 * "MINE_RECEIVER" broadcast goes out.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.adapter.SystemMessageAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.IdsBean;
import com.je.zxl.collectioncartoon.bean.SystemMessageBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * Registers itself as the adapter's IDelete listener in initData, so the delete requests the
 * adapter raises arrive in onDelete.
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, SystemMessageAdapter.IDelete{

    private PullToRefreshListView lv;
    private TextView tv_edit; // 编辑页面
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Starts false and flips on each tap of backlayoutright; while it is true the tv_edit label
     * reads "完成".
     */
    private boolean isEditable; // 记录是否是编辑状态
    private RelativeLayout backlayoutright;//编辑界面
    private TextView titleTv;//标题
    /**
     * Stays null until the first successful fetch and is replaced on every later one; read and
     * delete callbacks index into its data list by position.
     */
    private SystemMessageBean systemMessageBean;
    private LinearLayout cutom_no_view;//没有数据的时候

    @Override
    protected int setContentView() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {

        backlayoutright = (RelativeLayout) findViewById(R.id.backlayoutright);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        titleTv = (TextView) findViewById(R.id.titleTv);
        cutom_no_view = (LinearLayout) findViewById(R.id.cutom_no_view);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        backlayoutright.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        //下拉刷新
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload starts 1000 ms after the pull. The header spinner is stopped in the
                // success and error callbacks of getSystemMessage.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getSystemMessage();
                    }
                }, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, 1000);

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText("系统消息");
        // systemMessageBean is still null here; rows only reach the adapter later, through update
        // in the fetch callback.
        systemMessageAdapter = new SystemMessageAdapter(mContext, systemMessageBean);
        lv.setAdapter(systemMessageAdapter);
        systemMessageAdapter.setDeleteListener(this);
        // Loads the list once on open, without waiting for a pull.
        getSystemMessage();
    }

    @Override
    protected void onMessageHandle(Object arg1, Object arg2, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlayoutright:
                // The button stays disabled for 800 ms and is re-enabled by the thread below, so a
                // second tap in that window is ignored and cannot toggle the mode twice.
                backlayoutright.setEnabled(false);
                // Leaving edit mode calls open() on the adapter and entering it calls close();
                // what each does is decided in the adapter.
                if (isEditable) {
                    this.isEditable = false;
                    this.tv_edit.setText("编辑");
                    this.systemMessageAdapter.open();
                } else {
                    this.isEditable = true;
                    this.tv_edit.setText("完成");
                    this.systemMessageAdapter.close();
                }
                // The sleep runs on its own thread so the UI thread is not blocked, and
                // runOnUiThread brings the re-enable back to the main thread, which owns the
                // views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                backlayoutright.setEnabled(true);
                            }
                        });
                    }
                }).start();
                break;
        }
    }



    /**
     * 系统消息
     */
    private void getSystemMessage() {
        // Expects the shared user info to be loaded; for uid "42" the URL becomes API_ID_USER +
        // "42/notice".
        String uid = SharedInfo.getInstance().getUserInfoBean().info.uid;
        String url = AppUtils.API_ID_USER + uid + "/notice";

        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //加载失败或者没有网
                        lv.onRefreshComplete();
                        AppTools.toast("加载失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求数据成功了，更新列表
                        lv.onRefreshComplete();
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        // The response is parsed as a SystemMessageBean only after the JSON
                        // wrapper reports success; otherwise its message is shown as a toast.
                        if (jsonResultHelper.isSuccessful(SystemMessageActivity.this)) {
                            systemMessageBean = JsonUtils.getObject(response, SystemMessageBean.class);
                            // A non-empty list whose first element is not null counts as data; an
                            // empty list, or one starting with null, shows the empty layout
                            // instead.
                            if (!systemMessageBean.getData().isEmpty() && systemMessageBean.getData().get(0) != null) {
                                systemMessageAdapter.update(systemMessageBean);
                                lv.setVisibility(View.VISIBLE);
                                cutom_no_view.setVisibility(View.GONE);
                                // updateNotReadNotice runs before any PUT, so at this point it
                                // only clears the count when the fetched list already had no
                                // unread entry; updateAllNotReadNotice then marks the rest on the
                                // server.
                                updateNotReadNotice();
                                updateAllNotReadNotice(systemMessageBean);
                            } else {
                                //展示一个空布局
                                lv.setVisibility(View.GONE);
                                cutom_no_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

    /**
     * Collects the ids of entries whose read_date is exactly "0" and sends them in a single PUT to
     * /notice/read. For three entries with read_date "0", a timestamp and "0", the body carries
     * the first and third ids. No request is sent when nothing is unread.
     */
    private void updateAllNotReadNotice(SystemMessageBean systemMessageBean) {
        String uid = SharedInfo.getInstance().getUserInfoBean().info.uid;
        String url = AppUtils.API_ID_USER + uid + "/notice/read";

        IdsBean idsBean = new IdsBean();
        List<String> idList = new ArrayList<>();

        for (int i = 0; i < systemMessageBean.getData().size(); i++) {
            if (systemMessageBean.getData().get(i).getRead_date().equals("0")) {
                idList.add(systemMessageBean.getData().get(i).getId());
            }
        }
        idsBean.getIds().addAll(idList);
        if(idsBean.getIds().size() != 0) {
            OkHttpUtils
                    .put()
                    .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(idsBean)))
                    .url(url)
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        // A failed request is dropped without a message; the stored count and the
                        // broadcast are left untouched.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            if (jsonResultHelper.isSuccessful(SystemMessageActivity.this)) {
                                // Only the stored count and the broadcast change here; the local
                                // entries keep read_date "0" until the next fetch.
                                PreferenceUtil.putInt("SYSTEM_MESSAGE", 0);
                                mContext.sendBroadcast(new Intent("MINE_RECEIVER"));
                            } else {
                                AppTools.toast(jsonResultHelper.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Marks the given ids as read with a PUT, and on success stamps the entry at position, redraws
     * the list and checks the unread count again. position must still point at the same entry when
     * the reply arrives, because a delete in between shifts the indexes.
     */
    private void read(List<String> idList, final int position) {
        String uid = SharedInfo.getInstance().getUserInfoBean().info.uid;
        String url = AppUtils.API_ID_USER + uid + "/notice/read";

        IdsBean idsBean = new IdsBean();
        idsBean.getIds().addAll(idList);
        OkHttpUtils
                .put()
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(idsBean)))
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(SystemMessageActivity.this)) {
                            // The millisecond timestamp string no longer equals "0", so
                            // updateNotReadNotice treats this entry as read.
                            systemMessageBean.getData().get(position).setRead_date(System.currentTimeMillis()+"");
                            systemMessageAdapter.update(systemMessageBean);
                            updateNotReadNotice();
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

    // 如果未读变读了更新数值
    private void updateNotReadNotice() {
        boolean flag = true;
        // Returns at the first unread entry; getting past the loop means every entry is read,
        // which includes an empty list.
        for(SystemMessageBean.DataBean data : systemMessageBean.getData()) {
            if(data.getRead_date().equals("0")) {
               return;
            }
        }
        if(flag) {
            PreferenceUtil.putInt("SYSTEM_MESSAGE", 0);
            mContext.sendBroadcast(new Intent("MINE_RECEIVER"));
        }
    }

    /**
     * Builds the same /notice/read PUT as updateAllNotReadNotice but checks the bean and its list
     * for null first, and also skips entries whose read_date is empty.
     */
    private void read() {
        String uid = SharedInfo.getInstance().getUserInfoBean().info.uid;
        String url = AppUtils.API_ID_USER + uid + "/notice/read";
        IdsBean idsBean = new IdsBean();
        if(systemMessageBean != null && systemMessageBean.getData() != null && !systemMessageBean.getData().isEmpty() && systemMessageBean.getData().get(0) != null) {
            for(SystemMessageBean.DataBean dataBean : systemMessageBean.getData()) {
                if(!TextUtils.isEmpty(dataBean.getRead_date()) && dataBean.getRead_date().equals("0")){ //说明还是没有读过
                    idsBean.getIds().add(dataBean.getId());
                }
            }
        }
        if(idsBean.getIds() != null && !idsBean.getIds().isEmpty()) {
            OkHttpUtils
                    .put()
                    .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(idsBean)))
                    .url(url)
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //请求数据成功了，更新列表
                            lv.onRefreshComplete();
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            if (jsonResultHelper.isSuccessful(SystemMessageActivity.this)) {
                                PreferenceUtil.putInt("SYSTEM_MESSAGE", 0);
                                mContext.sendBroadcast(new Intent());
                                mContext.sendBroadcast(new Intent("MINE_RECEIVER"));
                            } else {
                                AppTools.toast(jsonResultHelper.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Called by the adapter; the delete request is sent only when Utils.checkLogin(mContext)
     * returns false.
     */
    @Override
    public void onDelete(SystemMessageBean.DataBean dataBean, int position) {
        if(!Utils.checkLogin(mContext)) {
            deleteSystemMessage(dataBean, position);
        }
    }

    // 删除系统消息
    private void deleteSystemMessage(SystemMessageBean.DataBean dataBean, final int position) {
        // Here the uid is read from the "uid" preference, while the other requests take it from
        // SharedInfo.
        String uid = PreferenceUtil.getString("uid");
        // The notice id goes in the query string; id "7" gives API_ID_USER + uid +
        // "/notice/remove?id=7".
        String url = AppUtils.API_ID_USER + uid + "/notice/remove"+"?id="+dataBean.getId();
        OkHttpUtils.delete()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        if (jsonResultHelper.isSuccessful(SystemMessageActivity.this)) {
                            // Removing by position shifts every later entry down by one index, and
                            // updateNotReadNotice then clears the count if the removed entry was
                            // the last unread one.
                            systemMessageBean.getData().remove(position);
                            systemMessageAdapter.update(systemMessageBean);
                            updateNotReadNotice();
                        } else {
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }

}
