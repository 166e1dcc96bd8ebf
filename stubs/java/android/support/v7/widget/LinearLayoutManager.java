// Stand-in for the support library's LinearLayoutManager: a vertical list; the RecyclerView stand-in
// lays the rows out, this answers which positions are on screen and scrolls to a position.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** First adapter position at least partly on screen, or -1. */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.firstVisiblePosition();
    }

    /** Last adapter position at least partly on screen, or -1. */
    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.lastVisiblePosition();
    }

    /** Puts the row at position offset pixels below the top of the list. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionWithOffset(position, offset);
        }
    }
}
