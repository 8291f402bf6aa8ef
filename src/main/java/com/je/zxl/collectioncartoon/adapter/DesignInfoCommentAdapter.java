/*
 * Lists designer comments in a RecyclerView, showing for each CommentListEntity its text, age, sex
 * label, nickname and an avatar set through SvgBitmapUtils. Row views are found once in
 * MyViewHolder and filled again on every bind. The backing list is held by reference and must be
 * non-null, because getItemCount reads its size directly.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.bean.DesignerInfoNonLogin;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

import java.util.List;

/**
 * 设计师详情列表
 */

public class DesignInfoCommentAdapter extends RecyclerView.Adapter<DesignInfoCommentAdapter.MyViewHolder> {
    private Context context;

    private List<DesignerInfoNonLogin.DataEntity.CommentListEntity> commentListEntityList;

    public DesignInfoCommentAdapter(Context context, List<DesignerInfoNonLogin.DataEntity.CommentListEntity> commentListEntityList) {
        this.context = context;
        this.commentListEntityList = commentListEntityList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied and the
        // RecyclerView supplies default ones.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_info_comment, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DesignerInfoNonLogin.DataEntity.CommentListEntity commentListEntity = commentListEntityList.get(position);
        holder.tv_text.setText(commentListEntity.getText());
        Log.i("===", "onBindViewHolder:commentListEntity  " + commentListEntity.toString());
        // The age is shown with a fixed suffix; a null age would show as the text "null".
        holder.tv_birthday.setText(commentListEntity.getAge() + "岁");

        // Codes "0", "1" and "2" map to three fixed labels. A null sex or any other code leaves
        // tv_sex with whatever a previous bind put there.
        if (commentListEntity.getSex() != null) {
            if (commentListEntity.getSex().equals("0")) {
                holder.tv_sex.setText("保密");
            } else if (commentListEntity.getSex().equals("1")) {
                holder.tv_sex.setText("男");
            } else if (commentListEntity.getSex().equals("2")) {
                holder.tv_sex.setText("女");
            }
        }
        holder.tv_nick_name.setText(commentListEntity.getNickname());
        // The avatar goes into a BesselBorderHeadView through SvgBitmapUtils rather than Glide.
        SvgBitmapUtils.setBitmapImg(context, commentListEntity.getUser_face(), holder.iv_icon);

    }

    @Override
    public int getItemCount() {
        return commentListEntityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private BesselBorderHeadView iv_icon;
        private TextView tv_nick_name, tv_birthday, tv_sex, tv_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (BesselBorderHeadView) itemView.findViewById(R.id.iv_icon);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tv_birthday = (TextView) itemView.findViewById(R.id.tv_birthday);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
