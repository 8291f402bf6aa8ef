// Stand-in for scwang SmartRefreshLayout 1.x (SmartRefreshLayout), written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A vertical box: header, the content child from the layout, footer. Dragging down at the top of
 * the content (or up at its end, when load more is on) by more than the threshold and letting go
 * calls the listener; finishRefresh/finishLoadmore hide the header/footer again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View header, footer, content;
    private boolean enableLoadmore = true;
    private boolean refreshing, loading;
    private OnRefreshLoadmoreListener listener;
    private float downY;
    private boolean atStart, atEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The child given in the layout is the content; it takes the room left by header and footer. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        content = child;
        super.addView(child, header == null ? 0 : 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setRefreshHeader(ClassicsHeader view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        view.setVisibility(refreshing ? VISIBLE : GONE);
        super.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        view.setVisibility(loading ? VISIBLE : GONE);
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows the header and calls onRefresh at once. */
    public void autoRefresh() {
        // This stub calls onRefresh at once; SmartRefreshLayout itself first animates the header
        // open and calls the listener afterwards.
        start(true);
    }

    public void finishRefresh() {
        refreshing = false;
        show(header, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(footer, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atStart = !content.canScrollVertically(-1);
            atEnd = !content.canScrollVertically(1);
        } else if (content != null && ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            // This stub uses a fixed 64dp release distance and leaves the content in place while
            // dragging. SmartRefreshLayout measures the pull against the header's height and moves
            // the content with the finger.
            float threshold = 64 * getResources().getDisplayMetrics().density;
            if (atStart && dy > threshold) {
                start(true);
            } else if (atEnd && -dy > threshold && enableLoadmore) {
                start(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void start(boolean refresh) {
        if (refresh) {
            refreshing = true;
            show(header, true);
        } else {
            loading = true;
            show(footer, true);
        }
        if (listener != null) {
            if (refresh) {
                listener.onRefresh(this);
            } else {
                listener.onLoadmore(this);
            }
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
