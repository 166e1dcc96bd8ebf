/*
 * Binds the item_finance_plan_detail layout by collecting its root LinearLayout and 27 id-tagged
 * views into public final fields: one FlowLayout, one LinearLayout, six RelativeLayouts and
 * nineteen TextViews. The detached inflate overload and both bind overloads reach the constructor
 * only after the view's layout tag passes a check. The constructor resolves the views through the
 * static id-to-slot table and then marks the binding dirty. The only mutable state is the
 * dirty-flag word, which is guarded by the instance lock. No variables or observable fields are
 * handled, and executeBindings writes no view, so all content comes from callers setting the
 * exposed views.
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

public class ItemFinancePlanDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists 27 ids in the order of their slots 1 to 27; slot 0 is left for the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_ten_payments, 1);
        sViewsWithIds.put(R.id.tv_text_tip_show, 2);
        sViewsWithIds.put(R.id.tv_refresh, 3);
        sViewsWithIds.put(R.id.rl_finance_down_pay, 4);
        sViewsWithIds.put(R.id.tv_finance_down_pay, 5);
        sViewsWithIds.put(R.id.rl_finance_month_pay, 6);
        sViewsWithIds.put(R.id.tv_finance_month_pay, 7);
        sViewsWithIds.put(R.id.tv_finance_month_pay_number, 8);
        // fl_label_content goes to slot 9, which the constructor casts to the FlowLayout type from
        // com.wefika.flowlayout rather than to a platform view.
        sViewsWithIds.put(R.id.fl_label_content, 9);
        sViewsWithIds.put(R.id.tv_month_pay_flag, 10);
        sViewsWithIds.put(R.id.tv_month_pay_flag_2, 11);
        sViewsWithIds.put(R.id.rl_last_fee, 12);
        sViewsWithIds.put(R.id.tv_finance_remain_price, 13);
        sViewsWithIds.put(R.id.tv_finance_remain_tip, 14);
        sViewsWithIds.put(R.id.ll_3_0_parent, 15);
        sViewsWithIds.put(R.id.tv_kaipiao_price, 16);
        sViewsWithIds.put(R.id.tv_feilv, 17);
        sViewsWithIds.put(R.id.tv_daikuan_own_money, 18);
        sViewsWithIds.put(R.id.tv_daikuan_ownMoney_lixi, 19);
        sViewsWithIds.put(R.id.rl_yansheng_price_top, 20);
        sViewsWithIds.put(R.id.tv_yansheng_price, 21);
        sViewsWithIds.put(R.id.tv_yansheng_price_tip, 22);
        sViewsWithIds.put(R.id.rl_yansheng_proportion_top, 23);
        sViewsWithIds.put(R.id.tv_yansheng_proportion, 24);
        sViewsWithIds.put(R.id.tv_proportion_tip, 25);
        sViewsWithIds.put(R.id.tv_lixi, 26);
        sViewsWithIds.put(R.id.tv_lixi_number, 27);
    }
    /**
     * The container views (the FlowLayout, the LinearLayout and the RelativeLayouts) are public
     * final like the TextViews, so callers can reach whole groups as well as single texts.
     */
    @NonNull
    public final com.wefika.flowlayout.FlowLayout flLabelContent;
    @NonNull
    public final android.widget.LinearLayout ll30Parent;
    @NonNull
    public final android.widget.RelativeLayout rlFinanceDownPay;
    @NonNull
    public final android.widget.RelativeLayout rlFinanceMonthPay;
    @NonNull
    public final android.widget.RelativeLayout rlLastFee;
    @NonNull
    public final android.widget.RelativeLayout rlTenPayments;
    @NonNull
    public final android.widget.RelativeLayout rlYanshengPriceTop;
    @NonNull
    public final android.widget.RelativeLayout rlYanshengProportionTop;
    /**
     * Holds -1L at creation, 0x1 after invalidateAll and 0 after executeBindings; only a non-zero
     * value counts as pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvDaikuanOwnMoney;
    @NonNull
    public final android.widget.TextView tvDaikuanOwnMoneyLixi;
    @NonNull
    public final android.widget.TextView tvFeilv;
    @NonNull
    public final android.widget.TextView tvFinanceDownPay;
    @NonNull
    public final android.widget.TextView tvFinanceMonthPay;
    @NonNull
    public final android.widget.TextView tvFinanceMonthPayNumber;
    @NonNull
    public final android.widget.TextView tvFinanceRemainPrice;
    @NonNull
    public final android.widget.TextView tvFinanceRemainTip;
    @NonNull
    public final android.widget.TextView tvKaipiaoPrice;
    @NonNull
    public final android.widget.TextView tvLixi;
    @NonNull
    public final android.widget.TextView tvLixiNumber;
    @NonNull
    public final android.widget.TextView tvMonthPayFlag;
    @NonNull
    public final android.widget.TextView tvMonthPayFlag2;
    @NonNull
    public final android.widget.TextView tvProportionTip;
    @NonNull
    public final android.widget.TextView tvRefresh;
    @NonNull
    public final android.widget.TextView tvTextTipShow;
    @NonNull
    public final android.widget.TextView tvYanshengPrice;
    @NonNull
    public final android.widget.TextView tvYanshengPriceTip;
    @NonNull
    public final android.widget.TextView tvYanshengProportion;

    /**
     * Passes 0 observable local fields to the superclass, which is why onFieldChange never has
     * anything to react to.
     */
    public ItemFinancePlanDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are 28 slots, the root plus 27 ids. The assignments below run alphabetically by
        // field rather than by slot, so each must keep the index its id was given in the static
        // table; for example, tv_lixi_number is 27 and lands in tvLixiNumber.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.flLabelContent = (com.wefika.flowlayout.FlowLayout) bindings[9];
        this.ll30Parent = (android.widget.LinearLayout) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root, and nulling its tag removes the layout tag that bind compared
        // against, so binding the same view again through bind would throw.
        this.mboundView0.setTag(null);
        this.rlFinanceDownPay = (android.widget.RelativeLayout) bindings[4];
        this.rlFinanceMonthPay = (android.widget.RelativeLayout) bindings[6];
        this.rlLastFee = (android.widget.RelativeLayout) bindings[12];
        this.rlTenPayments = (android.widget.RelativeLayout) bindings[1];
        this.rlYanshengPriceTop = (android.widget.RelativeLayout) bindings[20];
        this.rlYanshengProportionTop = (android.widget.RelativeLayout) bindings[23];
        this.tvDaikuanOwnMoney = (android.widget.TextView) bindings[18];
        this.tvDaikuanOwnMoneyLixi = (android.widget.TextView) bindings[19];
        this.tvFeilv = (android.widget.TextView) bindings[17];
        this.tvFinanceDownPay = (android.widget.TextView) bindings[5];
        this.tvFinanceMonthPay = (android.widget.TextView) bindings[7];
        this.tvFinanceMonthPayNumber = (android.widget.TextView) bindings[8];
        this.tvFinanceRemainPrice = (android.widget.TextView) bindings[13];
        this.tvFinanceRemainTip = (android.widget.TextView) bindings[14];
        this.tvKaipiaoPrice = (android.widget.TextView) bindings[16];
        this.tvLixi = (android.widget.TextView) bindings[26];
        this.tvLixiNumber = (android.widget.TextView) bindings[27];
        this.tvMonthPayFlag = (android.widget.TextView) bindings[10];
        this.tvMonthPayFlag2 = (android.widget.TextView) bindings[11];
        this.tvProportionTip = (android.widget.TextView) bindings[25];
        this.tvRefresh = (android.widget.TextView) bindings[3];
        this.tvTextTipShow = (android.widget.TextView) bindings[2];
        this.tvYanshengPrice = (android.widget.TextView) bindings[21];
        this.tvYanshengPriceTip = (android.widget.TextView) bindings[22];
        this.tvYanshengProportion = (android.widget.TextView) bindings[24];
        // Records this binding on the root view. invalidateAll then sets the flags to 0x1 and
        // requests a rebind, so a new binding reports pending bindings until executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings, which reads and clears the
        // same word.
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any non-zero word, so both the initial -1L and the 0x1 set by invalidateAll
            // count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil.getDefaultComponent(); the root
     * and attachToRoot pair goes through DataBindingUtil.inflate.
     */
    public static @NonNull ItemFinancePlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemFinancePlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFinancePlanDetailBinding)DataBindingUtil.<ItemFinancePlanDetailBinding>inflate(inflater, R.layout.item_finance_plan_detail, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ItemFinancePlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attach, then routes through bind so the tag check runs on the
     * fresh view.
     */
    public static @NonNull ItemFinancePlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_finance_plan_detail, null, false), bindingComponent);
    }
    public static @NonNull ItemFinancePlanDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ItemFinancePlanDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout fails here with a RuntimeException that
        // includes the tag it found.
        if (!"layout/item_finance_plan_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFinancePlanDetailBinding(bindingComponent, view);
    }
    /**
     * Stores nothing; every id and value, null included, is reported as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // unhandled
            return true;
    }

    /**
     * No observable field is registered, so there is never a change to turn into a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state under the lock without writing any view, so text set by callers
        // is not overwritten when the binding executes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
