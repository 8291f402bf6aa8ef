/*
 * Fills a ListView with the system messages of one SystemMessageBean, marking unread ones and
 * showing each creation time. Three flags drive a slide animation: open() and close() set them and
 * call notifyDataSetChanged, and every getView call that follows animates its row's translationX
 * over duration ms, back to 0 after open() or 80dp to the left after close(), which exposes a
 * delete button. After open() the delete button is hidden only when the slide ends, while after
 * update() or before any open/close call it is hidden at once. Tapping delete reports the row's
 * message and position to the IDelete listener.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.SystemMessageBean;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;

public class SystemMessageAdapter extends BaseAdapter {

    private SystemMessageBean systemMessageBean;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Only when true does getView start the animator it prepares; it stays false until open() or
     * close() is first called.
     */
    private boolean animState;
    /**
     * Chooses the slide target: true moves rows back to 0, false moves them left by
     * openCloseOffsetDp.
     */
    private boolean openState;
    private boolean isCloseNow=true;//防止第一次了开删除图标不要隐藏的

    /**
     * Serves both as animator duration and as the delay before the delete button is hidden, so the
     * hiding lines up with the end of the slide back.
     */
    private int duration=800;//动画时长
    private int openCloseOffsetDp=80;//动画移动距离

    private IDelete deleteListener;//删除listener

    private static class ViewHolder{
        private RelativeLayout rl_item;
        private TextView title;
        private TextView tips;
        private TextView time;
        private TextView content;
        private TextView delete;
    }

    public SystemMessageAdapter(Context context,SystemMessageBean systemMessageBean){
        this.context=context;
        this.systemMessageBean=systemMessageBean;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean, a null list and an empty list all give zero rows.
        if(systemMessageBean==null||systemMessageBean.getData()==null||systemMessageBean.getData().isEmpty()){
            return 0;
        }
        return systemMessageBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        if(systemMessageBean==null||systemMessageBean.getData()==null||systemMessageBean.getData().isEmpty()){
            return null;
        }
        return systemMessageBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Views are found once per inflated row and kept as its tag; a recycled convertView reuses
        // them, so each property set below must be set on every call or it keeps the previous
        // row's state.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.item_system_message,null);
            viewHolder.rl_item=(RelativeLayout)convertView.findViewById(R.id.rl_item);
            viewHolder.title=(TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tips=(TextView) convertView.findViewById(R.id.tv_tips);
            viewHolder.time=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.content=(TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.delete=(TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final SystemMessageBean.DataBean dataBean=(SystemMessageBean.DataBean)getItem(position);
        if(viewHolder!=null&&dataBean!=null){
            // An empty read_date or one equal to "0" counts as unread and shows the tip; INVISIBLE
            // keeps the tip's space so the layout does not shift.
            if(TextUtils.isEmpty(dataBean.getRead_date())||dataBean.getRead_date().equals("0")){//未读
                viewHolder.tips.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tips.setVisibility(View.INVISIBLE);
            }
            // create_date is parsed with Long.valueOf, so a null or non-numeric value throws
            // NumberFormatException, and the number is formatted by DateUtils with its
            // dateFormatYMDHMS pattern.
            viewHolder.time.setText(DateUtils.getStringByFormat(Long.valueOf(dataBean.getCreate_date()),DateUtils.dateFormatYMDHMS));
            viewHolder.content.setText(dataBean.getContent());
            ObjectAnimator translation;
            if(openState){
                // The animation starts from the row's current translationX, so a row already at
                // the target gets an animator that does not move it.
                translation=  ObjectAnimator.ofFloat(viewHolder.rl_item, "translationX",viewHolder.rl_item.getTranslationX(), 0);
            }else{
                // The 80dp offset is converted to pixels for the device, and the minus sign moves
                // the row to the left.
                float x= -DisplayUtil.dip2px(context,openCloseOffsetDp);
                translation=  ObjectAnimator.ofFloat(viewHolder.rl_item, "translationX", viewHolder.rl_item.getTranslationX(), x);
            }
            translation.setDuration(duration);
            if(animState){
                translation.start();
            }
            // The delete button is shown only while the left slide is in effect, for example right
            // after close() when animState is true and openState false.
            if(!openState&&animState){
                viewHolder.delete.setVisibility(View.VISIBLE);
            }else{
                if(isCloseNow){
                    viewHolder.delete.setVisibility(View.INVISIBLE);
                }else{
                    final ViewHolder finalViewHolder = viewHolder;
                    // Hiding is delayed by the animation length so the button stays visible while
                    // the row slides back over it.
                    viewHolder.delete.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalViewHolder.delete.setVisibility(View.INVISIBLE);
                        }
                    },duration);


                }
            }
            // The listener captures this bind's message and position and is replaced on every
            // getView, so a recycled row reports its current message.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deleteListener!=null){
                        deleteListener.onDelete(dataBean,position);
                    }
                }
            });
        }
        return convertView;
    }

    //更新
    public void update(SystemMessageBean systemMessageBean){
        isCloseNow=true;
        this.systemMessageBean=systemMessageBean;
        notifyDataSetChanged();
    }

    //开启
    public void open(){
        // Sets the flags for sliding rows back to 0, with the delete button hidden only after
        // duration ms.
        animState=true;
        openState=true;
        isCloseNow=false;
        notifyDataSetChanged();
    }

    //关闭
    public void close(){
        // Sets the flags for sliding rows left so the delete button becomes visible.
        animState=true;
        openState=false;
        isCloseNow=false;
        notifyDataSetChanged();
    }

    //删除listener
    public void setDeleteListener(IDelete deleteListener){
        // Passing null makes delete taps do nothing.
        this.deleteListener=deleteListener;
    }

    //删除interface
    public interface IDelete{
        void onDelete(SystemMessageBean.DataBean dataBean,int position);
    }
}
