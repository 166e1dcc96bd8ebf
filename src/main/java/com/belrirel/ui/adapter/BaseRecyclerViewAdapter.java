/*
 * A generic RecyclerView adapter base with the same members and behaviour as BaseAdapter: an item
 * list of type T, insert, remove and reset helpers that notify the RecyclerView, and an entrance
 * animation played once per new layout position. onCreateViewHolder returns null here, so a
 * subclass supplies holders by overriding it. Calling super.onBindViewHolder runs the animation.
 * The shared state is the data list, the animated-position watermark, and the public item click
 * listener that subclasses use.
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

public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> data;
    /**
     * Watermark of the last animated layout position; -1 lets the first row qualify.
     */
    private int mLastPosition = -1;

    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new AlphaInAnimation();

    protected Context mContext;


    public BaseRecyclerViewAdapter(Context context) {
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
            // A row animates only when its position is beyond the watermark; rebinding an earlier
            // row, for example while scrolling up, plays nothing.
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
        // Setting a custom animation re-enables the effect as a side effect.
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * 关闭动画
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    public void setData(List<T> list){
        // Keeps the given list by reference; no change notification is sent.
        this.data = list;
    }

    public List<T> getData(){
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
        // The new element sits at size-1 after the add, so that index is announced.
        notifyItemInserted(data.size() - 1);
    }

    public void add(int position, T elem) {
        if (elem == null) {
            return;
        }
        // List.add(int, E) throws for a position outside 0..size, and a full refresh follows a
        // successful insert.
        data.add(position,elem);
        notifyDataSetChanged();
    }
    public void reset(List<T> elem){
        if (elem == null) return;
        // If no list exists, the argument becomes the list; otherwise the contents are copied into
        // the current list.
        if(data==null) data = elem;
        else{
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
        // The range starts at the insertion point and spans the inserted count.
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
            // The start index is taken before appending; e.g. 10 items plus 2 gives
            // notifyItemRangeInserted(10, 2).
            int position = data.size();
            data.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    /**
     * 移除某一个数据
     */
    public void remove(T elem) {
        // Only the first element that is equal is removed, and a full refresh runs regardless.
        data.remove(elem);
        notifyDataSetChanged();
    }

    /**
     * 移除固定position的数据
     */
    public void remove(int position) {
        // Invalid indexes return early with no change and no notification.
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
        // Returns 0 for a null list, whereas getItemCount would dereference it.
        return data == null ? 0 : data.size();
    }

    public boolean isEmpty(){
        return data == null || data.isEmpty();
    }


    /**
     * item点击接口
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }


    /**
     * A public field so subclass click code can invoke it; it stays null until set.
     */
    public OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

}
