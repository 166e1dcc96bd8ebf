/*
 * Wraps the activity_plan_calculator layout: a LinearLayout root with an included toolbar, which
 * has its own ToolbarDefaultBinding, and two text views for the car-type switch. The constructor
 * maps four slots, registers the toolbar as a contained binding, clears the root's marker tag and
 * invalidates everything. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each reach the toolbar as well. In the mask, 0x1 records a toolbar change and
 * 0x2 a full invalidation; nothing on this screen reads them beyond clearing them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for the activity_plan_calculator layout: the toolbar and the second-hand / new car
 * switch. The calculator pages go into R.id.fl_contain, which the activity reaches by id.
 */
public class ActivityPlanCalculatorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root layout is include entry 0, and the toolbar_default include fills slot 1.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // The second-hand car text takes slot 2 and the new car text takes slot 3, matching the
        // casts in the constructor.
        sViewsWithIds.put(R.id.tv_second_hand_car, 2);
        sViewsWithIds.put(R.id.tv_new_car, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final TextView tvNewCar;
    @NonNull
    public final TextView tvSecondHandCar;

    private long mDirtyFlags = -1L;

    public ActivityPlanCalculatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar binding (local id 0).
        super(bindingComponent, root, 1);
        // Four slots: root, toolbar binding and the two text views. A wrong index here would show
        // up as a ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root now that mapping has finished with it.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // Links the toolbar to this binding, so its rebinds run inside this binding's pass.
        setContainedBinding(this.toolbar);
        this.tvNewCar = (TextView) bindings[3];
        this.tvSecondHandCar = (TextView) bindings[2];
        setRootTag(root);
        // Queues the first rebind, which also reaches the toolbar through invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask with flag 1 (0x2), whatever bits were set before.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so its first pass runs along with this one.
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
        // A dirty toolbar alone makes the whole binding report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar follows the same lifecycle owner as the screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only field observed, the toolbar; every other id returns
                // false.
                return onChangeToolbar((ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDefaultBinding object, int fieldId) {
        // Only BR._all (0) marks bit 0x1. For example, a mask of 0 becomes 0x1 and the method
        // returns true, so a rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil create the view for R.layout.activity_plan_calculator under root,
        // attaching it only when asked.
        return DataBindingUtil.<ActivityPlanCalculatorBinding>inflate(inflater, R.layout.activity_plan_calculator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds.
        return bind(inflater.inflate(R.layout.activity_plan_calculator, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPlanCalculatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlanCalculatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for activity_plan_calculator. A view from any other layout
        // throws with its tag in the message.
        if (!"layout/activity_plan_calculator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlanCalculatorBinding(bindingComponent, view);
    }
}
