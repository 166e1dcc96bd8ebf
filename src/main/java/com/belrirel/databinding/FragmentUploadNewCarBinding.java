/*
 * Maps the fragment_upload_new_car layout into typed view fields: a RelativeLayout root, a
 * ScrollView, a content LinearLayout, a photo RecyclerView, two ReleaseItemCell rows, a remark
 * EditText and a confirm button. The layout has no variables, includes or observed fields, so
 * after the one-time mapping in the constructor the binding tracks only one dirty bit.
 * invalidateAll sets that bit, and executeBindings clears it without writing to any view. Callers
 * obtain instances through inflate or bind, which first check the root's layout tag.
 */
package com.belrirel.databinding;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.belrirel.R;
import com.belrirel.ui.widget.ReleaseItemCell;

public class FragmentUploadNewCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText editRemark;
    @NonNull
    public final LinearLayout llCarContent;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView rcPhoto;
    @NonNull
    public final ReleaseItemCell ricBrand;
    @NonNull
    public final ReleaseItemCell ricColor;
    @NonNull
    public final ScrollView slvContent;
    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Each id maps to its slot in the bindings array, 1 through 7, with the root at slot 0;
        // for example, rc_photo goes to slot 3 and is read as rcPhoto.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slv_content, 1);
        sViewsWithIds.put(R.id.ll_car_content, 2);
        sViewsWithIds.put(R.id.rc_photo, 3);
        sViewsWithIds.put(R.id.ric_brand, 4);
        sViewsWithIds.put(R.id.ric_color, 5);
        sViewsWithIds.put(R.id.edit_remark, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
    }

    public FragmentUploadNewCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observed local fields, which is why onFieldChange returns false for every
        // call.
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button)bindings[7];
        this.editRemark = (EditText)bindings[6];
        this.llCarContent = (LinearLayout)bindings[2];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.mboundView0.setTag((Object)null);
        this.rcPhoto = (RecyclerView)bindings[3];
        this.ricBrand = (ReleaseItemCell)bindings[4];
        this.ricColor = (ReleaseItemCell)bindings[5];
        this.slvContent = (ScrollView)bindings[1];
        // Attaches this binding to the root so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * One bit (value 1) stands for the whole layout, so setting it and requesting a rebind is a
     * full refresh.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Pending only between invalidateAll and the next executeBindings, while that bit is still
     * set.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores nothing and reports every id as handled, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock; with no expressions, no view is written.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentUploadNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates with the given parent and attach choice, then builds the
        // binding for this layout.
        return (FragmentUploadNewCarBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_upload_new_car, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUploadNewCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent or attaching, then passes the root to bind.
        return bind(inflater.inflate(R.layout.fragment_upload_new_car, (ViewGroup)null, false), component);
    }

    @NonNull
    public static FragmentUploadNewCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUploadNewCarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a root tagged for variant 0 of this layout; any other tag, null included,
        // throws.
        if(!"layout/fragment_upload_new_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentUploadNewCarBinding(component, view);
        }
    }
}
