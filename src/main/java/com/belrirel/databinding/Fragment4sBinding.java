/*
 * Gives typed access to the fragment_4s views: two EditTexts, a Button and two TextViews, each
 * looked up once in the constructor through the id-to-slot map. The layout has no variables or
 * observed objects, so the binding cycle only sets and clears a single dirty bit. Any text or
 * click handling is left to whoever holds the public fields. Instances come from inflate, or from
 * bind on a view tagged for this layout.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for the fragment_4s layout: the VIN field with its counter, the engine number field,
 * the confirm button (a shape background) and the records link.
 */
public class Fragment4sBinding extends ViewDataBinding {

    /**
     * This is null since fragment_4s includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the views with ids start at 1.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the casts in the constructor. For example, bargin_engine
        // maps to 3, so bindings[3] is cast to EditText.
        sViewsWithIds.put(R.id.bargin_price, 1);
        sViewsWithIds.put(R.id.input_count, 2);
        sViewsWithIds.put(R.id.bargin_engine, 3);
        sViewsWithIds.put(R.id.button_confirm, 4);
        sViewsWithIds.put(R.id.historybtn, 5);
    }
    @NonNull
    public final EditText barginEngine;
    @NonNull
    public final EditText barginPrice;
    @NonNull
    public final Button buttonConfirm;
    @NonNull
    public final TextView historybtn;
    @NonNull
    public final TextView inputCount;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit is set at first, and invalidateAll in the constructor narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public Fragment4sBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange just returns false.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id-mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.barginEngine = (EditText) bindings[3];
        this.barginPrice = (EditText) bindings[1];
        this.buttonConfirm = (Button) bindings[4];
        this.historybtn = (TextView) bindings[5];
        this.inputCount = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so bind cannot be called a second time on this view
        // without throwing.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices, as there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true only between an invalidation and the next executeBindings.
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
            // Resetting the flag is the whole pass, since no expression writes to these views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static Fragment4sBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment4sBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to root only if attachToRoot is true.
        return DataBindingUtil.<Fragment4sBinding>inflate(inflater, R.layout.fragment_4s, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Fragment4sBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment4sBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so layout_ attributes on the root are not applied
        // until it is added to one.
        return bind(inflater.inflate(R.layout.fragment_4s, null, false), bindingComponent);
    }
    @NonNull
    public static Fragment4sBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Fragment4sBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a root inflated from fragment_dealer_manager has a different tag and throws
        // here.
        if (!"layout/fragment_4s_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Fragment4sBinding(bindingComponent, view);
    }
}
