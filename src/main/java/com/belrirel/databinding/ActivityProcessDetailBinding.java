/*
 * Wraps the activity_process_detail layout: a LinearLayout root with an included toolbar (its own
 * ToolbarDefaultBinding), a reject row with its text, an edit field, a RecyclerView and two button
 * bars holding commit, reject and access buttons. The constructor maps eleven slots, binds each
 * view once, links the toolbar as a contained binding and queues the first rebind. The class sets
 * no text or visibility itself. Its mask only records a toolbar change (0x1) or a full
 * invalidation (0x2), and each rebind passes the work on to the toolbar.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.R;

/**
 * Binding for the activity_process_detail layout: reject reasons, the description, the photo
 * grid and the two bottom bars (edit, operate).
 */
public class ActivityProcessDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Entry 0 is the root's own layout; the toolbar_default include goes to slot 1.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 10 follow the order of these puts. For example, btn_reject is 9 and
        // btn_access is 10; the casts in the constructor read the same numbers.
        sViewsWithIds.put(R.id.ll_reject, 2);
        sViewsWithIds.put(R.id.tv_reject, 3);
        sViewsWithIds.put(R.id.edt_content, 4);
        sViewsWithIds.put(R.id.rcy, 5);
        sViewsWithIds.put(R.id.ll_edit_bottom, 6);
        sViewsWithIds.put(R.id.btn_commit, 7);
        sViewsWithIds.put(R.id.ll_operator_bottom, 8);
        sViewsWithIds.put(R.id.btn_reject, 9);
        sViewsWithIds.put(R.id.btn_access, 10);
    }
    @NonNull
    public final Button btnAccess;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final Button btnReject;
    @NonNull
    public final EditText edtContent;
    @NonNull
    public final LinearLayout llEditBottom;
    @NonNull
    public final LinearLayout llOperatorBottom;
    @NonNull
    public final LinearLayout llReject;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rcy;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final TextView tvReject;

    private long mDirtyFlags = -1L;

    public ActivityProcessDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar binding (local id 0).
        super(bindingComponent, root, 1);
        // Eleven slots: the root, the toolbar and the nine views with ids. An id left out of
        // sViewsWithIds would have no slot to cast from.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnAccess = (Button) bindings[10];
        this.btnCommit = (Button) bindings[7];
        this.btnReject = (Button) bindings[9];
        this.edtContent = (EditText) bindings[4];
        this.llEditBottom = (LinearLayout) bindings[6];
        this.llOperatorBottom = (LinearLayout) bindings[8];
        this.llReject = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag once the tree has been mapped.
        this.mboundView0.setTag(null);
        this.rcy = (RecyclerView) bindings[5];
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // The toolbar's rebinds now run through this binding rather than being scheduled
        // separately.
        setContainedBinding(this.toolbar);
        this.tvReject = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first pass for this binding and, through invalidateAll, for the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with flag 1 (0x2), since a full rebind covers a
                // toolbar change.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar here keeps both bindings dirty for the same pass.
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
        // Checked after this binding's own mask. For example, own mask 0 and a dirty toolbar
        // return true; both clean return false.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Applies the screen's lifecycle owner to the toolbar too, so both follow the same owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the toolbar, the single observed field set up in the constructor.
                // Any other id returns false.
                return onChangeToolbar((ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDefaultBinding object, int fieldId) {
        // Only BR._all (0) sets bit 0x1. For example, 0x2 becomes 0x3. Any other field id returns
        // false and asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the mask under the lock, so a change arriving later sets fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Brings the toolbar's pending bindings up to date as part of this pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityProcessDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProcessDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding for R.layout.activity_process_detail and attaches
        // the view to root only when attachToRoot is true.
        return DataBindingUtil.<ActivityProcessDetailBinding>inflate(inflater, R.layout.activity_process_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProcessDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProcessDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_process_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProcessDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProcessDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the activity_process_detail tag; any other view throws and puts its
        // tag in the message.
        if (!"layout/activity_process_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProcessDetailBinding(bindingComponent, view);
    }
}
