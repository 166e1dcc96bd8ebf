// Stand-in for the design library's TabLayout: setupWithViewPager makes one equal-width tab (a
// TextView child) per page, titled with the adapter's getPageTitle; tapping a tab shows that page.
// The selected tab has orange text and an orange line under it, the others grey text.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout, where the library's TabLayout is a HorizontalScrollView, so these tabs never
 * scroll and always split the width equally.
 */
public class TabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFFFF7F24;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mDensity = context.getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Reads the pager's current item once and adds no page-change listener, unlike the library, so
     * a later setCurrentItem from code leaves the highlight on the old tab.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int padding = (int) (12 * mDensity);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab.isSelected()) {
                canvas.drawRect(tab.getLeft(), getHeight() - 2 * mDensity, tab.getRight(), getHeight(),
                        mIndicatorPaint);
            }
        }
    }
}
