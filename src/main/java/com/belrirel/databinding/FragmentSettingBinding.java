/*
 * Binds the fragment_setting layout by filling typed fields, in one pass over the inflated tree,
 * for the root ConstraintLayout, an included toolbar_default layout, the rcy_setting XRecyclerView
 * and the btn_exit button. The layout declares no variables, so the binding work is passing
 * invalidation, pending checks, lifecycle owner and execution on to the nested toolbar binding. A
 * dirty-flag word guarded by the instance lock records whether a rebind is owed: invalidateAll
 * sets it, onChangeToolbar adds to it and executeBindings clears it. Instances come from the
 * static inflate and bind factories, and bind refuses a root without this layout's tag.
 */
package com.belrirel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrirel.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FragmentSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnExit;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final XRecyclerView rcySetting;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    /**
     * Starts with all bits set, but the constructor's final invalidateAll replaces it with 2. Bit
     * 0 (value 1) marks a toolbar change and bit 1 (value 2) a full refresh.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four view slots in all: 0 is the root, 1 the toolbar include, 2 the list and 3 the
        // button. setIncludes at slot 0 places the toolbar_default include under the root and
        // stores its binding in slot 1.
        IncludedLayouts includedLayouts = sIncludes = new ViewDataBinding.IncludedLayouts(4);
        String[] layoutNames = new String[]{"toolbar_default"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{R.layout.toolbar_default};
        includedLayouts.setIncludes(0, layoutNames, indexes, layoutIds);
        // Each id maps to the slot the constructor reads it from; for example, btn_exit goes to
        // slot 3 and becomes btnExit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcy_setting, 2);
        sViewsWithIds.put(R.id.btn_exit, 3);
    }

    public FragmentSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, and field 0 is the toolbar binding, which
        // matches the single case in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnExit = (Button)bindings[3];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.rcySetting = (XRecyclerView)bindings[2];
        this.toolbar = (ToolbarDefaultBinding)bindings[1];
        // Makes this binding the toolbar's container, so the toolbar's rebind requests are handed
        // to this one.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Marks everything dirty so the first pass runs even though nothing has been set.
        this.invalidateAll();
    }

    /**
     * Sets the full-refresh bit (value 2), marks the toolbar dirty as well and schedules one
     * rebind. The toolbar-change bit is left to onChangeToolbar.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    /**
     * True while any bit is set here or the toolbar reports pending work. Own flags are read under
     * the lock, and the toolbar is asked only after the lock is released.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so the included toolbar observes with the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The layout declares no variables, so nothing is stored and every id is reported as handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeToolbar((ToolbarDefaultBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 is the catch-all change notice: it sets bit 0 (value 1) and returns true so a
     * rebind is scheduled. Any other field id is ignored.
     */
    private boolean onChangeToolbar(ToolbarDefaultBinding Toolbar, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Snapshots and clears the flags under the lock, so changes that arrive during the pass set
     * fresh bits for the next one. The only work is running the toolbar's own pending bindings.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates with the given parent and attach choice, then builds the
        // binding for this layout.
        return (FragmentSettingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_setting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then hands the root to bind.
        return bind(inflater.inflate(R.layout.fragment_setting, (ViewGroup)null, false), component);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag for variant 0 of this layout; any other tag, null included,
        // throws before a binding is built.
        if(!"layout/fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentSettingBinding(component, view);
        }
    }
}
