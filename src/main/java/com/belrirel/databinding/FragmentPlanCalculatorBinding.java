/*
 * Binds the fragment_plan_calculator layout to typed view references. The static tables tell
 * mapBindings which of 25 slots each view fills, and that the included item_finance_plan_detail
 * layout sits under slot 1 and fills slot 2. The constructor casts every slot into a field and
 * clears the binding tags of the two unnamed containers. The included layout has its own binding,
 * viewFinanceDetail, so this class forwards invalidation, pending checks, the lifecycle owner and
 * binding execution to it. This class's own flags hold only a child-changed bit and an
 * invalidate-all bit. Callers obtain instances through the static inflate and bind methods,
 * guarded by a layout tag check.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.R;

public class FragmentPlanCalculatorBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-five slots: 0 is the root, 1 an untagged-by-id container, 2 the include, and 3 to
        // 24 the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The include lives inside the view in slot 1, not the root, and its binding is stored in
        // slot 2.
        sIncludes.setIncludes(1, new String[] {"item_finance_plan_detail"},
            new int[] {2}, new int[] {R.layout.item_finance_plan_detail});
        // Maps each view id to its slot; for example, edt_loanPrincipal goes to 13 and becomes
        // edtLoanPrincipal, and tv_reference_price goes to 24, the last slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_plan_type, 3);
        sViewsWithIds.put(R.id.ll_plan_type_click, 4);
        sViewsWithIds.put(R.id.tv_plan_type, 5);
        sViewsWithIds.put(R.id.img_plan_right, 6);
        sViewsWithIds.put(R.id.ll_first_pay_stage, 7);
        sViewsWithIds.put(R.id.ll_first_pay_click, 8);
        sViewsWithIds.put(R.id.tv_first_pay_stage, 9);
        sViewsWithIds.put(R.id.img_first_pay_right, 10);
        sViewsWithIds.put(R.id.tv_tip_fitst_pay, 11);
        sViewsWithIds.put(R.id.ll_loanPrincipal, 12);
        sViewsWithIds.put(R.id.edt_loanPrincipal, 13);
        sViewsWithIds.put(R.id.ll_rates, 14);
        sViewsWithIds.put(R.id.edt_rates, 15);
        sViewsWithIds.put(R.id.ll_guide_price, 16);
        sViewsWithIds.put(R.id.edt_guide_price, 17);
        sViewsWithIds.put(R.id.ll_sell_price, 18);
        sViewsWithIds.put(R.id.edt_sell_price, 19);
        sViewsWithIds.put(R.id.ll_buyback_price, 20);
        sViewsWithIds.put(R.id.tv_title_buyback, 21);
        sViewsWithIds.put(R.id.img_question_mark, 22);
        sViewsWithIds.put(R.id.edt_buyback_price, 23);
        sViewsWithIds.put(R.id.tv_reference_price, 24);
    }
    // views
    @NonNull
    public final EditText edtBuybackPrice;
    @NonNull
    public final EditText edtGuidePrice;
    @NonNull
    public final EditText edtLoanPrincipal;
    @NonNull
    public final EditText edtRates;
    @NonNull
    public final EditText edtSellPrice;
    @NonNull
    public final ImageView imgFirstPayRight;
    @NonNull
    public final ImageView imgPlanRight;
    @NonNull
    public final ImageView imgQuestionMark;
    @NonNull
    public final RelativeLayout llBuybackPrice;
    @NonNull
    public final LinearLayout llFirstPayClick;
    @NonNull
    public final LinearLayout llFirstPayStage;
    @NonNull
    public final LinearLayout llGuidePrice;
    @NonNull
    public final LinearLayout llLoanPrincipal;
    @NonNull
    public final LinearLayout llPlanType;
    @NonNull
    public final LinearLayout llPlanTypeClick;
    @NonNull
    public final LinearLayout llRates;
    @NonNull
    public final LinearLayout llSellPrice;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView tvFirstPayStage;
    @NonNull
    public final TextView tvPlanType;
    @NonNull
    public final TextView tvReferencePrice;
    @NonNull
    public final TextView tvTipFitstPay;
    @NonNull
    public final TextView tvTitleBuyback;
    /**
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings call this with no
     * null check, so slot 2 must be filled by the include.
     */
    @Nullable
    public final ItemFinancePlanDetailBinding viewFinanceDetail;

    /**
     * Every bit set until the constructor runs invalidateAll; afterwards 0x1 marks a child change
     * and 0x2 marks invalidate all, per the mapping below.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlanCalculatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field slot, id 0, which onFieldChange treats as viewFinanceDetail.
        super(bindingComponent, root, 1);
        // A single walk of the tree fills all 25 slots, including slot 2 with the include's
        // binding object rather than a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.edtBuybackPrice = (EditText) bindings[23];
        this.edtGuidePrice = (EditText) bindings[17];
        this.edtLoanPrincipal = (EditText) bindings[13];
        this.edtRates = (EditText) bindings[15];
        this.edtSellPrice = (EditText) bindings[19];
        this.imgFirstPayRight = (ImageView) bindings[10];
        this.imgPlanRight = (ImageView) bindings[6];
        this.imgQuestionMark = (ImageView) bindings[22];
        // The layout must declare a RelativeLayout at ll_buyback_price, or this cast throws
        // ClassCastException during construction.
        this.llBuybackPrice = (RelativeLayout) bindings[20];
        this.llFirstPayClick = (LinearLayout) bindings[8];
        this.llFirstPayStage = (LinearLayout) bindings[7];
        this.llGuidePrice = (LinearLayout) bindings[16];
        this.llLoanPrincipal = (LinearLayout) bindings[12];
        this.llPlanType = (LinearLayout) bindings[3];
        this.llPlanTypeClick = (LinearLayout) bindings[4];
        this.llRates = (LinearLayout) bindings[14];
        this.llSellPrice = (LinearLayout) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slots 0 and 1 have no id; their layout tags are cleared once mapping is done, and this
        // also makes a repeated bind on the root fail.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvFirstPayStage = (TextView) bindings[9];
        this.tvPlanType = (TextView) bindings[5];
        this.tvReferencePrice = (TextView) bindings[24];
        this.tvTipFitstPay = (TextView) bindings[11];
        this.tvTitleBuyback = (TextView) bindings[21];
        // Slot 2 holds a binding, not a view, hence the cast to the include's binding type.
        this.viewFinanceDetail = (ItemFinancePlanDetailBinding) bindings[2];
        // Routes the child's rebind requests through this binding.
        setContainedBinding(this.viewFinanceDetail);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending child bit 0x1 with the invalidate-all bit 0x2.
                mDirtyFlags = 2;
        }
        // The child is invalidated and then the rebind is requested, so both are dirty when the
        // pass runs.
        viewFinanceDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one has any.
        if (viewFinanceDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base class stores the owner for this binding, and the child gets the same owner.
        viewFinanceDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the only observed field; any other id falls through to false.
                return onChangeViewFinanceDetail((ItemFinancePlanDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewFinanceDetail(ItemFinancePlanDetailBinding object, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks the base class for a rebind;
        // other ids change nothing.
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
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving mid-pass leaves a fresh bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now rather than leaving it to its own
        // scheduling.
        executeBindingsOn(viewFinanceDetail);
    }
    /* flag mapping
        flag 0 (0x1L): viewFinanceDetail
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static FragmentPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable DataBindingComponent bindingComponent) {
        // Inflates, optionally attaches to root, and binds through the library's dispatch for this
        // layout id.
        return DataBindingUtil.<FragmentPlanCalculatorBinding>inflate(inflater, com.belrirel.R.layout.fragment_plan_calculator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlanCalculatorBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent or layout params from one, then checked and wrapped by bind.
        return bind(inflater.inflate(com.belrirel.R.layout.fragment_plan_calculator, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPlanCalculatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlanCalculatorBinding bind(@NonNull View view,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and stripped of its tag, throws here
        // instead of being cast slot by slot.
        if (!"layout/fragment_plan_calculator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlanCalculatorBinding(bindingComponent, view);
    }
}
