// Stand-in for the handmark Android-PullToRefresh library (PullToRefreshBase), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical box holding a refreshable view T and a one-line "refreshing" indicator. Dragging
 * down at the top of T (or up at its end) by more than the threshold and letting go calls the
 * listener, as allowed by the mode; onRefreshComplete hides the indicator again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView indicator;
    private final boolean built;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean atStart, atEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setGravity(android.view.Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, pad, 0, pad);
        indicator.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addIndicator(indicator);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the indicator; the list puts it in a header row of its own. */
    protected void addIndicator(View indicator) {
        super.addView(indicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children given in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; in the library it decides whether over-scrolling the view also pulls
     * the header.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atStart = !refreshableView.canScrollVertically(-1);
            atEnd = !refreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && mode != Mode.DISABLED) {
            float dy = ev.getY() - downY;
            float threshold = 64 * getResources().getDisplayMetrics().density;
            if (atStart && dy > threshold) {
                startRefresh(true);
            } else if (atEnd && -dy > threshold && mode == Mode.BOTH) {
                startRefresh(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows only a line of text after release, while the library's header follows the finger
     * during the pull.
     */
    private void startRefresh(boolean fromStart) {
        refreshing = true;
        indicator.setText(fromStart ? "Refreshing…" : "Loading…");
        indicator.setVisibility(VISIBLE);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
