/*
 * Maps the bottom_bar layout's two text views to public fields in a single constructor pass over
 * the view tree. Nothing is observed and nothing is bound, so the dirty flag only records that a
 * rebind was asked for and is cleared when the rebind runs.
 */
package com.belrirel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.belrirel.R;

/**
 * Holds the two tabs of the main screen's bottom bar, 首页 and 设置, under a LinearLayout root.
 */
public class BottomBarBinding extends ViewDataBinding {

    /**
     * This is null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 follow the constructor's casts, and slot 0 is kept for the root.
        sViewsWithIds.put(R.id.tv_home, 1);
        sViewsWithIds.put(R.id.tv_setting, 2);
    }
    /**
     * The value -1 marks everything pending until invalidateAll in the constructor sets the single
     * bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvHome;
    @NonNull
    public final android.widget.TextView tvSetting;

    public BottomBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields means no object is watched, which is why onFieldChange below
        // only returns false.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, tv_home at 1 and tv_setting at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root, and clearing its layout tag makes a repeat bind on this view fail
        // the tag check.
        this.mboundView0.setTag(null);
        this.tvHome = (android.widget.TextView) bindings[1];
        this.tvSetting = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables or observed fields to track.
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static @NonNull BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the new view only when attachToRoot is
        // true.
        return DataBindingUtil.<BottomBarBinding>inflate(inflater, R.layout.bottom_bar, root, attachToRoot, bindingComponent);
    }
    public static @NonNull BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with a null parent and no attachment, then bound as a detached
        // view.
        return bind(inflater.inflate(R.layout.bottom_bar, null, false), bindingComponent);
    }
    public static @NonNull BottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull BottomBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one with no tag at all, fails this test and raises a
        // RuntimeException.
        if (!"layout/bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomBarBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // unhandled
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only the flag is reset; with no bound values there is nothing else to do, and
            // hasPendingBindings returns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
