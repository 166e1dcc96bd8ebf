/*
 * Maps the item_adapter_process layout into typed fields: a LinearLayout root, the ll_contain
 * LinearLayout and a plain View divider. Nothing is bound to variables or observed, so the only
 * state beyond the view references is one dirty bit, which invalidateAll sets and executeBindings
 * clears. Instances come from inflate or bind, which require the root to carry this layout's tag.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrirel.R;

public class ItemAdapterProcessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llContain;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View viewDivider;
    /**
     * Starts at -1 with all bits set, and the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Two views are found by id, at slots 1 and 2; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_contain, 1);
        sViewsWithIds.put(R.id.view_divider, 2);
    }

    public ItemAdapterProcessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, ll_contain and view_divider.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llContain = (LinearLayout)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        // Typed as a plain View, so any view class placed under that id casts without error.
        this.viewDivider = (View)bindings[2];
        // Attaches this binding to the root so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * One bit (value 1) stands for the whole layout, so setting it and requesting a rebind is a
     * full refresh.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Pending only while that bit is set, between invalidateAll and the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout has no variables, so nothing is stored and every id is reported as handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock; no view is written.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemAdapterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdapterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates with the given parent and attach choice, then builds the
        // binding for this layout.
        return (ItemAdapterProcessBinding)DataBindingUtil.inflate(inflater, R.layout.item_adapter_process, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAdapterProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdapterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent or attaching, then passes the root to bind.
        return bind(inflater.inflate(R.layout.item_adapter_process, (ViewGroup)null, false), component);
    }

    @NonNull
    public static ItemAdapterProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdapterProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a root tagged for variant 0 of this layout; any other tag, null included,
        // throws.
        if(!"layout/item_adapter_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemAdapterProcessBinding(component, view);
        }
    }
}
