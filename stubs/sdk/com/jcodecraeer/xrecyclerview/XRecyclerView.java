// Stand-in for jcodecraeer XRecyclerView (XRecyclerView), written from the app's callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that calls LoadingListener.onLoadMore when scrolling stops with the last item
 * in view (with a LinearLayoutManager), once per load until loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        /**
         * Never called by this stub; XRecyclerView calls it after a pull down.
         */
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Pull refresh is not drawn by the stand-in; the app turns it off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored, and no footer is drawn; XRecyclerView shows a loading footer in the given style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore
                || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        if (getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
