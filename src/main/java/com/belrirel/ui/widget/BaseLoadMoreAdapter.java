/*
 * Extends the shared recycler adapter with an optional load-more footer placed after the data
 * items. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder route that extra
 * last position to the footer methods and every other position to the subclass's normal-item
 * hooks. A scroll listener asks the OnLoadMoreListener for more when scrolling stops near the end,
 * and each request must be answered with setHaveMoreData, which clears the loading flag and adds
 * or removes the footer.
 */
package com.belrirel.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;
import com.belrirel.ui.adapter.BaseRecyclerViewAdapter;

/**
 * 添加有下滑加载更多底部的adapter
 */
public abstract class BaseLoadMoreAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * View type reserved for the footer; getNormalItemType must return other values or normal rows
     * would be given footer holders.
     */
    public static final int LOAD_MORE_TAG = -99999;

    private boolean mHaveFooter = false;
    private OnLoadMoreListener mOnLoadMoreListener = null;
    protected RecyclerView mListView;

    //初始为加载中，调用setHaveMoreData后结束
    private boolean mIsLoading = true;

    /**
     * How many items may remain past the visible ones before a load is requested; subclasses can
     * raise it to start earlier.
     */
    protected int VISIBLE_THRESHOLD = 1;

    /**
     * Private, so subclasses can only use the constructor that takes the RecyclerView.
     */
    private BaseLoadMoreAdapter(Context context)
    {
        super(context);
    }

    public BaseLoadMoreAdapter(final Context context,final RecyclerView listView) {
        super(context);

        this.mListView = listView;

        // The layout manager is checked once here; if it is not linear, or is set only after
        // construction, no listener is added and load-more never fires.
        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!mHaveFooter)
                        return;
                    // The check runs only when scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !mIsLoading) {
                        // Counts items left after the visible rows, e.g. 21 items including the
                        // footer, 6 children shown and first visible at 15 gives 21-6-15=0, within
                        // the default threshold of 1, so a load starts.
                        if (linearLayoutManager.getItemCount() - linearLayoutManager.getChildCount() - linearLayoutManager.findFirstVisibleItemPosition() <= VISIBLE_THRESHOLD) {
                            // Set before posting so further idle events do not request again until
                            // setHaveMoreData resets it.
                            mIsLoading = true;
                            if(mOnLoadMoreListener!=null)
                            {
                                CommonTask.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the post runs later on the main
                                        // looper, after the listener may have been replaced or
                                        // cleared.
                                        if(mOnLoadMoreListener!=null)
                                        {
                                            mOnLoadMoreListener.onLoadMore();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
    {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setHaveMoreData(boolean isHaveMore)
    {
        // The footer is only inserted or removed when its presence changes; a repeated value just
        // ends loading.
        boolean isNeedRefresh = mHaveFooter != isHaveMore;
        mIsLoading = false;
        mHaveFooter = isHaveMore;
        if(!isNeedRefresh)
        {
            return;
        }
        if(mHaveFooter)
        {
            // The footer sits at index data.size(), one past the last data item.
            notifyItemInserted(data.size());
        }
        else
        {
            notifyItemRemoved(data.size());
        }
    }

    @Override
    @Deprecated
    public int getItemViewType(int position) {
        if (mHaveFooter && position == data.size())
            return LOAD_MORE_TAG;
        return getNormalItemType(position);
    }

    @Override
    @Deprecated
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==LOAD_MORE_TAG)
        {
            return onCreateFooterHolder(parent,viewType);
        }
        return onCreateNormalViewHolder(parent,viewType);
    }

    @Override
    @Deprecated
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mHaveFooter && position == data.size()) {
                onBindFooterView(holder,position);
        }
        else
        {
            // Normal rows get the base class binding first, then the subclass binding.
            super.onBindViewHolder(holder,position);
            onBindNormalViewHolder(holder,position);
        }
    }

    @Override
    @Deprecated
    public int getItemCount() {
        return data.size()+(mHaveFooter?1:0);
    }


    protected RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_cell,
                parent, false);
        return new LoadMoreAdapter.FooterViewHolder(v);
    }

    protected void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

    }

    public int getNormalItemType(int position)
    {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
