/*
 * Runs the payment screen: it reads the amount, balance, pay type and coupon count from the
 * hosting activity's intent, shows them, and lets the user pick one of three pay methods and, for
 * pay type 4, a coupon. The coupon popup writes mCouponId, mCouponPrice and realPayAmount, which
 * onConfirmClick later reads to choose a request. For type 4, a positive remaining amount paid by
 * alipay or wx asks the server for a charge and hands it to the payment SDK's PaymentActivity,
 * whose answer returns through onActivityResult; any other choice pays through the balance
 * endpoint. A successful 4S payment ends in go4SRecord, which opens the record web page and
 * finishes the activity.
 */
package com.belrirel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.FragmentPayBinding;
import com.belrirel.model.UserInfo;
import com.belrirel.model.enums.AppUrl;
import com.belrirel.model.params.WebEntry;
import com.belrirel.model.result.PayCharge;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.SelectCouponPop;
import com.belrirel.utils.IpAddressUtils;
import com.belrirel.utils.LogUtils;
import com.belrirel.utils.Tools;
import com.pingplusplus.android.PaymentActivity;

import retrofit2.Call;
import retrofit2.Response;

public class PayFragment extends BaseFragment<FragmentPayBinding> implements View.OnClickListener {

    /**
     * Channel identifiers; onConfirmClick sends either the alipay or the wx value as the pay
     * method of a 4S charge request.
     */
    public static final String CHANNEL_PAY_BALANCE = "balance";
    public static final String CHANNEL_PAY_ALIPAY = "alipay";
    public static final String CHANNEL_PAY_WX = "wx";

    /**
     * Full amount from the intent. realPayAmount starts equal to it and becomes mAmount minus
     * mCouponPrice once a coupon is picked.
     */
    private double mAmount;
    private double mBalance;
    private double realPayAmount;
    private double mCouponPrice;
    /**
     * Set by the coupon popup and sent with both 4S requests.
     */
    private String mCouponId;
    private String mVin;
    private String mRechargeType;
    /**
     * Coupon count from the intent. It decides whether the coupon row opens the popup and what the
     * row's label reads.
     */
    private int couponNum;
    /**
     * Created once by initPopCouponSelect and reused on every later tap.
     */
    private SelectCouponPop selectCouponPop;

    // 支付类型，4 为 4s 店保养
    private int mPayType = 0;

    /**
     * Starts the coupon id as an empty string, so a request sent before any coupon is chosen
     * carries "" rather than null.
     */
    public PayFragment() {
        mCouponId = "";
    }

    @Override
    public int setContent() {
        return R.layout.fragment_pay;
    }

    @Override
    public void initView() {
        // binds @OnClick(R.id.rl_coupon) below
        ButterKnife.bind(this, getBinding().getRoot());
        // Must run before the listeners are set, because it loads the intent extras that the click
        // handlers read.
        setupView();

        getBinding().payAlipay.setOnClickListener(this);
        getBinding().payBalance.setOnClickListener(this);
        getBinding().payWeixin.setOnClickListener(this);
        getBinding().payConfirm.setOnClickListener(this);
    }

    @OnClick(R.id.rl_coupon)
    public void onViewClicked() {

        // With a count of zero the row still shows, but tapping it does nothing.
        if (couponNum > 0) {
            popCouponSelect();
        }

    }

    private void popCouponSelect() {
        // setupView has already built the popup, so this call only matters if the popup field is
        // still null.
        initPopCouponSelect();
        // Anchored at the bottom of the activity's content view. The window is then dimmed to 0.8
        // alpha while the popup is open.
        selectCouponPop.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        Tools.backgroundAlpha(getActivity(), 0.8f);
    }

    private void initPopCouponSelect() {
        if (selectCouponPop == null) {
            selectCouponPop = new SelectCouponPop(getActivity());
            selectCouponPop.setSelectCouponClickListener(new SelectCouponPop.SelectCouponClickListener() {
                @Override
                public void select(String couponId, String couponName, double couponPrice) {
                    // An empty name with a zero price counts as clearing the coupon, so the label
                    // goes back to the count, for example "(3张)".
                    if (TextUtils.isEmpty(couponName) && couponPrice == 0) {
                        getBinding().tvCoupon.setText("(" + couponNum + "张)");
                    } else {
                        getBinding().tvCoupon.setText(couponName);
                    }

                    // These fields are what onConfirmClick later reads and sends.
                    mCouponId = couponId;
                    mCouponPrice = couponPrice;
                    // Recomputed on every selection. With an amount of 100 and a coupon worth 120
                    // this gives -20, which the button shows as 0 and which sends a 4S payment
                    // down the balance path below. A positive amount shows two decimals.
                    realPayAmount = mAmount - mCouponPrice;
                    if (realPayAmount > 0) {
                        getBinding().payConfirm.setText("确认支付" + getString(R.string.price_two_format, realPayAmount));
                    } else {
                        getBinding().payConfirm.setText("确认支付0元");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The three method rows act as a radio group: the tapped row gets the arrow and the
        // selected state, and the other two lose both. onConfirmClick reads only the selected
        // flags.
        switch (v.getId()) {
            case R.id.pay_alipay:
                getBinding().payBalance.getArrowView().setVisibility(View.GONE);
                getBinding().payAlipay.getArrowView().setVisibility(View.VISIBLE);
                getBinding().payWeixin.getArrowView().setVisibility(View.GONE);
                getBinding().payBalance.setSelected(false);
                getBinding().payAlipay.setSelected(true);
                getBinding().payWeixin.setSelected(false);
                break;
            case R.id.pay_weixin:
                getBinding().payBalance.getArrowView().setVisibility(View.GONE);
                getBinding().payAlipay.getArrowView().setVisibility(View.GONE);
                getBinding().payWeixin.getArrowView().setVisibility(View.VISIBLE);
                getBinding().payBalance.setSelected(false);
                getBinding().payAlipay.setSelected(false);
                getBinding().payWeixin.setSelected(true);
                break;
            case R.id.pay_balance:
                getBinding().payBalance.getArrowView().setVisibility(View.VISIBLE);
                getBinding().payAlipay.getArrowView().setVisibility(View.GONE);
                getBinding().payWeixin.getArrowView().setVisibility(View.GONE);
                getBinding().payBalance.setSelected(true);
                getBinding().payAlipay.setSelected(false);
                getBinding().payWeixin.setSelected(false);
                break;
            case R.id.pay_confirm:
                onConfirmClick();
                break;
        }
    }

    protected void setupView() {
        // The pay type defaults to 3 when the extra is absent. Only 4 enables the coupon row and
        // the request path.
        mPayType = getActivity().getIntent().getIntExtra("pay_type", 3);
        mVin = getActivity().getIntent().getStringExtra("pay_vin");
        // The amount defaults to 0 when the extra is absent.
        mAmount = getActivity().getIntent().getDoubleExtra("pay_amount", 0);
        realPayAmount = mAmount;
        mBalance = getActivity().getIntent().getDoubleExtra("pay_balance", 0);
        mRechargeType = getActivity().getIntent().getStringExtra("pay_recharge_type");
        couponNum = getActivity().getIntent().getIntExtra("pay_coupon_num", 0);

        // A missing or empty recharge type falls back to "input_amount".
        if (TextUtils.isEmpty(mRechargeType))
            mRechargeType = "input_amount";

        // A failure while formatting or coloring is only printed, and the rest of setup still
        // runs.
        try {
            getBinding().payAmount.setText(getString(R.string.price_two_format, mAmount));
            SpannableStringBuilder ssb = new SpannableStringBuilder("(可用余额: " + mBalance + ")");
            // The prefix "(可用余额: " is 7 characters long, so the span colors just the number. For a
            // balance of 12.5 the text "(可用余额: 12.5)" has length 12, and the span covers indexes 7
            // to 11, which is "12.5" without the closing bracket.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#d8ac4f")), 7, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().tvBalance.setText(ssb);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For 4S maintenance the fixed amount replaces the recharge amount input, and the coupon
        // and balance rows are shown.
        if (mPayType == 4) {
            getBinding().rlCoupon.setVisibility(View.VISIBLE);
            if (couponNum > 0) {
                getBinding().tvCoupon.setText("(" + couponNum + "张)");
                getBinding().tvCoupon.setTextColor(getResources().getColor(R.color.main_orange));
            } else {
                getBinding().tvCoupon.setText("(无可用优惠券)");
                getBinding().tvCoupon.setTextColor(getResources().getColor(R.color.text_tip_gray));
            }
            getBinding().payRechargeAmount.setVisibility(View.GONE);
            getBinding().payAmount.setVisibility(View.VISIBLE);
            getBinding().rlPayBalance.setVisibility(View.VISIBLE);

        }
        // Builds the popup now so its selection listener is in place before the first tap.
        initPopCouponSelect();
    }

    void onConfirmClick() {
        // At least one method row must be selected before anything is sent.
        if (!getBinding().payAlipay.isSelected()
                && !getBinding().payWeixin.isSelected()
                && !getBinding().payBalance.isSelected()) {
            Tools.showToast(getActivity(), "请选择支付方式");
            return;
        }
        // Each branch below closes this HUD, either in a request callback or directly.
        final KProgressHUD hud = Tools.showHUD(getActivity());

        // When alipay is not selected this falls to wx, even if balance is selected. It is only
        // sent on the charge path, which requires alipay or wx to be selected.
        String payMethod = "";
        if (getBinding().payAlipay.isSelected()) {
            payMethod = CHANNEL_PAY_ALIPAY;
        } else {
            payMethod = CHANNEL_PAY_WX;
        }

        // Only pay type 4 (4S maintenance) sends a request. For other types nothing is sent and the
        // progress HUD shown above is closed again.
        if (mPayType == 4) {
            String is4STest = getActivity().getIntent().getStringExtra("pay_4s_is_text");
            String engineNumber = getActivity().getIntent().getStringExtra("pay_engineNum");
            // For example, an amount of 100 with a coupon of 30 and alipay selected takes the
            // charge path. The same amount paid by balance, or a coupon of 120 with any method,
            // goes to the balance endpoint.
            if (realPayAmount > 0 && (getBinding().payAlipay.isSelected() || getBinding().payWeixin.isSelected())) {
                RequestManager.instanceUstCar().to4SPay(mVin, is4STest, mCouponId, payMethod, IpAddressUtils.getIpAddress(getActivity()), engineNumber, "1")
                        .enqueue(new RspCallBack<BaseResult<PayCharge>>() {

                            @Override
                            public void onSuccess(Call<BaseResult<PayCharge>> call, BaseResult<PayCharge> rsp) {
                                hud.dismiss();

                                // The charge is passed as a JSON string under PaymentActivity's
                                // CHARGE extra. Request code 100 must match the check in
                                // onActivityResult.
                                String payJsonString = rsp.data.charge.toString();
                                LogUtils.d("fsp", "onSuccess:" + payJsonString);

                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", payJsonString);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onError(Response<BaseResult<PayCharge>> rawResponse, int serviceCode, String responseStr) {
                                // Errors are only logged, so all the user sees is the HUD closing.
                                hud.dismiss();
                                LogUtils.d("fsp", "onError" + responseStr);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                hud.dismiss();
                                LogUtils.d("fsp", "onFailure" + errMsg);

                            }
                        });
            } else {
                RequestManager.instanceUstCar().pay4SBalance(mVin, is4STest, mCouponId)
                        .enqueue(new RspCallBack<BaseResult<Object>>() {

                            @Override
                            public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> rsp) {
                                // The HUD is closed only if it is still showing.
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                                Tools.showToast(getActivity(), "支付成功,查看报告");

                                // The success toast shows first, then the record page is fetched
                                // and opened.
                                go4SRecord();
                            }

                            @Override
                            public void onError(Response<BaseResult<Object>> rawResponse, int serviceCode, String responseStr) {
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }

                            }

                            @Override
                            public void onFailure(String errMsg) {
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                            }
                        });
            }


        } else {
            hud.dismiss();
        }


    }

    private void go4SRecord() {
        // Gets the record page URL by its key and appends the user id as the id parameter, for
        // example data "X" and user 42 give "X?id=42". If the user info is null or the request
        // fails, nothing happens and the screen stays open.
        RequestManager.instanceUstCar().getAppUrl(AppUrl.APP_4S_LIST_URL.urlKey()).enqueue(new RspCallBack<BaseResult<String>>() {
            @Override
            public void onSuccess(Call<BaseResult<String>> call, BaseResult<String> resultEntity) {
                UserInfo userInfo = DataManager.instance().getUserInfo();
                if (userInfo != null) {
                    WebEntry to4S = new WebEntry();
                    to4S.webTitle = "4s记录";
                    to4S.webUrl = resultEntity.data + "?id=" + userInfo.getUserId();
                    WebActivity.goActivity((BaseActivity) getActivity(), to4S);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<BaseResult<String>> rawResponse, int serviceCode, String responseStr) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        });

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. Any other result, including a cancelled
        // PaymentActivity, is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // "success" 支付成功，"invalid" 微信客户端未安装，其余按支付失败处理
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            // The result, error and extra messages are logged before branching.
            Log.e("fsp", "pay_result:" + result);
            Log.e("fsp", "errorMsg" + errorMsg);
            Log.e("fsp", "extraMsg" + extraMsg);
            if (result.equals("success")) {
                // go4SRecord finishes the activity itself once the record page is opened, so the
                // screen is finished here only for other pay types.
                if (mPayType == 4) {
                    go4SRecord();
                } else {
                    getActivity().finish();
                }
            } else if (result.equals("invalid")) {
                Tools.showToast("未安装微信客户端");
            } else {
                Tools.showToast("支付失败");
            }
        }

    }
}
