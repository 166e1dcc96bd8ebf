/*
 * Wraps a RecyclerView adapter so that, while a footer is on, one extra row follows the subclass's
 * rows, and an idle scroll near the end asks a listener for more data. The constructor puts a
 * scroll listener on a LinearLayoutManager. That listener and setHaveMoreData share the footer
 * flag and a loading flag. The loading flag starts set and only setHaveMoreData clears it, so the
 * caller must call it once after setup and again after each load, or no further request fires.
 * Subclasses supply rows through the abstract Normal methods and the non-footer count.
 */
package com.belrirel.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for the footer row; getNormalItemType must never return this value, or a
     * normal row would be built as a footer.
     */
    public static final int LOAD_MORE_TAG = -99999;

    private boolean mHaveFooter = false;
    /**
     * Load-more fires when at most this many rows remain below the visible window; a subclass may
     * raise it to ask earlier.
     */
    protected int VISIBLE_THRESHOLD = 1;

    private OnLoadMoreListener mOnLoadMoreListener = null;
    protected RecyclerView mListView;
    /**
     * Starts true so that no request fires before the first setHaveMoreData call.
     */
    private boolean mIsLoading = true;

    public LoadMoreAdapter(RecyclerView recyclerView) {
        this.mListView = recyclerView;
        // The scroll listener is attached only if the layout manager is already a
        // LinearLayoutManager when the adapter is built, so set it on the RecyclerView first or
        // load-more never triggers.
        if (mListView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            //滚动监听
            mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if(!mHaveFooter)
                        return;
                    //滚动状态
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (mIsLoading)
                            return;
                        //获取总共多少条数据:必须获取的是所有的数量
                        final int totalItemCount = linearLayoutManager.getItemCount();
                        final int childCount = linearLayoutManager.getChildCount();
                        //第一个可见的item
                        final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // Rows below the visible window, footer included. Example: 20 rows plus
                        // the footer gives a total of 21; with 8 children starting at 12,
                        // countLeft is 21 - 8 - 12 = 1, which meets the default threshold of 1.
                        int countLeft = totalItemCount - childCount - firstVisibleItem;

                        if (countLeft <= VISIBLE_THRESHOLD) {
                            //滚动到底部了
                            mIsLoading = true;
                            if (null != mOnLoadMoreListener) {
                                //在回调中更新状态，拉取数据
                                CommonTask.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the listener may have been
                                        // replaced with null between posting and running.
                                        if (mOnLoadMoreListener != null) {
                                            mOnLoadMoreListener.onLoadMore();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                }
            });
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    //设置是否需要加载更多的特殊item
    public void setHaveMoreData(boolean haveMoreData) {
        // Computed before the fields change. The loading flag is cleared even when the footer flag
        // stays the same, which re-arms the scroll trigger after every load.
        boolean hasChanged = mHaveFooter != haveMoreData;
        mIsLoading = false;
        mHaveFooter = haveMoreData;

        // Returns early when the footer flag stays the same, so the footer insert and remove
        // notifications below run only when the flag actually changed.
        if (!hasChanged) {
            return;
        }

        if (mHaveFooter) {
            // The footer sits just after the normal rows, so its index equals the normal count:
            // with 20 rows it is inserted or removed at position 20. getItemTotalCount must
            // already reflect the current data when this runs.
            notifyItemInserted(getItemTotalCount());
        } else {
            notifyItemRemoved(getItemTotalCount());
        }
    }


    @Deprecated
    @Override
    public int getItemViewType(int position) {
        // Only the position right after the last normal row is the footer; the subclass types
        // every other position.
        if (mHaveFooter && position == getItemTotalCount()) {
            return LOAD_MORE_TAG;
        } else {
            //获取正常类型，重写他，表明position是第几个
            return getNormalItemType(position);
        }
    }

    @Deprecated
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TAG) {
            //创完之后绑定数据，通过getItemViewType()方法获取viewType的type
            return onCreateFooterHolder(parent, viewType);
        } else {
            return onCreateNormalViewHolder(parent, viewType);
        }
    }

    /**
     * Gives all normal rows the single type 0; override to return distinct types, avoiding
     * LOAD_MORE_TAG.
     */
    public int getNormalItemType(int position) {
        return 0;
    }

    @Deprecated
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mHaveFooter && position == getItemTotalCount()) {
            onBindFooterView(holder, position);
        } else {
            onBindNormalViewHolder(holder, position);
        }
    }

    @Deprecated
    @Override
    public int getItemCount() {
        // With 20 normal rows and the footer on, this gives 21.
        return getItemTotalCount() + (mHaveFooter ? 1 : 0);
    }

    protected RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent, int viewType) {
        //如果需要显示其他footer，只需要重写此方法
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .load_more_cell, parent, false);
        return new FooterViewHolder(inflate);
    }


    /**
     * Empty by default, so the footer shows exactly as inflated.
     */
    protected void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        //需要可重写
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int
            viewType);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    //非FootView个数
    public abstract int getItemTotalCount();

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
