/*
 * Binds the fragment_pay layout to typed view references, with no included layouts and no observed
 * fields or variables. The static id table tells mapBindings which of 13 slots each view with an
 * id fills, and the constructor casts those slots into public fields. The dirty-flag methods track
 * a single invalidate-all bit, which executeBindings clears without touching any view. Callers
 * obtain an instance through the static inflate or bind methods, and bind rejects any root whose
 * tag is not this layout's marker.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.ui.widget.BaseItemCell;

public class FragmentPayBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root, and slots 1 to 12 come from these ids; for example, pay_confirm maps
        // to 12 and the constructor casts bindings[12] into payConfirm.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.pay_amount, 2);
        sViewsWithIds.put(R.id.pay_recharge_amount, 3);
        sViewsWithIds.put(R.id.rl_coupon, 4);
        sViewsWithIds.put(R.id.tv_coupon, 5);
        sViewsWithIds.put(R.id.img_coupon_right, 6);
        sViewsWithIds.put(R.id.rl_pay_balance, 7);
        sViewsWithIds.put(R.id.pay_balance, 8);
        sViewsWithIds.put(R.id.tv_balance, 9);
        sViewsWithIds.put(R.id.pay_alipay, 10);
        sViewsWithIds.put(R.id.pay_weixin, 11);
        sViewsWithIds.put(R.id.pay_confirm, 12);
    }
    // views
    @NonNull
    public final ImageView imgCouponRight;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final BaseItemCell payAlipay;
    @NonNull
    public final TextView payAmount;
    @NonNull
    public final BaseItemCell payBalance;
    @NonNull
    public final Button payConfirm;
    @NonNull
    public final EditText payRechargeAmount;
    @NonNull
    public final BaseItemCell payWeixin;
    @NonNull
    public final RelativeLayout rlCoupon;
    @NonNull
    public final RelativeLayout rlPayBalance;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCoupon;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 1, so the binding reads as
     * pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Array size 13 must exceed the largest slot number above, which is 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imgCouponRight = (ImageView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag, so calling bind again on this view throws.
        this.mboundView0.setTag(null);
        // The cast relies on the layout declaring a BaseItemCell at pay_alipay; any other view
        // type there throws ClassCastException while the binding is built.
        this.payAlipay = (BaseItemCell) bindings[10];
        this.payAmount = (TextView) bindings[2];
        this.payBalance = (BaseItemCell) bindings[8];
        this.payConfirm = (Button) bindings[12];
        this.payRechargeAmount = (EditText) bindings[3];
        this.payWeixin = (BaseItemCell) bindings[11];
        this.rlCoupon = (RelativeLayout) bindings[4];
        this.rlPayBalance = (RelativeLayout) bindings[7];
        this.text = (TextView) bindings[1];
        this.tvBalance = (TextView) bindings[9];
        this.tvCoupon = (TextView) bindings[5];
        // Attaches this binding to the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, the invalidate-all bit in the mapping below.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so every field change returns false and never triggers a rebind.
        switch (localFieldId) {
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
        // Clears the flags under the lock; nothing else runs, because the layout binds no
        // expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Inflates, optionally attaches to root, and binds in one call through the library.
        return DataBindingUtil.<FragmentPayBinding>inflate(inflater, com.belrirel.R.layout.fragment_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, then passed through the tag check in bind.
        return bind(inflater.inflate(com.belrirel.R.layout.fragment_pay, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPayBinding bind(@NonNull View view,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Comparing in this order handles a null tag: the string literal's equals returns false,
        // so the exception is thrown.
        if (!"layout/fragment_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPayBinding(bindingComponent, view);
    }
}
