/*
 * Wraps one item_setting row: a name, a right-hand description and a right-side image, found once
 * in the constructor and held as public fields under a RelativeLayout root. The binding carries no
 * data. Its only state is the dirty bit that invalidateAll sets and executeBindings clears, so the
 * text and the image must be set on the fields directly.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for the item_setting layout: the row name, the right-hand description and the arrow
 * under a RelativeLayout root.
 */
public class ItemSettingBinding extends ViewDataBinding {

    /**
     * This is null because the row includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the views with ids start at 1.
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 3 in the order name, description, image, with slot 0 kept for
        // the root.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_right_desc, 2);
        sViewsWithIds.put(R.id.img_right, 3);
    }
    @NonNull
    public final ImageView imgRight;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRightDesc;

    /**
     * All bits are set at first, and invalidateAll in the constructor brings the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observed fields, so no field change can mark this row dirty.
        super(bindingComponent, root, 0);
        // Four slots: the root plus three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgRight = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the root's layout tag, so a second bind on the same row view then throws.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvRightDesc = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, as the row has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from the constructor until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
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
            dirtyFlags = mDirtyFlags;
            // The pass clears the flag and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches under root only when attachToRoot is true.
        return DataBindingUtil.<ItemSettingBinding>inflate(inflater, R.layout.item_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, which leaves the root's layout_ attributes unapplied.
        return bind(inflater.inflate(R.layout.item_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Both a missing tag and a tag from another layout fail here.
        if (!"layout/item_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettingBinding(bindingComponent, view);
    }
}
