/*
 * Binds the item_dealer_car layout by pulling its root LinearLayout and nine id-tagged views (one
 * ImageView and eight TextViews) into public final fields, which callers then fill in directly.
 * Callers get an instance from an inflate overload or from bind on a view that still carries this
 * layout's tag. The constructor resolves views through the static id-to-slot table, then marks the
 * binding dirty and requests a rebind. The only shared mutable state is the dirty-flag word, read
 * and written under the instance lock. No variables or observable fields are handled, and
 * executeBindings clears the flags without touching any view.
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

public class ItemDealerCarBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the ids use slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_car, 1);
        sViewsWithIds.put(R.id.tv_car_name, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_down_payment, 5);
        sViewsWithIds.put(R.id.tv_car_dealerShip, 6);
        sViewsWithIds.put(R.id.tv_month_payment, 7);
        sViewsWithIds.put(R.id.tv_last_payment, 8);
        sViewsWithIds.put(R.id.tv_last_stage, 9);
    }
    @NonNull
    public final android.widget.ImageView imgCar;
    /**
     * Starts with every bit set (-1L); the constructor's invalidateAll narrows it to bit 0, and
     * any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCarDealerShip;
    @NonNull
    public final android.widget.TextView tvCarName;
    @NonNull
    public final android.widget.TextView tvDownPayment;
    @NonNull
    public final android.widget.TextView tvLastPayment;
    @NonNull
    public final android.widget.TextView tvLastStage;
    @NonNull
    public final android.widget.TextView tvMonthPayment;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvStatus;

    public ItemDealerCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are 10 slots, the root plus the nine ids above. For example, R.id.tv_price maps to
        // 4, so bindings[4] becomes tvPrice; a view of another type at that id fails its cast
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgCar = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this same root view would
        // throw.
        this.mboundView0.setTag(null);
        this.tvCarDealerShip = (android.widget.TextView) bindings[6];
        this.tvCarName = (android.widget.TextView) bindings[2];
        this.tvDownPayment = (android.widget.TextView) bindings[5];
        this.tvLastPayment = (android.widget.TextView) bindings[8];
        this.tvLastStage = (android.widget.TextView) bindings[9];
        this.tvMonthPayment = (android.widget.TextView) bindings[7];
        this.tvPrice = (android.widget.TextView) bindings[4];
        this.tvStatus = (android.widget.TextView) bindings[3];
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

    public static @NonNull ItemDealerCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemDealerCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDealerCarBinding)DataBindingUtil.<ItemDealerCarBinding>inflate(inflater, R.layout.item_dealer_car, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ItemDealerCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemDealerCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_dealer_car, null, false), bindingComponent);
    }
    public static @NonNull ItemDealerCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemDealerCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag also fails equals, so any view not carrying this layout's tag is
        // rejected with a RuntimeException.
        if (!"layout/item_dealer_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDealerCarBinding(bindingComponent, view);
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
        synchronized(this) {
            // Takes and zeroes the flags under the lock, so hasPendingBindings returns false
            // afterwards even though no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
