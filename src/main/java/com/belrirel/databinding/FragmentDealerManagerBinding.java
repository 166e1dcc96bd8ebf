/*
 * Exposes the fragment_dealer_manager views, a total TextView and an XRecyclerView list, as fields
 * filled once from a three-slot array in the constructor. It binds no data itself: the dirty bit
 * is set by invalidation and cleared by each bind pass. Filling the list or the total is left to
 * the code holding these fields. bind only accepts a root tagged for this layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binding for the fragment_dealer_manager layout: the sold total above the car list.
 */
public class FragmentDealerManagerBinding extends ViewDataBinding {

    /**
     * There are no included layouts, hence null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the views with ids start at 1.
        sViewsWithIds = new SparseIntArray();
        // tv_total_account goes to slot 1 and rcy_dealer to slot 2, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.tv_total_account, 1);
        sViewsWithIds.put(R.id.rcy_dealer, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final XRecyclerView rcyDealer;
    @NonNull
    public final TextView tvTotalAccount;

    /**
     * The value -1 sets all bits, and the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentDealerManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No fields are observed, so onFieldChange has no ids to act on and returns false.
        super(bindingComponent, root, 0);
        // Three slots: the root, the total text and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, so a second bind on it throws.
        this.mboundView0.setTag(null);
        // This cast holds only while the view with id rcy_dealer in the layout is an
        // XRecyclerView.
        this.rcyDealer = (XRecyclerView) bindings[2];
        this.tvTotalAccount = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This becomes false once executeBindings has cleared the flag.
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
            // Clearing the flag is all the pass does, as no bound expressions exist.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDealerManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDealerManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches the inflated view to root only when attachToRoot is true.
        return DataBindingUtil.<FragmentDealerManagerBinding>inflate(inflater, R.layout.fragment_dealer_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDealerManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDealerManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes stay unresolved until the view is
        // attached.
        return bind(inflater.inflate(R.layout.fragment_dealer_manager, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDealerManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDealerManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, fails this comparison.
        if (!"layout/fragment_dealer_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDealerManagerBinding(bindingComponent, view);
    }
}
