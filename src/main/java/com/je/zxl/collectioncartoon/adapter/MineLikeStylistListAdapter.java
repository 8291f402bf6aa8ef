/*
 * A ListView adapter listing followed designers, with a delete button revealed by sliding rows
 * sideways. open() and close() set shared flags and call notifyDataSetChanged, and the rebind that
 * follows animates every visible row's llItem from its current translationX. close() slides rows
 * left by 80 dp and shows the delete button at once. open() slides them back to 0 and hides the
 * button after the animation. setData resets isCloseNow, so binds after new data hide the button
 * immediately.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.je.zxl.collectioncartoon.bean.DesignerFollowListBean;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.viewholder.Item_like_stylist_list;

public class MineLikeStylistListAdapter extends BaseAdapter {
    private DesignerFollowListBean designerFollowListBean;
    private Context mContext;
    /**
     * When true, the delete button is hidden at once; when false, it is hidden only after the
     * animation duration.
     */
    private boolean isCloseNow=true;
    /**
     * Milliseconds, used both for the animation and for the delay before hiding the delete button.
     */
    private int duration=800;
    private int openCloseOffsetDp=80;
    private boolean openState;
    /**
     * Stays false until open() or close() is called, so before that the animator is built but
     * never started.
     */
    private boolean animState;
    private IDelete deleteListener;
    public MineLikeStylistListAdapter(Context context, DesignerFollowListBean designerFollowListBean) {
        this.designerFollowListBean = designerFollowListBean;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Zero rows when either the bean or its data list is null.
        return designerFollowListBean != null ? designerFollowListBean.data == null ? 0 : designerFollowListBean.data.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the entry's userInfo, not the entry itself.
        return designerFollowListBean.data.get(arg0).userInfo;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item_like_stylist_list viewHolder = null;
        if (convertView == null) {
            viewHolder = ReflectUtils.injectViewHolder(
                    Item_like_stylist_list.class, LayoutInflater.from(mContext), null);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Item_like_stylist_list) convertView.getTag();
        }
        viewHolder.item_stylist.setText(designerFollowListBean.data.get(position).userInfo.nickname);
        viewHolder.tvLevel.setText(designerFollowListBean.data.get(position).userInfo.level);
        viewHolder.tvScore.setText(designerFollowListBean.data.get(position).userInfo.score+"分");
        // Concatenating with "" passes a String; an int would go to TextView.setText(int) and be
        // read as a resource id.
        viewHolder.tvNumber.setText(""+designerFollowListBean.data.get(position).userInfo.worksCount);
        SvgBitmapUtils.setBitmapImg(mContext,designerFollowListBean.data.get(position).userInfo.user_face,viewHolder.besselBorderHeadView);
        ObjectAnimator translation;
        float v;

        // Each animation starts from the row's current offset, so a rebind during a slide
        // continues from where the row is.
        if (openState){
            translation = ObjectAnimator
                    .ofFloat(viewHolder.llItem, "translationX", viewHolder.llItem.getTranslationX(),0);
        }else{
            // dip2px converts the 80 dp offset to pixels, and the value is negated so the row
            // moves left.
            v = -DisplayUtil.dip2px(mContext, openCloseOffsetDp);
            translation = ObjectAnimator
                    .ofFloat(viewHolder.llItem, "translationX", viewHolder.llItem.getTranslationX(),v);
        }
        translation.setDuration(duration);
        if (animState){
            translation.start();
        }
        // The button shows immediately when sliding out. When sliding back, hiding waits one
        // duration so the button stays visible while the row covers it.
        if (!openState&&animState){
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        }else{
            if (isCloseNow){
                viewHolder.tvDelete.setVisibility(View.INVISIBLE);
            }else{
                final Item_like_stylist_list finalViewHolder = viewHolder;
                viewHolder.tvDelete.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalViewHolder.tvDelete.setVisibility(View.INVISIBLE);
                    }
                },duration);
            }

        }

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time to the listener.
                if (deleteListener!=null)deleteListener.onDelete(position);
            }
        });
        return convertView;
    }

    /**
     * Sets the target to offset 0, with delayed hiding of the delete button.
     */
    public void open(){
        animState=true;
        openState=true;
        isCloseNow=false;
        notifyDataSetChanged();
    }

    /**
     * Sets the target to the -80 dp offset, with the delete button shown.
     */
    public void close(){
        animState=true;
        openState=false;
        isCloseNow=false;
        notifyDataSetChanged();
    }

    public void setDeleteListener(IDelete deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface IDelete{
        void onDelete(int position);
    }


    /**
     * The animation flags are left as they are, and there is no notify here, so the caller must
     * refresh.
     */
    public void setData(DesignerFollowListBean designerFollowListBean) {
        isCloseNow=true;
        this.designerFollowListBean = designerFollowListBean;
    }
}
