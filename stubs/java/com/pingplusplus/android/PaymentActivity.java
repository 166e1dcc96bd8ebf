/*
 * Stand-in for Ping++'s PaymentActivity (billing): a plain stand-in, no payment is made here. It
 * takes the charge extra and returns RESULT_OK with "pay_result" = "fail" and an "error_msg".
 * Only a test's own call answerNextPayment("success") makes the next payment answer paid; it
 * applies to that one payment, then the answer is unpaid again.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    private static String nextResult;

    /** For tests: the pay_result of the next payment only (e.g. "success"). */
    public static void answerNextPayment(String payResult) {
        nextResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
        Intent data = new Intent();
        if (charge == null) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "缺少支付凭据");
        } else if (nextResult != null) {
            data.putExtra("pay_result", nextResult);
            nextResult = null;
        } else {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "本机没有支付服务");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
