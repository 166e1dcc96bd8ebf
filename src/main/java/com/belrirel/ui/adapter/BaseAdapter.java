/*
 * A generic RecyclerView adapter base that holds a list of items of type T, offers mutation
 * helpers that each tell the RecyclerView what changed, and plays an entrance animation the first
 * time each layout position is bound. onCreateViewHolder returns null here, so subclasses override
 * it to create their own holders. Subclasses that call super.onBindViewHolder get the animation
 * through addAnimation. The data list and the mLastPosition watermark are shared by all of these
 * methods, and the click listener field is public so subclasses can read it in their bind code.
 */
package com.belrirel.ui.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.belrirel.ui.animation.AlphaInAnimation;
import com.belrirel.ui.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> data;
    /**
     * Highest layout position that has already been animated; it starts at -1 so that position 0
     * animates on its first bind.
     */
    private int mLastPosition = -1;

    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new AlphaInAnimation();

    protected Context mContext;


    public BaseAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        addAnimation(holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addAnimation(RecyclerView.ViewHolder holder) {
        if (mOpenAnimationEnable) {
            // Only positions past the watermark animate, so scrolling back to rebound rows does
            // not replay the effect; e.g. after positions 0 to 5 are bound, mLastPosition is 5,
            // rebinding 3 skips, and binding 6 animates and moves the watermark to 6.
            if (holder.getLayoutPosition() > mLastPosition) {
                for (Animator anim : mSelectAnimation.getAnimators(holder.itemView)) {
                    startAnim(anim);
                }

                mLastPosition = holder.getLayoutPosition();
            }
        }
    }

    private void startAnim(Animator anim) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }


    /**
     * 设置自定义的动画
     */
    public void setLoadAnimation(BaseAnimation animation) {
        // Supplying a custom animation also turns animation back on, even after
        // closeLoadAnimation.
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * 关闭动画
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    public void setData(List<T> list) {
        // Stores the caller's list reference itself and sends no notification, so the caller
        // triggers a refresh afterwards.
        this.data = list;
    }

    public List<T> getData() {
        return data;
    }

    public T get(int position) {
        return data.get(position);
    }


    public void add(T elem) {
        if (elem == null) {
            return;
        }
        data.add(elem);
        // Only the appended slot at index size-1 is announced, so existing rows are not rebound.
        notifyItemInserted(data.size() - 1);
    }

    public void add(int position, T elem) {
        if (elem == null) {
            return;
        }
        data.add(position, elem);
        // Inserting in the middle refreshes the whole list rather than announcing a single insert.
        notifyDataSetChanged();
    }

    public void reset(List<T> elem) {
        if (elem == null) return;
        // With no list yet, the caller's list is adopted as is; otherwise its items are copied
        // into the existing list, so the adapter keeps its own list instance.
        if (data == null) data = elem;
        else {
            data.clear();
            data.addAll(elem);
        }
        notifyDataSetChanged();
    }

    /**
     * 往某个位置插入一个集合
     */
    public void addAll(int position, List<T> list) {
        if (list == null) {
            return;
        }
        data.addAll(position, list);
        // Announces list.size() new rows starting at position; an empty list announces a range of
        // zero.
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * 添加一个集合到尾部
     */
    public void addAll(List<T> list) {
        if (list == null) {
            return;
        }
        if (data == null) {
            data = list;
            notifyDataSetChanged();
        } else {
            // The old size is captured before appending so the range is correct; e.g. 4 existing
            // items plus 3 new ones gives notifyItemRangeInserted(4, 3).
            int position = data.size();
            data.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    /**
     * 移除某一个数据
     */
    public void remove(T elem) {
        // List.remove(Object) drops only the first equal element, and the full refresh is sent
        // even when nothing matched.
        data.remove(elem);
        notifyDataSetChanged();
    }

    /**
     * 移除固定position的数据
     */
    public void remove(int position) {
        // Out-of-range positions are ignored silently instead of throwing.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    /***
     * 清除全部的数据
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回数据的个数
     */
    public int size() {
        // Unlike getItemCount, this tolerates a null list and reports 0.
        return data == null ? 0 : data.size();
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }


    /**
     * item点击接口
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }


    /**
     * Subclasses read this in their row click handlers; null means no callback is made.
     */
    public OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

}
