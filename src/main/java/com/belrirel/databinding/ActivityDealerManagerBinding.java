/*
 * Gives typed access to the activity_dealer_manager views: the toolbar, the two car-type labels,
 * the tabs and the pager. The constructor maps six slots, attaches the toolbar binding as a child
 * and requests a first rebind. No variables are declared, so a rebind only flushes the toolbar. A
 * toolbar change reported as field id 0 sets bit 0 of the dirty flags. invalidateAll sets bit 1.
 */
package com.belrirel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for the activity_dealer_manager layout: the toolbar, the new / second-hand switch, the
 * tabs and the pager.
 */
public class ActivityDealerManagerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar, slots 2 to 5 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar_default include hangs off root slot 0 and occupies slot 1; the views with
        // ids take slots 2 to 5.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_new_car, 2);
        sViewsWithIds.put(R.id.tv_second_car, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabs;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final TextView tvNewCar;
    @NonNull
    public final TextView tvSecondCar;
    @NonNull
    public final ViewPager viewpager;

    /**
     * A value of -1 has every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityDealerManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: local id 0 is the toolbar.
        super(bindingComponent, root, 1);
        // Six is the total slot count: root, toolbar and the four id views. The array indices used
        // below must match the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's getTag() is null, which is why a repeated static bind on it fails
        // the tag check.
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[4];
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // Links the included binding to this one, so that changes in the toolbar schedule a rebind
        // here.
        setContainedBinding(this.toolbar);
        this.tvNewCar = (TextView) bindings[2];
        this.tvSecondCar = (TextView) bindings[3];
        this.viewpager = (ViewPager) bindings[5];
        setRootTag(root);
        // Must follow the toolbar assignment, because invalidateAll calls toolbar.invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 2 is bit 1, which only records that a full rebind is due; bit 0 is
                // reserved for toolbar changes.
                mDirtyFlags = 2;
        }
        // Also resets the toolbar, so that both layouts rebind together on the next pass.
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
        // True while the toolbar has work of its own, even when this binding's flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar on the same lifecycle owner as its container.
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
        // Only field id 0, the all-properties change, marks bit 0 and is reported as handled.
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
            // The flags are cleared under the same lock that onChangeToolbar and invalidateAll use
            // when setting bits.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, inside this binding's own pass.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityDealerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDealerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the activity_dealer_manager layout; root receives the
        // view only when attachToRoot is true.
        return DataBindingUtil.<ActivityDealerManagerBinding>inflate(inflater, R.layout.activity_dealer_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDealerManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDealerManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so the root gets no parent-derived layout
        // params.
        return bind(inflater.inflate(R.layout.activity_dealer_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDealerManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDealerManagerBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Checks the root tag of activity_dealer_manager. A foreign view, or a root already bound
        // here, throws with the tag it found.
        if (!"layout/activity_dealer_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDealerManagerBinding(bindingComponent, view);
    }
}
