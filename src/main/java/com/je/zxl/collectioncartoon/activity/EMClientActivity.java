/*
 * Opens a one-to-one chat with the user named in the "toUser" extra. If the chat client is already
 * connected, it loads the history for the requested time range and adds EMClientFragment to the
 * container at once. Otherwise it logs in with the easemob credentials held in SharedInfo. On
 * success it goes back to the UI thread, loads groups and conversations, and then does the same
 * history load and fragment setup. Permission results are passed on to the fragment.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.jalvador.cartooncollector.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.je.zxl.collectioncartoon.activity.fragment.EMClientFragment;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.MyEaseUI;
import com.lidroid.xutils.util.LogUtils;
import com.ta.utdid2.android.utils.StringUtils;

public class EMClientActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned only when the fragment is added to R.id.container, either at once or after a
     * successful chat login.
     */
    private EMClientFragment chatFragment;

    @Override
    protected int setContentView() {
        return R.layout.activity_emclient;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a "toUser" extra nothing is loaded and the container stays empty.
        if (getIntent().hasExtra("toUser")) {
            String toUserName = getIntent().getStringExtra("toUserName");
            // A missing hasSendBtn extra defaults to true and is passed into the fragment's
            // arguments unchanged.
            boolean hasSendBtn = getIntent().getBooleanExtra("hasSendBtn", true);
            String startTime = getIntent().getStringExtra("startTime");
            String endTime = getIntent().getStringExtra("endTime");
            UserInfoBean userInfoBean = null;
            SharedInfo sharedInfo = SharedInfo.getInstance();
            if (sharedInfo!= null) {
                userInfoBean = sharedInfo.getUserInfoBean();
            }
            UserInfoBean.InfoBean infoBean = null;
            if (userInfoBean != null) {
                infoBean = userInfoBean.getInfo();
            }
            if (EMClient.getInstance().isConnected()) {
                LogUtils.e("toUserName = " + toUserName);
                Log.i("===", "initData:sta " + startTime);
                // On this path history is searched only when user info is available, but the
                // fragment is added in either case.
                if (infoBean != null) {
                    getChatRecord(getIntent().getStringExtra("toUser"),startTime,endTime);
                }
                // The arguments give the fragment chatType 1, the target user id, a title built
                // from a fixed prefix plus toUserName, and hasSendBtn.
                chatFragment = new EMClientFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("userId", getIntent().getStringExtra("toUser"));
                bundle.putString("title", "设计师:" + toUserName);
                bundle.putBoolean("hasSendBtn", hasSendBtn);
                chatFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            } else {
                AppTools.toast("正在初始化聊天……");
                if (infoBean != null) {
                    LogUtils.e("********************环信 init ********************************");
                    // Login is attempted only when both easemob user and password are non-empty;
                    // otherwise the missing account is only logged and no fragment is ever added.
                    if (!StringUtils.isEmpty(infoBean.getEasemob_user()) && !StringUtils.isEmpty(infoBean.getEasemob_pwd())) {
                        LogUtils.e("********************环信正在登录*********************************");
                        LogUtils.e(infoBean.getEasemob_user());
                        // Passes the chat user id, nickname and face to MyEaseUI.put before the
                        // login starts.
                        MyEaseUI.put(infoBean.getEasemob_user(), infoBean.getNickname(), infoBean.getUser_face());
                        EMClient.getInstance().login(infoBean.getEasemob_user(), infoBean.getEasemob_pwd(), new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                // The login callback may run off the main thread, so the loading
                                // and fragment work is posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Groups and conversations are loaded into memory before
                                        // the history search and fragment setup that follow.
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.e("环信", "登录聊天服务器成功！");
                                        getChatRecord(getIntent().getStringExtra("toUser"),startTime,endTime);
                                        chatFragment = new EMClientFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("chatType", 1);
                                        bundle.putString("userId", getIntent().getStringExtra("toUser"));
                                        bundle.putString("title", "设计师:" + toUserName);
                                        bundle.putBoolean("hasSendBtn", hasSendBtn);
                                        chatFragment.setArguments(bundle);
                                        // commitAllowingStateLoss is used because this callback
                                        // can arrive after the activity has saved its state, where
                                        // a plain commit would throw IllegalStateException.
                                        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                Log.e("环信", "progress=" + progress + " status = " + status);
                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.e("环信", "登录聊天服务器失败！");
                                // A failed login only shows a toast; the screen stays empty with
                                // no retry.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        AppTools.toast("登录聊天服务器失败！");
                                    }
                                });
                            }
                        });
                    } else {
                        LogUtils.e("********************环信帐号为空无法登录*********************************");
                        LogUtils.e(infoBean.getEasemob_user());
                    }
                }
            }
        }
    }

    //获取聊天记录
    private void getChatRecord(String userName,String startTime,String endTime){
        Log.i("===", "getChatRecord: " + userName);
        //获取环信会话
        EMConversation conversation= EMClient.getInstance().chatManager().getConversation(userName,getConversationType(1),true);
        // Both times must be present. They are parsed with Long.valueOf, so a non-numeric extra
        // throws NumberFormatException.
        if (startTime!=null&&endTime!=null){
            Long st = Long.valueOf(startTime);
            Long et = Long.valueOf(endTime);
            Log.i("===", "getChatRecord: " + st);
            Log.i("===", "getChatRecord: " + endTime);
            // Searches the local message store between the two times for up to 100 messages.
            conversation.searchMsgFromDB(
                    st,//参数1：设置开始时间
                    et,//参数2：设置结束时间
                    100);//参数3：设置一次获取的消息数
        }
    }

    //判断类型是群聊还是单独聊天
    public EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2){
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
    @Override
    protected void onMessageHandle(Object msg, Object response, String type) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the chat fragment can react to permissions it requested.
        chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
