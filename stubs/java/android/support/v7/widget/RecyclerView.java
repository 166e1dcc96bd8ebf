// Stand-in for the support library's RecyclerView: every adapter item is created and bound as a
// child (no recycling), laid out as a vertical list (or spanCount columns for GridLayoutManager),
// scrolled by moving the children, clipped to the view's bounds. Scrolling reports onScrolled and
// scroll-state changes; notify* re-binds the rows. Only the members the app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which skips layout when no LayoutManager is attached, this list lays out,
 * measures and scrolls without one and treats that case as one column; there is no fling and no
 * item animation.
 */
public class RecyclerView extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    /** The bound rows, index = adapter position. */
    private List<ViewHolder> mHolders = new ArrayList<>();
    /** Top of each row in content coordinates (from the last measure). */
    private int[] mRowTop = new int[0];
    private int mContentHeight;
    private int mColumnWidth;
    /** How far the content is scrolled up, in pixels. */
    private int mScrollOffset;
    private int mPendingPosition = -1;
    private int mPendingOffset;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mInitialTouchY;
    private int mLastTouchY;
    private final int mTouchSlop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        // A null manager throws a NullPointerException here, where the library accepts null and
        // detaches the old manager.
        layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        for (ViewHolder holder : mHolders) {
            removeView(holder.itemView);
        }
        mHolders = new ArrayList<>();
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        mScrollOffset = 0;
        onDataChanged();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * A view that belongs to another parent gives -1 here, where the library throws
     * IllegalArgumentException for a view that is not its direct child.
     */
    public int getChildLayoutPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    /**
     * Re-binds every row. A row keeps its holder (and view) while the view type at its position
     * stays the same; children stay in position order.
     */
    @SuppressWarnings("unchecked")
    void onDataChanged() {
        List<ViewHolder> old = mHolders;
        mHolders = new ArrayList<>();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int position = 0; position < old.size(); position++) {
            if (position >= count || old.get(position).mItemViewType != mAdapter.getItemViewType(position)) {
                removeView(old.get(position).itemView);
                old.set(position, null);
            }
        }
        for (int position = 0; position < count; position++) {
            ViewHolder holder = position < old.size() ? old.get(position) : null;
            if (holder == null) {
                int type = mAdapter.getItemViewType(position);
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
                addView(holder.itemView, position);
            }
            holder.mPosition = position;
            mHolders.add(holder);
            mAdapter.onBindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int spanCount = mLayout == null ? 1 : mLayout.mSpanCount;
        mColumnWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int columnSpec = MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY);
        int freeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mRowTop = new int[mHolders.size()];
        int rowTop = 0;
        int rowHeight = 0;
        for (int position = 0; position < mHolders.size(); position++) {
            if (position > 0 && position % spanCount == 0) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
            mRowTop[position] = rowTop;
            View child = mHolders.get(position).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(columnSpec, lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(freeHeight, lp.topMargin + lp.bottomMargin, lp.height));
            if (child.getVisibility() != GONE) {
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        mContentHeight = rowTop + rowHeight;
        setMeasuredDimension(width,
                resolveSize(mContentHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spanCount = mLayout == null ? 1 : mLayout.mSpanCount;
        for (int position = 0; position < mHolders.size(); position++) {
            View child = mHolders.get(position).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + (position % spanCount) * mColumnWidth + lp.leftMargin;
            int top = getPaddingTop() + mRowTop[position] + lp.topMargin - mScrollOffset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // A shorter list or a new size may leave the old offset out of range.
        int target = mScrollOffset;
        if (mPendingPosition >= 0 && mPendingPosition < mRowTop.length) {
            target = mRowTop[mPendingPosition] - mPendingOffset;
        }
        mPendingPosition = -1;
        scrollByInternal(target - mScrollOffset);
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** Moves the content by dy (clamped) and reports it; returns the distance moved. */
    private int scrollByInternal(int dy) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScrollOffset()));
        int moved = target - mScrollOffset;
        if (moved == 0) {
            return 0;
        }
        mScrollOffset = target;
        for (ViewHolder holder : mHolders) {
            holder.itemView.offsetTopAndBottom(-moved);
        }
        invalidate();
        onScrolled(0, moved);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, 0, moved);
        }
        return moved;
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    /** Called after the list has scrolled by dy pixels, before the OnScrollListeners. */
    public void onScrolled(int dx, int dy) {
    }

    /** Called when the scroll state changes, before the OnScrollListeners. */
    public void onScrollStateChanged(int state) {
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? mScrollOffset > 0 : mScrollOffset < maxScrollOffset();
    }

    /** Scrolls vertically at once; x is ignored (the list only scrolls vertically). */
    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(y);
    }

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /** Puts the row's top offset pixels below the list's top; waits for the layout if one is due. */
    void scrollToPositionWithOffset(int position, int offset) {
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        if (isLayoutRequested() || position >= mRowTop.length) {
            mPendingPosition = position;
            mPendingOffset = offset;
            requestLayout();
            return;
        }
        scrollByInternal(mRowTop[position] - offset - mScrollOffset);
    }

    /** Scrolls just enough to show the whole row, going through SETTLING back to IDLE (no animation). */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= mRowTop.length || isLayoutRequested()) {
            scrollToPosition(position);
            return;
        }
        View child = mHolders.get(position).itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int top = mRowTop[position];
        int bottom = top + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int dy = top < mScrollOffset ? top - mScrollOffset
                : Math.max(0, bottom - (mScrollOffset + visible));
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    /** A vertical move beyond the touch slop turns into a drag of the list (rows get CANCEL). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) (e.getY() + 0.5f);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialTouchY = mLastTouchY = y;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfMoved(y);
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int y = (int) (e.getY() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchY = mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(y);
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal(mLastTouchY - y);
                    mLastTouchY = y;
                }
                break;
            // Lifting the finger stops the list where it is: no fling follows, so a drag never
            // passes through SETTLING, unlike the library, which flings with the finger's speed
            // and reports SETTLING while it moves.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    private void startDragIfMoved(int y) {
        if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(y - mInitialTouchY) > mTouchSlop) {
            setScrollState(SCROLL_STATE_DRAGGING);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Number of rows at least partly inside the list's padded area. */
    int visibleChildCount() {
        return lastVisiblePosition() < 0 ? 0 : lastVisiblePosition() - firstVisiblePosition() + 1;
    }

    private boolean isVisible(View child) {
        return child.getVisibility() != GONE && child.getBottom() > getPaddingTop()
                && child.getTop() < getHeight() - getPaddingBottom();
    }

    int firstVisiblePosition() {
        for (int position = 0; position < mHolders.size(); position++) {
            if (isVisible(mHolders.get(position).itemView)) {
                return position;
            }
        }
        return -1;
    }

    int lastVisiblePosition() {
        for (int position = mHolders.size() - 1; position >= 0; position--) {
            if (isVisible(mHolders.get(position).itemView)) {
                return position;
            }
        }
        return -1;
    }

    int adapterItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(mRecyclerViews)) {
                view.onDataChanged();
            }
        }

        // Each change re-binds the whole list, which also covers the changed positions.
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    /** Positions rows; the RecyclerView does the layout, a manager only says how many columns. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mSpanCount = 1;

        /** Rows currently (at least partly) on screen. */
        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.visibleChildCount();
        }

        public int getItemCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.adapterItemCount();
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Nothing in this stub calls onDraw or getItemOffsets, so a decoration draws nothing and adds
     * no space around the rows, unlike the library's RecyclerView.
     */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
