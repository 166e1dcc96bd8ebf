/*
 * Stand-in for XRecyclerView: a RecyclerView with load-more. When a scroll comes to rest (state
 * IDLE) with the list at its end (it cannot scroll further down, which includes a list that fits
 * on screen) while loading more is enabled, LoadingListener.onLoadMore is called once; it is not
 * called again until loadMoreComplete() ends that load. Pull-to-refresh has no header here; every
 * caller turns it off.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private LoadingListener mLoadingListener;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, so onRefresh is never called; XRecyclerView turns its pull-to-refresh header
     * on by default.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && loadingMoreEnabled && !isLoadingData
                && !canScrollVertically(1)) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
