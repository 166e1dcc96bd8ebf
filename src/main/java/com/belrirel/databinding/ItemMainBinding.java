/*
 * Binds the item_main layout by exposing its root RelativeLayout's two TextViews and one ImageView
 * as public final fields. Instances come from inflate, or from bind on a view that still carries
 * this layout's tag. The constructor fills the fields from the slot array built by mapBindings and
 * marks the binding dirty. A lock-guarded dirty-flag word is the only state; executeBindings
 * resets it without setting any view content.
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

public class ItemMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 3 go to tv_name, img_right and tv_desc; slot 0 holds the root RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.img_right, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
    }
    @NonNull
    public final android.widget.ImageView imgRight;
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets the word to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvDesc;
    @NonNull
    public final android.widget.TextView tvName;

    public ItemMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are 4 slots, the root plus three ids. For example, img_right maps to 2, so
        // bindings[2] is cast to ImageView for imgRight.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgRight = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag from the root, so a later bind call on this view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.tvDesc = (android.widget.TextView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[1];
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static @NonNull ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMainBinding)DataBindingUtil.<ItemMainBinding>inflate(inflater, R.layout.item_main, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ItemMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached (null parent, attachToRoot false) and then checks the tag through bind.
     */
    public static @NonNull ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_main, null, false), bindingComponent);
    }
    public static @NonNull ItemMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than the exact string, including null, throws a RuntimeException rather
        // than returning a binding.
        if (!"layout/item_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMainBinding(bindingComponent, view);
    }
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
        // Reading and zeroing happen together under the lock. An invalidateAll from another thread
        // therefore either lands before and is consumed, or lands after and leaves a new pending
        // flag.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
