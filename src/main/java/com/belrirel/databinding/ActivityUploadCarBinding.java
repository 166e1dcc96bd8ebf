/*
 * Binds the activity_upload_car layout to typed fields. The constructor walks the inflated tree
 * once and fills a six-slot array, whose entries become the public views and the nested toolbar
 * binding. mDirtyFlags holds the pending work. Invalidation, the pending check, the lifecycle
 * owner and each bind pass are all passed on to the toolbar binding as well. Instances come from
 * the static inflate and bind methods, and bind checks the root view's layout tag before
 * constructing.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for activity_upload_car: the included toolbar plus id-mapped views, with no variables
 * of its own.
 */
public class ActivityUploadCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flContain;
    @NonNull
    public final LinearLayout llCarType;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final TextView tvNewCar;
    @NonNull
    public final TextView tvSecondHandCar;
    /**
     * Bit 0x1 records a change reported by the toolbar and 0x2 a full invalidation. The starting
     * value -1 has every bit set, and invalidateAll in the constructor replaces it with 0x2
     * straight away.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root, slot 1 the included toolbar, slots 2 to 5 the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include's binding is built from R.layout.toolbar_default, which is why bindings[1]
        // can be cast to ToolbarDefaultBinding below.
        sIncludes.setIncludes(0, new String[]{"toolbar_default"},
                new int[]{1}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_car_type, 2);
        sViewsWithIds.put(R.id.tv_new_car, 3);
        sViewsWithIds.put(R.id.tv_second_hand_car, 4);
        sViewsWithIds.put(R.id.fl_contain, 5);
    }

    public ActivityUploadCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: id 0 is the included toolbar.
        super(bindingComponent, root, 1);
        // The count of 6 is one more than the highest slot used (5), and mapBindings places each
        // view at the slot its id maps to.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flContain = (FrameLayout)bindings[5];
        this.llCarType = (LinearLayout)bindings[2];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Slot 0 is the root, so this clears the layout tag that bind compared. Calling bind again
        // on the same view therefore fails that comparison.
        this.mboundView0.setTag((Object)null);
        this.toolbar = (ToolbarDefaultBinding)bindings[1];
        // Links the toolbar to this binding so that rebind requests from the toolbar go through
        // this one.
        this.setContainedBinding(this.toolbar);
        this.tvNewCar = (TextView)bindings[3];
        this.tvSecondHandCar = (TextView)bindings[4];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending toolbar bit 0x1 is dropped; the
            // full-invalidate bit 0x2 covers it.
            this.mDirtyFlags = 2L;
        }

        // The toolbar is marked dirty before the rebind request, so the pass that runs next finds
        // both bindings pending.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Even with its own flags at 0, this binding reports pending work while the included
        // toolbar has some.
        if(this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every id is reported as
        // accepted.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // The cast relies on local field id 0 being used only for the toolbar. Any other
                // id falls to default and triggers no rebind.
                return this.onChangeToolbar((ToolbarDefaultBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(ToolbarDefaultBinding Toolbar, int fieldId) {
        // Field id 0 is the library's id for a change to the whole object. A change to any single
        // field returns false and leaves the flags alone.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            // Reading and clearing under the lock means an invalidation that arrives during this
            // pass stays set for the next one.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The layout binds no expressions of its own, so the pass consists of running the
        // toolbar's pending bindings.
        this.executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static ActivityUploadCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUploadCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil.inflate attaches the new view to root only when attachToRoot is true,
        // and returns the binding for it.
        return (ActivityUploadCarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_car, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUploadCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUploadCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent, the root's layout_ attributes have nothing to resolve against; the
        // detached view is then bound directly.
        return bind(inflater.inflate(R.layout.activity_upload_car, (ViewGroup)null, false), component);
    }

    @NonNull
    public static ActivityUploadCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUploadCarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Calling equals on the literal handles a null tag. A view with no tag, or one inflated
        // from another layout, goes to the exception branch.
        if(!"layout/activity_upload_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityUploadCarBinding(component, view);
        }
    }
}
