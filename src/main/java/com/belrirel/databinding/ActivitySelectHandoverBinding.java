/*
 * Wraps the activity_select_handover layout: a LinearLayout root with an included toolbar, a
 * RecyclerView for the candidates and a confirm button. The constructor maps four slots, links the
 * toolbar binding so its rebinds run inside this binding's pass, clears the root's marker tag and
 * invalidates everything. The mask has two bits: 0x1, set by onChangeToolbar when the toolbar
 * reports a whole-object change, and 0x2, set by invalidateAll. executeBindings clears the mask
 * and then runs the toolbar's pending bindings, which is the only view work this class does.
 */
package com.belrirel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrirel.R;

/**
 * Binding for the activity_select_handover layout: the included toolbar, the candidate list and the
 * confirm button. It has no variables and forwards rebinds to the toolbar.
 */
public class ActivitySelectHandoverBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar, slots 2 and 3 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Entry 0 is the root's layout, and its toolbar_default include goes into slot 1.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // The handover list takes slot 2 and the confirm button takes slot 3.
        sViewsWithIds.put(R.id.rcy_handover, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    // views
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rcyHandover;
    @NonNull
    public final Button btnConfirm;

    private long mDirtyFlags = -1L;

    public ActivitySelectHandoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar binding, id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Four slots in all; the casts below read the indices assigned above, so changing one
        // means changing both.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // Registers the toolbar as a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root after mapping.
        this.mboundView0.setTag(null);
        this.rcyHandover = (RecyclerView) bindings[2];
        this.btnConfirm = (Button) bindings[3];
        setRootTag(root);
        // Marks this binding and the toolbar dirty and asks for the first rebind.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 2 (flag 1) rather than ORing it in; a pending 0x1 is dropped because the
                // full pass covers the toolbar.
                mDirtyFlags = 2;
        }
        // The toolbar is invalidated before the rebind request, so it is dirty when the pass runs.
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
        // This binding still reports pending work while the toolbar has some, even with its own
        // mask at 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner down to the toolbar.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0, the only observed field, is the toolbar; other ids return false.
                return onChangeToolbar((ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDefaultBinding object, int fieldId) {
        // Only BR._all (0) sets 0x1. For example, a mask of 0x2 becomes 0x3 and true asks for a
        // rebind. Other field ids return false.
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
        // Returns true for every variable id; the layout declares no variables to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock before the toolbar is refreshed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's own pending bindings as the last step of this pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivitySelectHandoverBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectHandoverBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns this binding for R.layout.activity_select_handover and attaches
        // it to root only when attachToRoot is true.
        return DataBindingUtil.<ActivitySelectHandoverBinding>inflate(inflater, com.belrirel.R.layout.activity_select_handover, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySelectHandoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectHandoverBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then binds through the tag check.
        return bind(inflater.inflate(com.belrirel.R.layout.activity_select_handover, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySelectHandoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectHandoverBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        // A root without the activity_select_handover tag, null included, throws before any
        // binding is created.
        if (!"layout/activity_select_handover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectHandoverBinding(bindingComponent, view);
    }
}
