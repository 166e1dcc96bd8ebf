/*
 * Drives the plan calculator through its two tabs, and through the plan screen opened from the
 * garage, by typing prices, rates and buybacks into the form bindings and checking the detail
 * block against sums worked by hand. Each test first logs in as the same dealer. Figures are read
 * straight off the bound TextViews with t, and tab and fragment find a tab's
 * PlanCalculatorFragment by its tag. Plan types are chosen through pick, which opens the row's
 * dialog, records what it offers and taps one item. The last test saves a plan to the server store
 * and follows it to the garage list and back into the editor.
 */
package com.belrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrirel.databinding.FragmentPlanCalculatorBinding;
import com.belrirel.databinding.ItemFinancePlanDetailBinding;
import com.belrirel.ui.activity.DealerCarManagerActivity;
import com.belrirel.ui.activity.FinancePlanActivity;
import com.belrirel.ui.activity.MainActivity;
import com.belrirel.ui.activity.PlanCalculatorActivity;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.fragment.DealerCarManagerFragment;
import com.belrirel.ui.fragment.PlanCalculatorFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * 方案计算器 and a car's 金融方案. Figures worked by hand: i = yearly rate / 12, a(n) = i / (1 - (1 + i)^-n),
 * monthly = (loan - last fee) * a(n) + last fee * i, interest = monthly * n + last fee - loan.
 */
public class PlanTest extends AppTest {

    @Test
    public void secondHandTabComputesEachPlanAsTheUserTypesAndPicks() throws Exception {
        login("13800000001");
        Activity main = open(new Intent(context, MainActivity.class));
        ((View) withText(main, "方案计算器").getParent()).performClick();
        Activity calc = openNext(main);
        // The open tab is told by its white label, and on arrival from the home screen that is the
        // second-hand tab.
        assertEquals(Color.WHITE, ((TextView) withText(calc, "二手车")).getCurrentTextColor());
        // Each tab is a PlanCalculatorFragment found by its tag. Its binding holds both the input
        // fields and the detail block d.
        FragmentPlanCalculatorBinding b = tab(calc, "second_hand_car_tag");
        ItemFinancePlanDetailBinding d = b.viewFinanceDetail;
        // No calculate button is tapped anywhere in these tests, so every figure below must follow
        // the text fields as they change.
        b.edtSellPrice.setText("100000");
        b.edtLoanPrincipal.setText("60000");
        b.edtRates.setText("8");
        show(calc, "plan-second");
        // 等额本息: i = 0.08/12, 1.0066667^36 = 1.270237, a = 0.0066667 * 1.270237 / 0.270237 = 0.0313364,
        // monthly 60000 * a = 1880.18, interest 1880.1819 * 36 - 60000 = 7686.55
        assertEquals(List.of("40000元", "1880.18元", "共36期", "60000元", "67686.55元", "7686.55元"),
                List.of(t(d.tvFinanceDownPay), t(d.tvFinanceMonthPay), t(d.tvFinanceMonthPayNumber), t(d.tvDaikuanOwnMoney),
                        t(d.tvDaikuanOwnMoneyLixi), t(d.tvLixiNumber)));
        // 等额本息 has no final payment, so the last-fee row stays hidden.
        assertEquals(View.GONE, d.rlLastFee.getVisibility());
        // 12 months: 1.0066667^12 = 1.083000, a = 0.0066667 * 1.083 / 0.083 = 0.0869884 -> 5219.31
        withText(calc, "12期").performClick();
        assertEquals("5219.31元 共12期", t(d.tvFinanceMonthPay) + " " + t(d.tvFinanceMonthPayNumber));
        withText(calc, "36期").performClick();
        // no interest: 60000 / 36
        b.edtRates.setText("0");
        // At i = 0 the header formula has a zero denominator. The expected figure is the plain
        // share 60000 / 36 = 1666.666..., shown as 1666.67.
        assertEquals("1666.67元", t(d.tvFinanceMonthPay));

        // 先息后本 at 8%: 60000 * 0.08 / 12 = 400 a month, 400 * 36 = 14400, then 60000 due (or 1880.18 x 36 as above)
        b.edtRates.setText("8");
        // pick returns what the dialog offered before it chooses item 1. For a second-hand car the
        // second type is 先息后本.
        assertEquals(List.of("等额本息", "先息后本"), pick(b.llPlanTypeClick, 1));
        // In 先息后本 the monthly figure is interest only and the whole 60000 stays as the final
        // payment. The tip prices that 60000 as an equal-payment loan over the same 36 months.
        assertEquals(List.of("400元", "60000元", "可分36期，每期1880.18元", "14400元"),
                List.of(t(d.tvFinanceMonthPay), t(d.tvFinanceRemainPrice), t(d.tvFinanceRemainTip), t(d.tvLixiNumber)));
        // the rate changes it: 60000 * 0.10 / 12
        b.edtRates.setText("10");
        assertEquals("500元", t(d.tvFinanceMonthPay));

        // a loan above the price, then no price at all: no plan, every figure emptied
        b.edtLoanPrincipal.setText("120000");
        // A 120000 loan is more than the 100000 price, so the monthly figure falls back to --.
        assertEquals("--", t(d.tvFinanceMonthPay));
        b.edtLoanPrincipal.setText("60000");
        // Clearing only the price, with a valid loan and rate still typed, is enough to empty the
        // whole plan.
        b.edtSellPrice.setText("");
        for (TextView figure : new TextView[]{d.tvFinanceDownPay, d.tvFinanceMonthPay, d.tvFinanceRemainPrice, d.tvLixiNumber, d.tvKaipiaoPrice}) {
            assertEquals("--", t(figure));
        }
        // The period count is cleared to an empty string rather than to --.
        assertEquals("", t(d.tvFinanceMonthPayNumber));
        // Without valid input the fragment also holds no plan object, not just blank text.
        assertNull(fragment(calc, "second_hand_car_tag").getPlan());
    }

    @Test
    public void newCarTabTakesAFirstPayShareAndABuybackInsteadOfALoan() throws Exception {
        login("13800000001");
        // The calculator is opened directly here, and the 新车 tab is tapped to switch to it.
        Activity calc = open(new Intent(context, PlanCalculatorActivity.class));
        withText(calc, "新车").performClick();
        // Idles the main looper so the work queued by the tab switch runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, ((TextView) withText(calc, "新车")).getCurrentTextColor());
        FragmentPlanCalculatorBinding b = tab(calc, "new_car_tag");
        ItemFinancePlanDetailBinding d = b.viewFinanceDetail;
        // Only one tab's form is visible, and the second-hand form is hidden once 新车 is chosen.
        assertEquals(View.GONE, tab(calc, "second_hand_car_tag").getRoot().getVisibility());
        // A new car has no typed loan, because the loan comes from a first-pay share and the
        // price. The buyback row stays hidden until 弹性尾款 is picked.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), List.of(b.llFirstPayStage.getVisibility(),
                b.llGuidePrice.getVisibility(), b.llLoanPrincipal.getVisibility(), b.llBuybackPrice.getVisibility()));
        b.edtGuidePrice.setText("210000");
        b.edtSellPrice.setText("200000");
        // The 30% share is taken of the 200000 sell price, not of the 210000 guide price: 200000 *
        // 0.3 = 60000 down, 140000 loaned.
        b.edtRates.setText("6");
        // 30% down: 60000, loan 140000; i = 0.005, 1.005^36 = 1.196681, a = 0.005 * 1.196681 / 0.196681 = 0.0304219,
        // monthly 140000 * a = 4259.07, interest 4259.0712 * 36 - 140000 = 13326.56
        assertEquals(List.of("30%", "60000元", "140000元", "4259.07元", "13326.56元"), List.of(t(b.tvFirstPayStage),
                t(d.tvFinanceDownPay), t(d.tvDaikuanOwnMoney), t(d.tvFinanceMonthPay), t(d.tvLixiNumber)));

        // On the new-car tab the second plan type is 弹性尾款, where the second-hand tab offers 先息后本.
        assertEquals(List.of("等额本息", "弹性尾款"), pick(b.llPlanTypeClick, 1));
        assertEquals(View.VISIBLE, b.llBuybackPrice.getVisibility());
        // The reference buyback is half the guide price, 210000 * 0.5 = 105000, and it shows
        // before any buyback is typed.
        assertEquals("参考回购价：105000元（指导价的50%）", t(b.tvReferencePrice));
        // Until a buyback is entered, the flexible plan has no figures.
        assertEquals("--", t(d.tvFinanceMonthPay));
        b.edtBuybackPrice.setText("70000");
        show(calc, "plan-new");
        // 70000 repaid: 70000 * a = 2129.54, plus the interest on the 70000 left: 70000 * 0.005 = 350
        assertEquals(List.of("2479.54元", "70000元", "可分36期，每期2129.54元", "19263.28元"), List.of(t(d.tvFinanceMonthPay),
                t(d.tvFinanceRemainPrice), t(d.tvFinanceRemainTip), t(d.tvLixiNumber)));
        // a buyback above the loan is no plan
        b.edtBuybackPrice.setText("150000");
        // 150000 is more than the 140000 loan, so the plan is dropped again.
        assertEquals("--", t(d.tvFinanceMonthPay));
    }

    @Test
    public void savedPlanShowsInTheGarageAndTheCarsEditReopensIt() throws Exception {
        login("13800000001");
        BaseActivity<?> garage = (BaseActivity<?>) open(new Intent(context, DealerCarManagerActivity.class));
        // After switching to 已下架, the list for that tab is found below by its fragment's KEY_TYPE
        // argument.
        withText(garage, "已下架").performClick();
        XRecyclerView dropped = null;
        // Each tab fragment carries its type in its arguments. The one with TYPE_DROP_OFF_SALE
        // holds the list checked below.
        for (android.app.Fragment f : garage.getFragmentManager().getFragments()) {
            if (f.getArguments().getInt(DealerCarManagerFragment.KEY_TYPE) == DealerCarManagerFragment.TYPE_DROP_OFF_SALE) {
                dropped = ((DealerCarManagerFragment) f).getBinding().rcyDealer;
            }
        }
        // Copied to an effectively final local so the lambdas below can capture it.
        XRecyclerView list = dropped;
        // The list fills from the server after the tab switch, so the test waits for its two rows.
        waitUntil(() -> list.getChildCount() == 2);

        // as the new-car form does once car 14 is saved
        FinancePlanActivity.goNewCar(garage, "14", false);
        Activity plan = openNext(garage);
        plan.findViewById(R.id.btn_save).performClick();
        // Saving an empty plan is refused and the screen stays open.
        assertEquals("请完善方案信息", lastToast());
        // The plan screen hosts the calculator fragment in fl_plan, and it is filled just as on
        // the new-car tab above.
        FragmentPlanCalculatorBinding b = ((PlanCalculatorFragment) plan.getFragmentManager().findFragmentById(R.id.fl_plan)).getBinding();
        b.edtGuidePrice.setText("210000");
        b.edtSellPrice.setText("200000");
        b.edtRates.setText("6");
        pick(b.llPlanTypeClick, 1);
        b.edtBuybackPrice.setText("70000");
        // 24 months: 1.005^24 = 1.127160, a = 0.005 * 1.12716 / 0.12716 = 0.0443206; 70000 * a + 350 = 3452.44
        withText(plan, "24期").performClick();
        plan.findViewById(R.id.btn_save).performClick();
        // The plan screen finishes only after the save completes, so the test waits for that
        // before reading the toast.
        waitUntil(plan::isFinishing);
        assertEquals("方案已保存", lastToast());
        // The monthly figure is stored on car 14 as sellMonth, as a bare number without 元.
        assertEquals("3452.44", server.store.find("cars", "carId", "14").get("sellMonth").getAsString());
        // The garage list refreshes after the save without any tap, and the new plan shows in row
        // 0.
        waitUntil(() -> texts(list.getChildAt(0)).contains("月供：3452.44元"));
        // The first-pay figure is 30% of the 200000 price. The 尾款月供 line spreads the buyback over
        // 36 periods even though the plan was saved with 24.
        assertEquals(List.of("本田 雅阁 2023款 260TURBO 旗舰版", "售价：200000元", "已下架 去编辑", "迪卡二手车行", "首付：60000元",
                "月供：3452.44元", "尾款：70000元", "尾款月供：2129.54元×36期"), texts(list.getChildAt(0)));

        // editing the car: its form, 确认上传, then the plan screen on the saved plan
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        Activity edit = openNext(garage);
        waitUntil(() -> texts(edit.getWindow().getDecorView()).contains("本田 雅阁 2023款 260TURBO 旗舰版"));
        // The plan screen is started only from the form's 确认上传, so the test waits for the form to
        // start it.
        withText(edit, "确认上传").performClick();
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Activity again = openNext(edit);
        FragmentPlanCalculatorBinding r = ((PlanCalculatorFragment) again.getFragmentManager().findFragmentById(R.id.fl_plan)).getBinding();
        // The reopened fragment fills in the saved plan later, and its monthly figure is the sign
        // that this has happened.
        waitUntil(() -> t(r.viewFinanceDetail.tvFinanceMonthPay).equals("3452.44元"));
        show(again, "plan-reopened");
        // Everything typed or chosen comes back: the type, both prices, the buyback and the
        // 24-period term.
        assertEquals(List.of("弹性尾款", "210000", "200000", "70000", "共24期"), List.of(t(r.tvPlanType), t(r.edtGuidePrice),
                t(r.edtSellPrice), t(r.edtBuybackPrice), t(r.viewFinanceDetail.tvFinanceMonthPayNumber)));
    }

    /** Taps the row, checks the list it offers and picks the item. */
    private static List<String> pick(View row, int which) {
        // Opens the row's choice dialog, and idling the looper lets it show.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is taken to be the one this tap opened.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = texts(items);
        // performItemClick gets the child view, its position and, as the id, the same index.
        items.performItemClick(items.getChildAt(which), which, which);
        // Idles again so the listener's changes to the form are in place before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    /**
     * A tag with no fragment gives null here, and tab then fails with a NullPointerException.
     */
    private static PlanCalculatorFragment fragment(Activity calc, String tag) {
        return (PlanCalculatorFragment) calc.getFragmentManager().findFragmentByTag(tag);
    }

    private static FragmentPlanCalculatorBinding tab(Activity calc, String tag) {
        return fragment(calc, tag).getBinding();
    }

    /**
     * Turns a view's text into a plain String, so lists of figures can be compared with equals.
     */
    private static String t(TextView view) {
        return view.getText().toString();
    }
}
