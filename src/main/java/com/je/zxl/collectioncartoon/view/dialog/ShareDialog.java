/*
 * Shows a bottom share sheet that sends the same title, text, image and link to one of four social
 * platforms through ShareSDK. All the constructors run init, which lays the sheet out full-width
 * at the bottom with an animation and wires the four buttons. Each button builds that platform's
 * share parameters from the fields and calls share. Results come back through the
 * PlatformActionListener methods, which only show a toast. setShareParams replaces the default
 * content.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.utils.AppTools;

import java.util.HashMap;

/**
 * 分享 dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {
    /**
     * Kept for the WeChat lookups, which pass a context to ShareSDK.getPlatform.
     */
    private Context mContext;
    private View mView = null;
    /**
     * Default share content, used until setShareParams replaces it.
     */
    private String title = "集卡通";
    private String text = "集卡通";
    private String imageUrl = "http://media.example/images/share.png";
    private String shareUrl = "http://www.baidu.com";

    public ShareDialog(Context context) {
        super(context, R.style.share_dialog_style);
        init(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.share_dialog_style);
        init(context);
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // 去掉dialog默认的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        mView = View.inflate(mContext, R.layout.dialog_share, null);
        setContentView(mView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.BOTTOM);// dialog 显示在底部
        window.setWindowAnimations(R.style.dialogWindowAnim);// 添加动画
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the display's full pixel width, so the sheet spans the screen from edge to edge.
        int width = wm.getDefaultDisplay().getWidth();
        lp.width = width;
        window.setAttributes(lp);
        initWxShare();
        initLinst();
    }

    private void initWxShare() {
    }

    private void initLinst() {
        mView.findViewById(R.id.share_tv_weixin).setOnClickListener(this);
        mView.findViewById(R.id.share_tv_friend).setOnClickListener(this);
        mView.findViewById(R.id.share_tv_sina).setOnClickListener(this);
        mView.findViewById(R.id.share_tv_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // share_tv_weixin shares to a WeChat chat, share_tv_wechat to WeChat Moments,
        // share_tv_friend to QQ and share_tv_sina to Sina Weibo.
        switch (v.getId()) {
            case R.id.share_tv_weixin:
                ShareWecaht();
                break;
            case R.id.share_tv_wechat:
                ShareWechatCircle();
                break;
            case R.id.share_tv_friend:
                ShareQQ();
                break;
            case R.id.share_tv_sina:
                ShareSina();
                break;
        }
    }

    private void ShareQQ() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setImageUrl(imageUrl);
        sp.setTitle(title);
        sp.setUrl(shareUrl);
        sp.setText(text);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    private void ShareWecaht() {
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setTitle(title);
        wechat.setText(text);
        wechat.setImageUrl(imageUrl);
        wechat.setUrl(shareUrl);
        wechat.setShareType(Platform.SHARE_WEBPAGE); // 网页分享
        Platform weixin = ShareSDK.getPlatform(mContext, Wechat.NAME);
        weixin.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weixin.share(wechat);
    }

    private void ShareWechatCircle() {
        Platform.ShareParams wechatMoment = new Platform.ShareParams();
        wechatMoment.setTitle(title);
        wechatMoment.setText(text);
        wechatMoment.setImageUrl(imageUrl);
        wechatMoment.setUrl(shareUrl);
        // Like the WeChat chat share, Moments is sent as a web page built from the link, title,
        // text and image.
        wechatMoment.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        weixin.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weixin.share(wechatMoment);
    }

    private void ShareSina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(shareUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Each callback shows the platform's name followed by a success, failure or cancel
        // message.
        AppTools.toast(platform.getName() + "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        AppTools.toast(platform.getName() + "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppTools.toast(platform.getName() + "分享取消");
    }

    /**
     * The fields are read only when a share button is tapped, so calling this after the dialog is
     * shown still applies to later taps.
     */
    public void setShareParams(String title, String text, String imageUrl,
                               String shareUrl) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

}
