/*
 * Wraps the activity_main layout: a RelativeLayout root holding a FrameLayout content area and an
 * included bottom bar that has its own BottomBarBinding. The bottom bar is registered as a
 * contained binding, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass the call on to it, so the two refresh together. The mask has two bits: 0x1 is set when
 * the bottom bar reports a whole-object change through onFieldChange, and 0x2 marks a full
 * invalidation. executeBindings clears both bits and then runs the bottom bar's pending work.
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
import android.widget.RelativeLayout;

import com.belrirel.R;

/**
 * Binding for the activity_main layout: the fragment container and the included bottom bar. It
 * has no variables and forwards rebinds to the bottom bar.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included bottom bar, slot 2 the fragment container.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Include entry 0 belongs to the root's layout; the bottom_bar include lands in slot 1 and
        // is built from R.layout.bottom_bar.
        sIncludes.setIncludes(0, new String[] {"bottom_bar"},
            new int[] {1}, new int[] {R.layout.bottom_bar});
        sViewsWithIds = new SparseIntArray();
        // Only the content frame needs an id entry, and it takes slot 2.
        sViewsWithIds.put(R.id.fl_content, 2);
    }
    // views
    @Nullable
    public final BottomBarBinding bottomBar;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the bottom bar binding, id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, the bottom bar binding at 1 and the content frame at 2. The
        // casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomBar = (BottomBarBinding) bindings[1];
        // Routes the bottom bar's rebind requests through this binding instead of letting it
        // schedule its own.
        setContainedBinding(this.bottomBar);
        this.flContent = (FrameLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2) alone. A pending 0x1 from a bottom bar change is dropped here,
                // because the full rebind covers it.
                mDirtyFlags = 2;
        }
        // Invalidates the included binding before the rebind is requested, so both are dirty when
        // it runs.
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bottom bar counts as pending here too. For example, an own mask of 0
        // with a dirty bottom bar still returns true.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner as this binding.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the bottom bar, the single field reserved by the 1 passed to
                // super. Any other id falls through to false.
                return onChangeBottomBar((BottomBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomBar(BottomBarBinding object, int fieldId) {
        // Field id 0 is BR._all, so only a whole-object change sets bit 0x1. For example, a mask
        // of 0x2 becomes 0x3. Any other field returns false and asks for no rebind.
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
        // Accepts every variable id, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask under the lock, so hasPendingBindings on this binding
            // reads false once this pass starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the bottom bar's pending bindings in the same pass, after this binding's own mask
        // has been cleared.
        executeBindingsOn(bottomBar);
    }
    /* flag mapping
        flag 0 (0x1L): bottomBar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.belrirel.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through the tag check in bind.
        return bind(inflater.inflate(com.belrirel.R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the activity_main layout tag. Anything else, including null, throws
        // before a binding is built.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
