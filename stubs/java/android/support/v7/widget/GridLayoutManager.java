// Stand-in for the support library's GridLayoutManager: rows of spanCount equal-width columns,
// laid out by the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 is raised to 1 here; the library's GridLayoutManager throws
        // IllegalArgumentException instead.
        mSpanCount = Math.max(1, spanCount);
    }
}
