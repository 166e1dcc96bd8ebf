/*
 * Binds the item_select_handover layout by exposing a CheckBox, an ImageView and two TextViews
 * from its root LinearLayout as public final fields. Callers obtain it through inflate, or through
 * bind after the view's layout tag is confirmed. The constructor maps the views by slot, clears
 * the root's layout tag and marks everything dirty. Only the lock-guarded dirty-flag word changes
 * afterwards, and executeBindings zeroes it without updating any view.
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

import com.belrirel.R;

public class ItemSelectHandoverBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * cb_handover takes slot 1, img_avar slot 2, tv_name slot 3 and tv_role slot 4; slot 0 is the
     * root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cb_handover, 1);
        sViewsWithIds.put(R.id.img_avar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_role, 4);
    }
    /**
     * Exposed directly, so its checked state lives only in the view; executeBindings never sets
     * it.
     */
    @NonNull
    public final android.widget.CheckBox cbHandover;
    @NonNull
    public final android.widget.ImageView imgAvar;
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRole;

    public ItemSelectHandoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are 5 slots, the root plus four ids. If the view at cb_handover is not a CheckBox,
        // the cast below fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cbHandover = (android.widget.CheckBox) bindings[1];
        this.imgAvar = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvRole = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Leaves the flags at 0x1 and requests a rebind right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means pending; the flags return to 0 only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static @NonNull ItemSelectHandoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the parent and attachToRoot through to DataBindingUtil.inflate, using the default
     * component when none is given.
     */
    public static @NonNull ItemSelectHandoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSelectHandoverBinding)DataBindingUtil.<ItemSelectHandoverBinding>inflate(inflater, R.layout.item_select_handover, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ItemSelectHandoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemSelectHandoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_select_handover, null, false), bindingComponent);
    }
    public static @NonNull ItemSelectHandoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemSelectHandoverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_select_handover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectHandoverBinding(bindingComponent, view);
    }
    /**
     * Accepts any variable id and value by returning true without keeping either.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // unhandled
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Setting the flags to 0 under the lock ends the pending state; no view is changed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
