/*
 * Bottom-anchored share dialog with buttons for four ShareSDK platforms, copying a link, and
 * cancelling. Every share builds its parameters from the shared title, text, imageUrl and shareUrl
 * fields; setShareParams overwrites all four, so it must be called before the user taps. The
 * dialog registers itself as each platform's PlatformActionListener, so onComplete, onError and
 * onCancel receive the results and show a toast naming the platform. Each constructor funnels into
 * init, which sets up the window and wires the buttons.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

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

public class InviteDialog extends Dialog implements View.OnClickListener,PlatformActionListener{
    private View mView=null;
    private Context mContext;

    /**
     * Defaults used until setShareParams replaces them.
     */
    private String title = "集卡通";
    private  String text = "集卡通";
    private String imageUrl = "http://share-images.example/images/banner.png";
    private String shareUrl="http://www.baidu.com";
    public InviteDialog(Context context) {
        super(context,R.style.share_dialog_style);
        init(context);
    }


    public InviteDialog(Context context, int themeResId) {
        super(context,R.style.share_dialog_style);
        init(context);
    }

    /**
     * This constructor goes through the cancelable/listener superclass constructor, so it does not
     * apply share_dialog_style like the other two.
     */
    protected InviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    private void init(Context context) {//初始化弹窗参数与布局
        this.mContext=context;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=this.getWindow();
        mView=View.inflate(context, R.layout.dialog_invite,null);
        this.setContentView(mView,new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        this.setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // Sets the window width to the display's full pixel width so the bottom sheet spans the
        // screen.
        WindowManager m= (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p= window.getAttributes();
        int width = m.getDefaultDisplay().getWidth();
        p.width=width;
        window.setAttributes(p);
        initWxShare();
        initLinst();
    }


    private void initWxShare() {
    }

    /**
     * Registers six buttons with this dialog's onClick, which dispatches on the view id.
     */
    private void initLinst() {//监听点击事件
        mView.findViewById(R.id.invite_weixin).setOnClickListener(this);
        mView.findViewById(R.id.invite_friends).setOnClickListener(this);
        mView.findViewById(R.id.invite_qq).setOnClickListener(this);
        mView.findViewById(R.id.invite_weibo).setOnClickListener(this);
        mView.findViewById(R.id.invite_cope).setOnClickListener(this);
        mView.findViewById(R.id.invite_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.invite_weixin://微信
                ShareWecaht();
                break;
            case R.id.invite_friends://朋友圈
                ShareWechatCircle();
                break;
            case R.id.invite_qq://qq
                ShareQQ();
                break;
            case R.id.invite_weibo://微博
                ShareSina();
                break;
            case R.id.invite_cope://复制链接
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only shareUrl as plain text with a null label, then dismisses the dialog;
                // the share branches leave the dialog open.
                cm.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
               dismiss();
                break;
            case R.id.invite_cancle://取消
                dismiss();
                break;
            default:break;
        }
    }



    /**
     * 分享到微信
     */
    private void ShareWecaht() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(shareUrl);
        // Web-page share type, so the platform posts a link card that opens shareUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Each share call fetches the platform object again and reattaches this dialog as the
        // listener before sharing.
        Platform wx = cn.sharesdk.framework.ShareSDK.getPlatform(mContext, Wechat.NAME);
        wx.setPlatformActionListener(InviteDialog.this);
        wx.share(sp);
    }
    /**
     * 分享到微信朋友圈
     */
    private void ShareWechatCircle() {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(shareUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform wx = cn.sharesdk.framework.ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        wx.setPlatformActionListener(InviteDialog.this);
        wx.share(sp);
    }
    /**
     * 分享到QQ
     */
    private void ShareQQ() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setImageUrl(imageUrl);
        sp.setTitle(title);
        sp.setUrl(shareUrl);
        sp.setText(text);
        // Looks up the platform without a context, unlike the two Wechat paths.
        Platform qzone = cn.sharesdk.framework.ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }
    /**
     * 分享到新浪微博
     */
    private void ShareSina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(shareUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }
    /**
     * Called by ShareSDK after a share succeeds; the platform name is prefixed to the success
     * message shown through AppTools.toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        AppTools.toast(platform.getName()+"分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        AppTools.toast(platform.getName()+"分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        AppTools.toast(platform.getName()+"分享取消");
    }

    /**
     * 添加分享参数
     * @param title
     * @param text
     * @param imageUrl
     * @param shareUrl
     */
    public void setShareParams(String title,String text,String imageUrl,String shareUrl){
        this.title=title;
        this.text=text;
        this.imageUrl=imageUrl;
        this.shareUrl=shareUrl;
    }

}
