// Stand-in for the talmetra TagLayout library (TagLayout), written from the app's callers.
package com.github.talmetra.taglayout.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's tag views in rows that wrap. Tapping a tag toggles its selected state
 * and tells the listener, with the indexes selected so far in the order they were picked.
 */
public class TagLayout extends ViewGroup {

    public interface OnTagItemSelectedListener {
        void onSelected(boolean isSelected, int tagIndex, List<Integer> selectedIndex);

        /** Called instead of selecting when selectMode tags are already selected. */
        void onCanNotSelectMore(boolean isAdd, int tagIndex, List<Integer> selectedIndex);
    }

    private final List<Integer> selected = new ArrayList<>();
    private ListAdapter adapter;
    private int selectMode = -1;
    private OnTagItemSelectedListener listener;
    private final int gap;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    /** The most tags that may be selected at once; a negative value means no limit. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnTagItemSelectedListener(OnTagItemSelectedListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index, v);
                }
            });
            if (tag.isSelected()) {
                selected.add(i);
            }
            addView(tag);
        }
    }

    private void toggle(int index, View tag) {
        boolean select = !tag.isSelected();
        if (select && selectMode >= 0 && selected.size() >= selectMode) {
            if (listener != null) {
                listener.onCanNotSelectMore(true, index, new ArrayList<>(selected));
            }
            return;
        }
        tag.setSelected(select);
        if (select) {
            selected.add(index);
        } else {
            selected.remove(Integer.valueOf(index));
        }
        if (listener != null) {
            listener.onSelected(select, index, new ArrayList<>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Lays out (or only sizes) the tags row by row and returns the height they take. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
