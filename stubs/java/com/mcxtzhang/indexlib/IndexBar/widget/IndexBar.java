/*
 * Stand-in for IndexBar (mcxtzhang indexlib): a vertical strip of initials beside a list. With
 * needRealIndex it shows the initials present in the source data (sorted unless the data is
 * marked already sorted), else A-Z. Touching a letter scrolls the LinearLayoutManager to the first
 * item with that initial and shows the letter in the hint TextView until the touch ends.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.IndexTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexDatas = new ArrayList<>();
    private List<? extends IndexTag> mSourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private boolean isSourceDatasAlreadySorted;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        initIndexDatas();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        isSourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends IndexTag> sourceDatas) {
        mSourceDatas = sourceDatas;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        mIndexDatas.clear();
        if (!needRealIndex) {
            for (char c = 'A'; c <= 'Z'; c++) {
                mIndexDatas.add(String.valueOf(c));
            }
        } else {
            for (IndexTag item : mSourceDatas) {
                if (!mIndexDatas.contains(item.getIndexTag())) {
                    mIndexDatas.add(item.getIndexTag());
                }
            }
            if (!isSourceDatasAlreadySorted) {
                Collections.sort(mIndexDatas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        float gap = (float) getHeight() / mIndexDatas.size();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float baseline = gap * i + gap / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            // A touch leaves the strip's background unchanged in this stub, unlike IndexBar, which
            // shows its pressed background colour while the strip is held.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() * mIndexDatas.size() / getHeight());
                String letter = mIndexDatas.get(Math.max(0, Math.min(index, mIndexDatas.size() - 1)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                if (mLayoutManager != null) {
                    for (int i = 0; i < mSourceDatas.size(); i++) {
                        if (letter.equals(mSourceDatas.get(i).getIndexTag())) {
                            mLayoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
                return true;
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }
}
