/*
 * Binds the fragment_home layout to typed view references. The static tables tell mapBindings
 * which array slot each view with an id fills, and where the included toolbar_default layout goes.
 * The constructor then casts those slots into fields. The included toolbar has its own binding, so
 * this class forwards invalidation, pending-binding checks, the lifecycle owner and binding
 * execution to it. This class's own dirty flags hold only a toolbar-changed bit and an
 * invalidate-all bit. Callers obtain instances through the static inflate and bind methods, and
 * bind checks the root's layout tag first.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FragmentHomeBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all: 0 is the root, 1 the included toolbar, and 2 to 7 the views with ids
        // listed below. setIncludes says that the include named toolbar_default, found under slot
        // 0, fills slot 1 and uses R.layout.toolbar_default.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        // Maps each view id to its slot in the bindings array; for example, the view with id
        // rcy_content lands in bindings[7] and the constructor casts it into rcyContent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_user_info, 2);
        sViewsWithIds.put(R.id.img_avar, 3);
        sViewsWithIds.put(R.id.tv_avar_name, 4);
        sViewsWithIds.put(R.id.tv_name_desc, 5);
        sViewsWithIds.put(R.id.tv_bottom_tip, 6);
        sViewsWithIds.put(R.id.rcy_content, 7);
    }
    // views
    @NonNull
    public final ImageView imgAvar;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings dereference this
     * with no check, so the layout must supply the include that fills slot 1.
     */
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final com.jcodecraeer.xrecyclerview.XRecyclerView rcyContent;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final TextView tvAvarName;
    @NonNull
    public final TextView tvBottomTip;
    @NonNull
    public final TextView tvNameDesc;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value; per the mapping below, 0x1 means the toolbar changed and
     * 0x2 means invalidate all.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observed local field; onFieldChange treats its id 0 as the
        // toolbar.
        super(bindingComponent, root, 1);
        // Walks the root's view tree once and fills an 8-element array, indexed by the tables
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imgAvar = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a second bind on this same view fails the
        // tag check in bind.
        this.mboundView0.setTag(null);
        this.rcyContent = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[7];
        this.rlUserInfo = (RelativeLayout) bindings[2];
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // Registers the toolbar as a child of this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.toolbar);
        this.tvAvarName = (TextView) bindings[4];
        this.tvBottomTip = (TextView) bindings[6];
        this.tvNameDesc = (TextView) bindings[5];
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier bits, such as a pending 0x1, are replaced
                // by the invalidate-all bit 0x2.
                mDirtyFlags = 2;
        }
        // The child is invalidated outside the lock so that only this object's flags are guarded
        // by it.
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
        // Own flags may already be clear while the toolbar still has work, which still counts as
        // pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same owner as this one.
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
        // Only field id 0 sets bit 0x1; any other id returns false, so the base class does not
        // schedule a rebind.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during the pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, as part of this pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.belrirel.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached and no parent layout params are
        // applied.
        return bind(inflater.inflate(com.belrirel.R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_home, still carrying its marker tag, passes; a view
        // that was bound before has a cleared tag, so it throws with the message "view tag isn't
        // correct on view:null".
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
