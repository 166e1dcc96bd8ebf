/*
 * Stand-in for WheelPicker (aigestudio): a wheel of text items, the selected one in the middle
 * row. A vertical touch drag moves the selection by one item per item height dragged (dragging
 * up goes to later items) and tells the OnWheelChangeListener: onWheelScrollStateChanged
 * (1 dragging, 0 idle), onWheelScrolled(offset in px), and onWheelSelected(position) when the
 * finger lifts. setData / setSelectedItemPosition from code tell no one.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags snap straight to the nearest item with no fling or settle animation, and the wheel is
 * always five rows tall, where the library animates the settle and lets the visible item count be
 * set.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private List mData = new ArrayList();
    private int mSelectedPosition;
    private float mDownY;
    private int mDragOffset;
    private OnWheelChangeListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getTextSize() * 2.2f);
    }

    public void setData(List data) {
        mData = data;
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, data.size() - 1));
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    /** The position the wheel shows in its middle row, counting the drag in progress. */
    private int shownPosition() {
        int position = mSelectedPosition - Math.round((float) mDragOffset / mItemHeight);
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + mDragOffset - (mPaint.ascent() + mPaint.descent()) / 2;
        int shown = shownPosition();
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mSelectedPosition) * mItemHeight;
            if (y > -mItemHeight && y < getHeight() + mItemHeight) {
                mPaint.setColor(i == shown ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = event.getY();
                mDragOffset = 0;
                if (mListener != null) {
                    mListener.onWheelScrollStateChanged(STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset = (int) (event.getY() - mDownY);
                if (mListener != null) {
                    mListener.onWheelScrolled(mDragOffset);
                }
                invalidate();
                return true;
            // The selection is fixed the moment the finger lifts, a CANCEL included, and
            // onWheelSelected follows at once; the library first lets the wheel fly on and settle
            // before it reports the item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = (int) (event.getY() - mDownY);
                mSelectedPosition = shownPosition();
                mDragOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onWheelScrollStateChanged(STATE_IDLE);
                    if (!mData.isEmpty()) {
                        mListener.onWheelSelected(mSelectedPosition);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWheelChangeListener {

        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
