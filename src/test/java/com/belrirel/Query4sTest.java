/*
 * Exercises the 4S query screen and the pay screen it leads to, against the server store of users,
 * coupons and reports. A VIN typed on the query page opens PayActivity, unless the same dealer
 * already has a report for it. In that case a dialog offers the report or a new purchase. On the
 * pay screen, the coupon popup, the method choice and the confirm button decide what is spent. A
 * balance payment changes the stored balance and coupon at once, while Alipay goes through the
 * Ping++ PaymentActivity, whose result the test hands back by hand. Helpers poll for started
 * screens and dialogs rather than checking only once.
 */
package com.belrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.belrirel.databinding.ActivityWebBinding;
import com.belrirel.databinding.Fragment4sBinding;
import com.belrirel.databinding.FragmentPayBinding;
import com.belrirel.ui.activity.PayActivity;
import com.belrirel.ui.activity.PayFragment;
import com.belrirel.ui.activity.Query4sActivity;
import com.belrirel.ui.activity.WebActivity;
import com.belrirel.ui.base.FragmentPagerAdapter;
import com.belrirel.ui.fragment.Query4sFragment;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** 4S query (VIN, engine number, existing report), paying for it (coupons, balance, Ping++) and the web pages. */
public class Query4sTest extends AppTest {

    /**
     * A report held by dealer 2 does not block dealer 1. Querying FRESH as dealer 1 goes straight
     * to payment, and dealer 1's records page must not list it.
     */
    static final String FRESH = "LHGCR2650E8012345";    // dealer 2 has its report, dealer 1 has none
    /**
     * Querying this VIN as dealer 1 shows the existing-report dialog instead of the pay screen.
     */
    static final String REPORTED = "LFV2A21K8G4012345"; // dealer 1's report 1

    @Test
    public void freshVinShowsInCapitalsAndOpensPayScreenWithFeeAndBalance() throws Exception {
        login("13800000001");
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        Fragment4sBinding b = page(query);
        // Typed in lower case. 17 is both the count typed and the limit the counter shows.
        b.barginPrice.setText(FRESH.toLowerCase());
        assertEquals("17/17", b.inputCount.getText().toString());
        // The field keeps the lower-case text and only its transformation method shows capitals,
        // so the check runs the transformation rather than reading getText.
        assertEquals(FRESH, b.barginPrice.getTransformationMethod().getTransformation(b.barginPrice.getText(), b.barginPrice).toString());
        show(query, "query4s");
        b.buttonConfirm.performClick();
        // The query screen starts PayActivity directly with no dialog, because dealer 1 holds no
        // report for FRESH.
        Activity pay = open(next(query, PayActivity.class));
        List<String> shown = show(pay, "pay");
        // 39.90 is the fee before any coupon, (3张) is the count of usable coupons, and 500.0 is
        // the dealer's starting balance.
        assertTrue(shown.toString(), shown.containsAll(List.of("39.90元", "(3张)", "(可用余额: 500.0)")));
    }

    @Test
    public void queryRefusesMissingEngineNumberAndVinWithSymbol() throws Exception {
        login("13800000001");
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        Fragment4sBinding b = page(query);
        // This VIN makes the engine-number field appear, and that field must be filled before
        // confirming.
        b.barginPrice.setText("LSVAM4187C2184848");
        waitUntil(() -> b.barginEngine.getVisibility() == View.VISIBLE);
        b.buttonConfirm.performClick();
        assertEquals("请输入发动机号", lastToast());
        // A VIN holding a non-alphanumeric character is refused on format, and the engine field
        // hides again.
        b.barginPrice.setText("LHGCR2650E80123-5");
        b.buttonConfirm.performClick();
        assertEquals("格式输入错误", lastToast());
        waitUntil(() -> b.barginEngine.getVisibility() == View.GONE);
        // Neither refusal starts any screen.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void balancePayWithCouponSpendsBothAndOpensRecordsListingTheVin() throws Exception {
        login("13800000001");
        Activity pay = payScreen(FRESH);
        FragmentPayBinding b = binding(pay);
        // The 10.0 coupon brings the 39.90 fee down to 29.90.
        choose(couponPop(b), "10.0元优惠券");
        b.payBalance.performClick();
        b.payConfirm.performClick();
        Intent web = next(pay, WebActivity.class);
        assertEquals("支付成功,查看报告", lastToast());
        assertTrue(pay.isFinishing());
        // 500 - 29.90 = 470.1, so only the fee left after the coupon comes out of the balance.
        assertEquals(470.1, dealer().get("balance").getAsDouble(), 1e-9);
        // Coupon 1 is the 10.0 one, and paying marks it used in the store.
        assertTrue(server.store.find("coupons", "id", "1").get("used").getAsBoolean());
        // The URL handed to WebActivity is fetched, and that records page now lists the VIN.
        assertTrue(get(web.getStringExtra("key_web_url")).contains(FRESH));
    }

    @Test
    public void couponPopupSortsAndSetsFeeLessCoupon() throws Exception {
        login("13800000001");
        Activity pay = payScreen(FRESH);
        FragmentPayBinding b = binding(pay);
        PopupWindow pop = couponPop(b);
        // usable ones only (not the used 30, not the expired 15), by time, then by amount
        assertEquals("[选择优惠券, 按时间, 20.0元优惠券, (有效期2030-06-30), 10.0元优惠券, (有效期2030-12-31), 50.0元优惠券, "
                + "(有效期2031-03-31), 不使用优惠券]", texts(pop.getContentView()).toString());
        // The sort label toggles between 按时间 and 按金额. The list redraws after the tap, hence the
        // wait.
        pop.getContentView().findViewById(R.id.tv_coupon_sort).performClick();
        waitUntil(() -> texts(pop.getContentView()).toString().startsWith("[选择优惠券, 按金额, 50.0元优惠券, (有效期2031-03-31), 20.0元优惠券, (有效期2030-06-30), 10.0元"));
        choose(pop, "20.0元优惠券");
        // 39.90 - 20 = 19.90 on the button, and the coupon row now names the chosen coupon.
        assertEquals("确认支付19.90元", b.payConfirm.getText().toString());
        assertEquals("20元4S查询券", b.tvCoupon.getText().toString());
        b.rlCoupon.performClick();
        // Closing the popup with tv_close drops the coupon, so the price and count return to the
        // full fee and (3张).
        pop.getContentView().findViewById(R.id.tv_close).performClick();
        assertEquals("确认支付39.90元", b.payConfirm.getText().toString());
        assertEquals("(3张)", b.tvCoupon.getText().toString());
        // a coupon worth more than the fee leaves 0 to pay: even Alipay goes the balance way, nothing is charged
        b.rlCoupon.performClick();
        choose(pop, "50.0元优惠券");
        // 39.90 - 50 is below zero and is shown as 0 rather than a negative sum.
        assertEquals("确认支付0元", b.payConfirm.getText().toString());
        b.payAlipay.performClick();
        b.payConfirm.performClick();
        next(pay, WebActivity.class);
        // Coupon 3, the 50.0 one, is marked used although the balance stays at 500.
        assertEquals(500, dealer().get("balance").getAsDouble(), 0);
        assertTrue(server.store.find("coupons", "id", "3").get("used").getAsBoolean());
    }

    @Test
    public void payRefusesWithoutMethodAndWhenBalanceIsShort() throws Exception {
        login("13800000001");
        // A balance of 10 is below the 39.90 fee.
        dealer().addProperty("balance", 10);
        Activity pay = payScreen(FRESH);
        FragmentPayBinding b = binding(pay);
        // Confirming before any method is chosen is refused without a request.
        b.payConfirm.performClick();
        assertEquals("请选择支付方式", lastToast());
        b.payBalance.performClick();
        b.payConfirm.performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the HUD, until the server answers
        // The refusal starts nothing and leaves the pay screen open.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals(10, dealer().get("balance").getAsDouble(), 0);
        // The reports table keeps only its two stored reports, so no report is created for an
        // unpaid query.
        assertEquals(2, server.store.table("reports").size());
    }

    @Test
    public void vinWithThisDealersReportOffersTheReportOrBuyingAgain() throws Exception {
        login("13800000001");
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        Fragment4sBinding b = page(query);
        b.barginPrice.setText(REPORTED);
        b.buttonConfirm.performClick();
        // Passing null means any showing AlertDialog will do.
        AlertDialog tip = tipDialog(null);
        assertEquals(List.of("该车架号已有查询报告", "再次购买", "查看报告"), texts(tip.getWindow().getDecorView()));
        // The positive button, 查看报告, opens the existing report without payment.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String report = get(next(query, WebActivity.class).getStringExtra("key_web_url"));
        // The report page is fetched over HTTP from the URL given to WebActivity.
        assertTrue(report, report.contains("4S保养报告") && report.contains(REPORTED) && report.contains("大众 速腾"));
        b.buttonConfirm.performClick();
        // Passing the first dialog makes tipDialog wait for a new one instead of returning the old
        // one. Its negative button, 再次购买, leads to payment.
        tipDialog(tip).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(query, PayActivity.class);
    }

    @Test
    public void alipayGoesToPingppWhichAnswersUnpaidAndNothingIsSpent() throws Exception {
        login("13800000001");
        Activity pay = payScreen(FRESH);
        FragmentPayBinding b = binding(pay);
        choose(couponPop(b), "10.0元优惠券");
        b.payAlipay.performClick();
        b.payConfirm.performClick();
        Intent charge = next(pay, PaymentActivity.class);
        // The charge reaches Ping++ as JSON under this extra name.
        String json = charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
        // The amount is in cents: 39.90 - 10 = 29.90 becomes 2990, on the alipay channel.
        assertTrue(json, json.contains("\"amount\":2990") && json.contains("\"channel\":\"alipay\""));
        Activity pingpp = open(charge);
        // The Ping++ screen's result is not delivered to pay by itself, so it is handed back
        // explicitly.
        shadowOf(pay).receiveResult(charge, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        // An unpaid answer leaves the balance, the coupon and the reports as they were.
        assertEquals("支付失败", lastToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals(500, dealer().get("balance").getAsDouble(), 0);
        assertFalse(server.store.find("coupons", "id", "1").get("used").getAsBoolean());
        assertEquals(2, server.store.table("reports").size());
    }

    @Test
    public void paidAlipayOpensTheRecordsPageBeforeThePayScreenCloses() throws Exception {
        login("13800000001");
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        page(query).barginPrice.setText(FRESH);
        page(query).buttonConfirm.performClick();
        // Built through a controller rather than open, so the test can later take the pay screen
        // through pause, stop and destroy.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, next(query, PayActivity.class)).setup();
        PayActivity pay = controller.get();
        binding(pay).payAlipay.performClick();
        binding(pay).payConfirm.performClick();
        Intent charge = next(pay, PaymentActivity.class);
        // The next Ping++ answer is set to success before its screen opens.
        PaymentActivity.answerNextPayment("success");
        Activity pingpp = open(charge);
        shadowOf(pay).receiveResult(charge, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        // A pay screen that finished on the success result is torn down before the records intent
        // is read. This matches the test's name: the WebActivity must already have been started by
        // then.
        if (pay.isFinishing()) {
            controller.pause().stop().destroy();   // as Android does with a finished screen
        }
        // id=1 is dealer 1's records page.
        assertEquals("http://localhost:18080/4s/records?id=1", next(pay, WebActivity.class).getStringExtra("key_web_url"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payScreenWithoutPayTypeSendsNothingAndClosesItsProgress() throws Exception {
        login("13800000001");
        // Opened with a bare intent, without the extras the query screen passes, so there is
        // nothing to pay for.
        Activity pay = open(new Intent(context, PayActivity.class));
        binding(pay).payBalance.performClick();
        binding(pay).payConfirm.performClick();
        // The progress dialog must not be left showing when no request is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordsButtonOpensTheRecordsPageInWebActivity() throws Exception {
        login("13800000001");
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        // historybtn opens the records page directly, without a query.
        page(query).historybtn.performClick();
        WebActivity web = (WebActivity) open(next(query, WebActivity.class));
        ActivityWebBinding b = web.getBinding();
        assertEquals("4s记录", b.toolbar.tvToolbarTitle.getText().toString());
        // The WebView's last loaded URL comes from its shadow, and it is then fetched on its own
        // to check the content.
        String url = shadowOf(b.webView).getLastLoadedUrl();
        assertEquals("http://localhost:18080/4s/records?id=1", url);
        String page = get(url);
        assertTrue(page, page.contains(REPORTED) && page.contains("http://localhost:18080/4s/report?id=1"));
        // FRESH's only report belongs to dealer 2, so it must not appear on dealer 1's page.
        assertFalse(page, page.contains(FRESH));
    }

    private static Fragment4sBinding page(Query4sActivity query) {
        // The query page is item 0 of the pager adapter, and that fragment's binding holds the VIN
        // field and the buttons.
        return ((Query4sFragment) ((FragmentPagerAdapter) query.getBinding().viewpager.getAdapter()).getItem(0)).getBinding();
    }

    /** Types the VIN on the 4S screen, confirms and opens the pay screen it starts. */
    private Activity payScreen(String vin) throws Exception {
        Query4sActivity query = (Query4sActivity) open(new Intent(context, Query4sActivity.class));
        page(query).barginPrice.setText(vin);
        page(query).buttonConfirm.performClick();
        // next waits until the query screen has started PayActivity and checks the class before it
        // is opened.
        return open(next(query, PayActivity.class));
    }

    private static FragmentPayBinding binding(Activity pay) {
        // PayActivity hosts the pay form in the fragment with id pay_fragment.
        return ((PayFragment) pay.getFragmentManager().findFragmentById(R.id.pay_fragment)).getBinding();
    }

    /** Taps the coupon row and waits for the popup's list. */
    private static PopupWindow couponPop(FragmentPayBinding b) {
        b.rlCoupon.performClick();
        // The popup is found as the application shadow's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        // 50.0元优惠券 is in the list in either sort order, so seeing it means the coupons have
        // loaded.
        waitUntil(() -> texts(pop.getContentView()).contains("50.0元优惠券"));
        return pop;
    }

    private static void choose(PopupWindow pop, String coupon) {
        assertTrue(pop.isShowing());
        android.view.ViewGroup rows = pop.getContentView().findViewById(R.id.rcy_coupon);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(coupon)) {
                rows.getChildAt(i).performClick();
                // Choosing a coupon also dismisses the popup.
                assertFalse(pop.isShowing());
                return;
            }
        }
        // The error lists the texts of every row, to show what was offered.
        throw new AssertionError("no " + coupon + " in " + texts(rows));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // A one-element array lets the lambda keep the intent it finds, since a lambda can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so it is kept in the
        // same step that polls it.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static AlertDialog tipDialog(AlertDialog previous) {
        // Waits for a showing AlertDialog other than previous, so one dialog is never returned
        // twice.
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private JsonObject dealer() {
        // User 1 is the dealer whom these tests log in as with 13800000001.
        return server.store.find("users", "userId", "1");
    }

    private static String get(String url) throws Exception {
        // The whole response is decoded as UTF-8 so the Chinese text in reports can be matched.
        // The stream closes even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
