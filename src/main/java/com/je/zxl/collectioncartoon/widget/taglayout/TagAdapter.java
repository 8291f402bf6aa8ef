/*
 * Turns a growing list of Tag objects into styled TextViews whose look follows each view's
 * selected state. getView copies the Tag's isSelected onto the view, and the state-based text
 * color and background then choose between filled and outlined styling.
 */
package com.je.zxl.collectioncartoon.widget.taglayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives TagLayout one rounded text view per Tag; a selected tag is drawn filled.
 */
public class TagAdapter extends BaseAdapter {

    private static final int ACCENT = 0xFFFF6A6A;

    private final Context context;
    private final List<Tag> tags = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without removing or deduplicating, then tells observers to redraw; the same Tag
     * added twice is shown twice.
     */
    public void addTags(List<Tag> list) {
        tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Tag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused, and every property is set again below, so a view never
        // keeps the previous tag's text or selection.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        view.setText(tags.get(position).content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        // Sizes scale with density and are truncated: at density 1.5, 12dp and 5dp become 18px and
        // 7px.
        view.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
        // The selected entry comes first because a state list uses the first match and the empty
        // set matches every state; selected gives white text, any other state gives ACCENT.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, ACCENT}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, shape(ACCENT, dp));
        background.addState(new int[]{}, shape(Color.TRANSPARENT, dp));
        view.setBackground(background);
        view.setSelected(tags.get(position).isSelected);
        return view;
    }

    /**
     * Each call builds a new drawable, so the two states never share one; both get a 14dp corner
     * radius and an ACCENT stroke (int) dp pixels wide.
     */
    private static GradientDrawable shape(int fill, float dp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(14 * dp);
        shape.setColor(fill);
        shape.setStroke((int) dp, ACCENT);
        return shape;
    }
}
