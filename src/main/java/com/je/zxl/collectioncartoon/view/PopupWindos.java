/*
 * Same popup as Popuowind but built from the popupwindow_dialog_2 layout, with the same width,
 * focus, outside-touch and animation settings. Only the share row gets a click handler, which
 * passes its view id to the listener from showPopupWindow and dismisses. showPopupWindow opens the
 * popup below the anchor, or closes it if already showing.
 */
package com.je.zxl.collectioncartoon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;

public class PopupWindos extends PopupWindow {
    private View conentView;
    private popupwindListener popupwindListener;
    private Context mContext;

    public PopupWindos(final Activity context) {

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_dialog_2, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // The width set below is half the screen width plus 50 px, so 590 px on a 1080 px screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w/2+50);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //设置可以外部点击取消；
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        LinearLayout more_share_layout = (LinearLayout) conentView.findViewById(R.id.more_share_layout);
        LinearLayout   layout = (LinearLayout) conentView.findViewById(R.id.more_report_layout);
        more_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the listener from the most recent showPopupWindow call.
                popupwindListener.Onview(v.getId());
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent, popupwindListener popupWindListener) {
        this.popupwindListener = popupWindListener;
        if (!this.isShowing()) {
            int yoff=-(DisplayUtil.dip2px(mContext, 42)/2);
            // Drops below the anchor, raised by half of 42 dp and shifted right by half its
            // layout-param width, which is 0 or -1 for MATCH_PARENT or WRAP_CONTENT.
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, yoff);
        } else {
            this.dismiss();
        }
    }
    public interface popupwindListener {
        void Onview(int viewId);
    }
}
