/*
 * Maps the finance plan screen's views, namely the toolbar include and the save button, onto typed
 * fields. The constructor reads three slots, adopts the toolbar as a child binding and requests
 * the first rebind. Because no variables exist, each pass just zeroes the flags and runs the
 * toolbar's bindings. A toolbar change sends field id 0 through onFieldChange, which marks bit 0.
 */
package com.belrirel.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.LinearLayout;

import com.belrirel.R;

/**
 * Binding for the activity_finance_plan layout: the toolbar and the save button under the plan.
 */
public class ActivityFinancePlanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar, slot 2 the save button.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The toolbar_default include belongs to root slot 0 and fills index 1.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // The save button is looked up by its id into index 2.
        sViewsWithIds.put(R.id.btn_save, 2);
    }
    // views
    @NonNull
    public final Button btnSave;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ToolbarDefaultBinding toolbar;

    /**
     * Initialised with all bits set, so the binding reads as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityFinancePlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: local id 0 is the toolbar.
        super(bindingComponent, root, 1);
        // Fills three slots from the view tree: 0 the root, 1 the toolbar binding, 2 the button.
        // Each index matches the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag becomes null, so a repeated static bind on it fails the check.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // The toolbar now reports its rebinds through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Placed after the toolbar assignment, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 only forces a pass; bit 0 is left for toolbar changes.
                mDirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Toolbar work still pending keeps this binding pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares this screen's lifecycle owner with the toolbar include.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDefaultBinding object, int fieldId) {
        // Only the all-properties id 0 is handled; it sets bit 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock shared with invalidateAll and onChangeToolbar.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityFinancePlanBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFinancePlanBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_finance_plan through DataBindingUtil and attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityFinancePlanBinding>inflate(inflater, R.layout.activity_finance_plan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFinancePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFinancePlanBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds, so the root gets no parent-derived layout params.
        return bind(inflater.inflate(R.layout.activity_finance_plan, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFinancePlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFinancePlanBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Any view other than an unbound activity_finance_plan root throws, and the message
        // reports the tag it had.
        if (!"layout/activity_finance_plan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFinancePlanBinding(bindingComponent, view);
    }
}
