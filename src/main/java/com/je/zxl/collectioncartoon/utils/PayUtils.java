/*
 * Starts an Alipay payment and routes its result back to the screen that asked for it. A caller
 * makes a Builder around an Activity and calls pay with the signed order string, a Bundle and an
 * entry position. pay runs the blocking SDK call on a new thread and posts the result map to the
 * Builder's Handler. On the Handler's thread, a "9000" status opens the follow-up screen chosen by
 * the entry position and closes the current Activity. Any other status only shows a toast.
 */
package com.je.zxl.collectioncartoon.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.je.zxl.collectioncartoon.ThirdUtils.AuthResult;
import com.je.zxl.collectioncartoon.ThirdUtils.PayResult;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineProcessLogActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;

import java.util.Map;

/**
 * 支付宝支付
 */
public class PayUtils {
//建造者模式


    //调取支付宝支付sdk
    private static final int SDK_PAY_FLAG = 1;
    /**
     * These are the message "what" codes that the Handler's switch uses to tell a payment result
     * from an authorization result.
     */
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Holds the Activity and the per-payment state (Bundle, entry position) that the Handler reads
     * once the payment returns.
     */
    public static class Builder {
        /**
         * Used three ways: to build the PayTask, as the source of the follow-up Intent, and as the
         * Activity that is finished after success.
         */
        private Activity mActivity;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * Picks the screen opened after success: 1 opens the design screen, 2 the process log and
         * 3 the crowdfunding screen.
         */
        private int entryPosition;

        /**
         * Passed unchanged as the extras of the follow-up Intent.
         */
        private Bundle bundle;

        /**
         * Stores the Bundle and position before the thread starts because the Handler reads them
         * later. A second call before the first result arrives overwrites both.
         */
        public void pay(final String oderinfo, Bundle bundle, int entryPosition) {
            this.bundle = bundle;
            this.entryPosition = entryPosition;
            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    // payV2 blocks until the user leaves the payment flow, which is why it runs
                    // off the main thread. The true argument asks the SDK to show its loading
                    // indicator.
                    Map<String, String> result = alipay.payV2(oderinfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Posting through the Handler moves the result back to the Handler's thread,
                    // where starting activities and showing toasts is allowed.
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }

        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the Builder.
         * The Builder must therefore be created on a Looper thread, normally the main thread, or
         * construction fails.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();// 同步返回需要验证的信息
                        // The result map is checked only through its status code. Per the inline
                        // note, server notifications remain the authority on whether the payment
                        // went through.
                        String resultStatus = payResult.getResultStatus();


                        // 判断resultStatus 为"9000"则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功后,设计跳转
                            Intent intent = new Intent();
                            switch (entryPosition) {

                                case 1://  1  设计
                                    intent.setClass(mActivity, MineSelectDesignActivity.class);
                                    break;
                                case 2://  2   单独商品
                                    intent.setClass(mActivity, MineProcessLogActivity.class);
                                    break;
                                case 3://  3   众筹
                                    intent.setClass(mActivity, MineCrowdActivity.class);
                                    break;
                            }
                            // Extras are attached whatever the entry position is, so the follow-up
                            // screen receives the caller's Bundle.
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                            // Finishing after startActivity removes the payment screen from the
                            // back stack.
                            mActivity.finish();

                            AppTools.toast("支付成功");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {
                                AppTools.toast("用户中途取消");
                            } else {
                                AppTools.toast("支付失败");
                            }
                        }
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // Authorization counts as successful only when both checks pass: status
                        // "9000" and result code "200". Either toast includes the auth code.
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            AppTools.toast("授权成功" +
                                    String.format("authCode:%s", authResult.getAuthCode()));
                        } else {
                            // 其他状态值则为授权失败
                            AppTools.toast("授权失败" +
                                    String.format("authCode:%s", authResult.getAuthCode()));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        /**
         * Returns a new Builder for the given Activity and keeps it in payData. Call pay on the
         * returned object for that Activity to be the one used.
         */
        public Builder build(Activity mMainActivity) {
            payData = new Builder(mMainActivity);
            return payData;
        }

        private Builder payData;
    }


}
