package com.belrirel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.databinding.FragmentPlanCalculatorBinding;
import com.belrirel.databinding.ItemFinancePlanDetailBinding;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.utils.Tools;
import com.wefika.flowlayout.FlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 方案计算器 of one car type (argument key_car_type: 1 second-hand, 2 new car): the plan is
 * recomputed whenever an input changes. FinancePlanActivity reads it with getPlan and fills it
 * with setPlan.
 */
public class PlanCalculatorFragment extends BaseFragment<FragmentPlanCalculatorBinding> implements View.OnClickListener, TextWatcher {

    /**
     * Read in initView. Any value but 1, including a missing key (read as 0), means a new car.
     */
    public static final String KEY_CAR_TYPE = "key_car_type";
    /**
     * After the term a last fee may be paid off over this many months.
     */
    private static final int LAST_FEE_MONTHS = 36;

    private boolean newCar;
    private String[] planTypes;
    private int[] firstPayPercents;
    private int[] months;
    private TextView[] monthLabels;
    // Indexes into the arrays above; plan type 0 is 等额本息.
    private int planType = 0;
    /**
     * The defaults index firstPayPercents and months, so both arrays need at least three entries
     * for the first compute.
     */
    private int firstPayStage = 2;
    private int monthIndex = 2;
    /**
     * The inputs and figures of the last computation, null while the inputs are incomplete.
     */
    private Map<String, String> plan;

    @Override
    public int setContent() {
        return R.layout.fragment_plan_calculator;
    }

    @Override
    public void initView() {
        // The arguments must be set before the view is built.
        newCar = getArguments().getInt(KEY_CAR_TYPE) != 1;
        planTypes = getResources().getStringArray(newCar ? R.array.plan_types_new : R.array.plan_types_second);
        firstPayPercents = getResources().getIntArray(R.array.plan_first_pay_percents);
        months = getResources().getIntArray(R.array.plan_months);
        FragmentPlanCalculatorBinding b = getBinding();
        // A new car's loan follows from the first-pay share; a second-hand car's loan is typed.
        b.llFirstPayStage.setVisibility(newCar ? View.VISIBLE : View.GONE);
        b.llGuidePrice.setVisibility(newCar ? View.VISIBLE : View.GONE);
        b.llLoanPrincipal.setVisibility(newCar ? View.GONE : View.VISIBLE);
        b.llPlanTypeClick.setOnClickListener(this);
        b.llFirstPayClick.setOnClickListener(this);
        b.imgQuestionMark.setOnClickListener(this);
        b.viewFinanceDetail.tvRefresh.setOnClickListener(this);
        // Every change recomputes, including the setText calls of setPlan and of 重新填写.
        for (EditText edit : new EditText[]{b.edtGuidePrice, b.edtSellPrice, b.edtLoanPrincipal, b.edtBuybackPrice, b.edtRates}) {
            edit.addTextChangedListener(this);
        }
        // The month-count labels: tapping one picks the number of months.
        monthLabels = new TextView[months.length];
        int gap = Tools.dip2px(getActivity(), 8);
        for (int i = 0; i < months.length; i++) {
            monthLabels[i] = new TextView(getActivity());
            monthLabels[i].setText(getString(R.string.plan_month_label, months[i]));
            // With gap = 8dp this gives 16dp of padding left and right and 4dp top and bottom.
            monthLabels[i].setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            // The tag holds the label's index, which the default branch of onClick reads back.
            monthLabels[i].setTag(i);
            monthLabels[i].setOnClickListener(this);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            b.viewFinanceDetail.flLabelContent.addView(monthLabels[i], params);
        }
        // This first pass uses the defaults. With empty fields the plan stays null and the figures
        // show "--".
        compute();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view without a listed id is taken as a month label, so every other view
        // given this listener needs its own case.
        switch (v.getId()) {
            case R.id.ll_plan_type_click:
                new AlertDialog.Builder(getActivity()).setItems(planTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        planType = which;
                        compute();
                    }
                }).show();
                break;
            case R.id.ll_first_pay_click:
                String[] stages = new String[firstPayPercents.length];
                for (int i = 0; i < stages.length; i++) {
                    stages[i] = getString(R.string.plan_percent, String.valueOf(firstPayPercents[i]));
                }
                new AlertDialog.Builder(getActivity()).setItems(stages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        firstPayStage = which;
                        compute();
                    }
                }).show();
                break;
            case R.id.img_question_mark:
                new AlertDialog.Builder(getActivity()).setMessage(R.string.plan_buyback_tip).setPositiveButton("知道了", null).show();
                break;
            case R.id.tv_refresh:
                // 重新填写: clears what was typed.
                getBinding().edtGuidePrice.setText("");
                getBinding().edtSellPrice.setText("");
                getBinding().edtLoanPrincipal.setText("");
                getBinding().edtBuybackPrice.setText("");
                getBinding().edtRates.setText("");
                break;
            default:
                // a month-count label
                monthIndex = (Integer) v.getTag();
                compute();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        compute();
    }

    /**
     * The plan's inputs (planType, firstPayStage, months, guidePrice, sellPrice, loanPrincipal,
     * buybackPrice, rates) and the figures a garage row shows (carRetailprice, sellFirst, sellMonth,
     * lastFee, sellLatermonth, endPeriod); null while the inputs are incomplete.
     */
    public Map<String, String> getPlan() {
        return plan;
    }

    /**
     * Fills the inputs from a plan of getPlan and recomputes it.
     */
    public void setPlan(Map<String, String> saved) {
        // The saved map must hold planType, because parseInt of a missing value throws
        // NumberFormatException.
        planType = Integer.parseInt(saved.get("planType"));
        // firstPayStage is saved only for a new car, so a second-hand plan keeps the current
        // stage.
        if (saved.get("firstPayStage") != null) {
            firstPayStage = Integer.parseInt(saved.get("firstPayStage"));
        }
        for (int i = 0; i < months.length; i++) {
            // If no month count matches, monthIndex is left as it was.
            if (String.valueOf(months[i]).equals(saved.get("months"))) {
                monthIndex = i;
            }
        }
        // A missing key sets null, which empties the field. Each setText runs compute through the
        // watcher.
        getBinding().edtGuidePrice.setText(saved.get("guidePrice"));
        getBinding().edtSellPrice.setText(saved.get("sellPrice"));
        getBinding().edtLoanPrincipal.setText(saved.get("loanPrincipal"));
        getBinding().edtBuybackPrice.setText(saved.get("buybackPrice"));
        getBinding().edtRates.setText(saved.get("rates"));
        // Also picks up the plan type, stage and month, whose changes fire no text event.
        compute();
    }

    private void compute() {
        FragmentPlanCalculatorBinding b = getBinding();
        ItemFinancePlanDetailBinding d = b.viewFinanceDetail;
        // planType and firstPayStage index the arrays directly, so values from setPlan must be in
        // range.
        b.tvPlanType.setText(planTypes[planType]);
        b.tvFirstPayStage.setText(getString(R.string.plan_percent, String.valueOf(firstPayPercents[firstPayStage])));
        for (int i = 0; i < monthLabels.length; i++) {
            monthLabels[i].setBackgroundResource(i == monthIndex ? R.drawable.bg_3cor_orange : R.drawable.bg_3cor_orange_stoke);
            monthLabels[i].setTextColor(getResources().getColor(i == monthIndex ? R.color.white : R.color.main_orange));
        }
        // Only a new car's 弹性尾款 has a buyback price; 等额本息 has no last fee.
        boolean buyback = newCar && planType == 1;
        b.llBuybackPrice.setVisibility(buyback ? View.VISIBLE : View.GONE);
        b.tvReferencePrice.setVisibility(buyback ? View.VISIBLE : View.GONE);
        d.rlLastFee.setVisibility(planType == 0 ? View.GONE : View.VISIBLE);
        double guide = number(b.edtGuidePrice);
        // Half the guide price, e.g. 200000 shows 100000. It stays blank while the guide price is
        // empty or not positive.
        b.tvReferencePrice.setText(guide > 0 ? getString(R.string.plan_reference_price, money(guide * 0.5)) : "");

        // With s the sell price, r the yearly rate, i = r / 12 and n the months: the down payment
        // D is s times the first-pay share (new car) or s less the typed loan (second-hand); the
        // principal is P = s - D; the last fee L is 0 (等额本息), P (先息后本) or the buyback price
        // (弹性尾款), due after the last month. Each month pays the interest on L and repays P - L
        // in equal instalments: M = (P - L) * a(n) + L * i, with a(n) = i / (1 - (1 + i)^-n)
        // (1 / n when i = 0); the interest is I = M * n + L - P, so D + M * n + L = s + I. The
        // last fee may then be paid off over 36 months at the same rate, L * a(36) each.
        double s = number(b.edtSellPrice);
        // The rate is typed in percent: 12 gives r = 0.12 and i = 0.01. An empty or negative rate
        // counts as 0.
        double r = Math.max(0, number(b.edtRates)) / 100;
        int n = months[monthIndex];
        // number gives -1 for empty input. An empty loan on a second-hand car makes down = s + 1
        // and principal = -1, which the check below rejects.
        double down = newCar ? s * firstPayPercents[firstPayStage] / 100 : s - number(b.edtLoanPrincipal);
        double principal = s - down;
        // An empty buyback price reads -1, so last < 0 and the plan counts as incomplete.
        double last = planType == 0 ? 0 : buyback ? number(b.edtBuybackPrice) : principal;
        TextView[] figures = {d.tvFinanceDownPay, d.tvFinanceMonthPay, d.tvFinanceRemainPrice, d.tvKaipiaoPrice, d.tvFeilv,
                d.tvDaikuanOwnMoney, d.tvDaikuanOwnMoneyLixi, d.tvYanshengPrice, d.tvYanshengProportion, d.tvLixiNumber};
        TextView[] tips = {d.tvFinanceMonthPayNumber, d.tvFinanceRemainTip, d.tvYanshengPriceTip, d.tvProportionTip};
        // The inputs are rejected when there is no sell price, when a typed loan exceeds the sell
        // price, when there is no principal left, or when the last fee is above the principal.
        if (!(s > 0 && down >= 0 && principal > 0 && last >= 0 && last <= principal)) {
            plan = null;
            for (TextView figure : figures) {
                figure.setText("--");
            }
            for (TextView tip : tips) {
                tip.setText("");
            }
            return;
        }
        // Worked example, second-hand car: s = 100000, loan 60000 (so down = 40000), r = 12%, n =
        // 12. With L = 0, a(12) ≈ 0.0888488, so M ≈ 5330.93 and I ≈ 3971.13. With L = P = 60000, M
        // = 600 and I = 7200.
        double month = (principal - last) * annuity(r / 12, n) + last * r / 12;
        double interest = month * n + last - principal;
        // In the L = P case above this is 60000 × a(36) ≈ 1992.86. When last is 0 it is 0.
        double laterMonth = last * annuity(r / 12, LAST_FEE_MONTHS);
        // The texts must stay in the order of figures, one for one. The ratio is (s + I) / s, e.g.
        // 103971.13 / 100000 shows 103.97.
        String[] texts = {yuan(down), yuan(month), yuan(last), yuan(s), getString(R.string.plan_percent, money(r * 100)),
                yuan(principal), yuan(principal + interest), yuan(s + interest),
                getString(R.string.plan_percent, money((s + interest) / s * 100)), yuan(interest)};
        for (int i = 0; i < figures.length; i++) {
            figures[i].setText(texts[i]);
        }
        d.tvFinanceMonthPayNumber.setText(getString(R.string.plan_months_count, n));
        d.tvFinanceRemainTip.setText(getString(R.string.plan_last_fee_split, LAST_FEE_MONTHS, money(laterMonth)));
        d.tvYanshengPriceTip.setText(R.string.plan_total_tip);
        d.tvProportionTip.setText(R.string.plan_ratio_tip);

        // A new map is built each time, so a map taken earlier from getPlan is not changed by
        // later edits.
        plan = new HashMap<>();
        plan.put("planType", String.valueOf(planType));
        plan.put("months", String.valueOf(n));
        // The inputs are kept as the raw typed text, so setPlan refills the fields exactly as they
        // were.
        plan.put("sellPrice", b.edtSellPrice.getText().toString());
        plan.put("rates", b.edtRates.getText().toString());
        if (newCar) {
            plan.put("firstPayStage", String.valueOf(firstPayStage));
            plan.put("guidePrice", b.edtGuidePrice.getText().toString());
        } else {
            plan.put("loanPrincipal", b.edtLoanPrincipal.getText().toString());
        }
        if (buyback) {
            plan.put("buybackPrice", b.edtBuybackPrice.getText().toString());
        }
        plan.put("carRetailprice", money(s));
        plan.put("sellFirst", money(down));
        plan.put("sellMonth", money(month));
        plan.put("lastFee", money(last));
        plan.put("sellLatermonth", money(laterMonth));
        // 36 when a last fee remains, otherwise 0.
        plan.put("endPeriod", String.valueOf(last > 0 ? LAST_FEE_MONTHS : 0));
    }

    /**
     * The monthly payment per yuan of a loan repaid in n equal instalments at monthly rate i.
     */
    private static double annuity(double i, int n) {
        // n must be at least 1. The i = 0 branch avoids 0 / 0. For example, i = 0.01 and n = 12
        // give ≈ 0.0888488.
        return i == 0 ? 1.0 / n : i / (1 - Math.pow(1 + i, -n));
    }

    /**
     * The typed number, or -1 when the field is empty or not a number.
     */
    private static double number(EditText edit) {
        // Empty text also throws NumberFormatException and so gives -1. A typed -1 cannot be told
        // from empty input.
        try {
            return Double.parseDouble(edit.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Rounded to the fen, without trailing zeros: 2394.98, 35070.
     */
    private static String money(double value) {
        // stripTrailingZeros alone would give 3.507E+4 for 35070. toPlainString writes it as
        // 35070.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private String yuan(double value) {
        return getString(R.string.plan_money, money(value));
    }
}
