package com.belrirel.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces vertical list items with a drawable divider of fixed height: getItemOffsets reserves
 * dividerSize below every item and also above the item at position 0, and onDraw paints the
 * divider into those bands.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration
{

	private int dividerSize; // 列表项间的间隔
	private Drawable divider;

	public HorizontalDecoration(int size, Drawable divider)
	{
		dividerSize = size;
		this.divider = divider;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		super.onDraw(c, parent, state);

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Bounds span the child plus its side margins and start below its bottom margin,
			// filling the band reserved under it.
			final int left = child.getLeft() - params.leftMargin;
			final int right = child.getRight() + params.rightMargin;
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);

			if (i == 0)
			{
				// For the first visible child, the divider is drawn in the dividerSize band just
				// above its top margin.
				final int top1 = child.getTop() - params.topMargin;
				final int bottom1 = top1 - dividerSize;

				divider.setBounds(left, bottom1, right, top1);
				divider.draw(c);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int pos = parent.getChildLayoutPosition(view);

		int top = 0;

		if (pos == 0) // 第一个位置预留间隔
		{
			top = dividerSize;
		}

		// Left and right stay 0, so only vertical space is reserved; e.g. size 2 gives position 0
		// a 2px top and bottom band and the others a 2px bottom band.
		outRect.set(0, top, 0, dividerSize);
	}
}
