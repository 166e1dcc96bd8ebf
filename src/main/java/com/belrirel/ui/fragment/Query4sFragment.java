/*
 * Lets the user enter a 17-character VIN and buy a 4S record query for it, opening the payment
 * screen. While the user types, the text watcher asks the server whether an engine number is
 * needed, which sets isEngine and shows or hides the engine field. The confirm button runs commit,
 * then check4SVin, then get4Sprice, then PayActivity. A code 203 reply instead opens a dialog that
 * either shows the report or buys again through get4Sprice. The history button runs go4SRecord.
 * mStatus comes from the fragment arguments and is sent as a string in every request.
 */
package com.belrirel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.Fragment4sBinding;
import com.belrirel.model.UserInfo;
import com.belrirel.model.enums.AppUrl;
import com.belrirel.model.params.WebEntry;
import com.belrirel.model.result.Query4sPriceInfo;
import com.belrirel.model.result.VinInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.PayActivity;
import com.belrirel.ui.activity.WebActivity;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.TipDialog;
import com.belrirel.utils.A2BigA;
import com.belrirel.utils.Tools;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class Query4sFragment extends BaseFragment<Fragment4sBinding> implements View.OnClickListener {

    /**
     * Argument key that newInstance writes and onCreate reads back into mStatus.
     */
    public static final String KEY_TYPE="key_type";

    /**
     * NOT_TEXT and IS_TEXT are the two values newInstance is meant to receive; String.valueOf
     * turns them into "0" or "1" for the requests.
     */
    public static final int NOT_TEXT=0;

    public static final int IS_TEXT=1;

    /**
     * Overwritten in onCreate, then sent to checkNeedEngine, check4SVin and get4SPrice and put in
     * the pay_4s_is_text extra.
     */
    private int mStatus=NOT_TEXT;

    public static final int NOT_ENGINE=0;

    public static final int NEED_ENGINE=1;

    /**
     * Written only by the engine-check replies in the text watcher and read by commit to decide
     * whether an engine number is mandatory.
     */
    private int isEngine=NOT_ENGINE;

    /**
     * Build the fragment through this factory, because onCreate calls getInt on getArguments()
     * without a null check.
     */
    public static Query4sFragment newInstance(int status){
        Query4sFragment fragment=new Query4sFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle that lacks KEY_TYPE yields 0 from getInt, the same value as NOT_TEXT.
        mStatus=getArguments().getInt(KEY_TYPE);
    }

    @Override
    public int setContent() {
        return R.layout.fragment_4s;
    }

    @Override
    public void initView() {
        getBinding().buttonConfirm.setOnClickListener(this);
        getBinding().historybtn.setOnClickListener(this);
        // A transformation method only changes how the text is drawn; getText(), which commit
        // reads and sends, still holds what the user typed.
        getBinding().barginPrice.setTransformationMethod(new A2BigA());
        getBinding().barginEngine.setTransformationMethod(new A2BigA());
        getBinding().barginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a counter such as "5/17" while the field has text and hides it when the
                // field is empty.
                if(s.length()>0){
                    getBinding().inputCount.setText(s.length()+"/17");
                    getBinding().inputCount.setVisibility(View.VISIBLE);
                }else {
                    getBinding().inputCount.setVisibility(View.GONE);
                }
                // The confirm button's background tint reflects the input length: 16 or more
                // characters give the darker colour and fewer give the grey one. commit itself
                // does not check length.
                GradientDrawable drawable=(GradientDrawable) getBinding().buttonConfirm.getBackground();
                // Every edit at 16 or more characters sends a new engine check, so typing a 17th
                // character or editing past 16 fires another request; replies can arrive out of
                // order, and only the reply for the VIN still in the field decides the engine field.
                if(s.length()>=16){
                    // The VIN is captured so each reply can be matched against the field's text
                    // when it arrives.
                    final String vin=s.toString();
                    //查询车架号码是否需要填写发动机号码.
                    RequestManager.instanceUstCar().checkNeedEngine(s.toString(),String.valueOf(mStatus))
                            .enqueue(new RspCallBack<BaseResult<VinInfo>>() {
                                @Override
                                public void onSuccess(Call<BaseResult<VinInfo>> call, BaseResult<VinInfo> object) {
                                    // Drops a stale reply: if a 17th character was typed after the
                                    // request for 16 characters was sent, that earlier reply no
                                    // longer matches the field and is ignored.
                                    if(!vin.equals(getBinding().barginPrice.getText().toString())){
                                        return;
                                    }
                                    // "1" shows the engine field and "0" hides it. Any other value
                                    // leaves both the field and isEngine as they were.
                                    if(TextUtils.equals(object.data.isEngine,"1")){
                                        getBinding().barginEngine.setVisibility(View.VISIBLE);
                                        isEngine=NEED_ENGINE;
                                    }else if(TextUtils.equals(object.data.isEngine,"0")){
                                        getBinding().barginEngine.setVisibility(View.GONE);
                                        isEngine=NOT_ENGINE;
                                        // The hidden field is cleared because commit reads it
                                        // regardless of visibility and passes it on as the engine
                                        // number to the price request and PayActivity.
                                        getBinding().barginEngine.setText("");
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResult<VinInfo>> response, int code, String msg) {
                                    if(!vin.equals(getBinding().barginPrice.getText().toString())){
                                        return;
                                    }
                                    // A server error is treated as "no engine number needed", so
                                    // commit will not block on an empty engine field.
                                    getBinding().barginEngine.setVisibility(View.GONE);
                                    isEngine=NOT_ENGINE;
                                    getBinding().barginEngine.setText("");
                                    Tools.showToast(getActivity(),msg);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    // A transport failure only shows a message; it does not
                                    // compare the VIN and leaves isEngine and the engine field
                                    // unchanged.
                                    Tools.showToast(getActivity(),errorMsg);
                                }
                            });
                    drawable.setColor(Color.rgb(139,143,215));
                }else if(s.length()<16){
                    drawable.setColor(Color.rgb(191,198,208));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment pauses; the null check covers a missing input
        // service.
        InputMethodManager inputMethodManager= (InputMethodManager) getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null){
            inputMethodManager.hideSoftInputFromWindow(getBinding().barginPrice.getWindowToken(),0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * @param vin     车架号码
     */
    private void get4Sprice(final String isCheck, final String vin,final String engineNum) {
        // Fetches the fee, balance and coupon count for the VIN and starts PayActivity with them,
        // the VIN, the status and the engine number. It is called from commit after the check
        // returns "0" and from the dialog's buy-again button.
        RequestManager.instanceUstCar().get4SPrice(isCheck, vin)
                .enqueue(new RspCallBack<BaseResult<Query4sPriceInfo>>() {
                    @Override
                    public void onSuccess(Call<BaseResult<Query4sPriceInfo>> call, BaseResult<Query4sPriceInfo> object) {
                        int couponNum = object.data.CouponNum;
                        double amount = object.data.fee;
                        double balance = object.data.account;
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("pay_type", 4);
                        intent.putExtra("pay_amount", amount);
                        intent.putExtra("pay_balance", balance);
                        intent.putExtra("pay_vin", vin);
                        intent.putExtra("pay_coupon_num", couponNum);
                        intent.putExtra("pay_4s_is_text",String.valueOf(mStatus));
                        intent.putExtra("pay_engineNum",engineNum);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<BaseResult<Query4sPriceInfo>> response, int code, String msg) {
                        Tools.showToast(getActivity(), msg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Tools.showToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Shows the server's message with two buttons. Confirm opens the given report URL in a web
     * page, and cancel runs get4Sprice again for the same VIN and engine number.
     */
    private void popTipDialog(String msg, final String url,final String vin,final String engineNum) {
        new TipDialog.Builder()
                .setMessage(msg)
                .setConfirm("查看报告")
                .setCancel("再次购买")
                .setTipDialogListener(new TipDialog.TipDialogListener() {
                    @Override
                    public void onConfirm() {
                        WebEntry entry=new WebEntry();
                        entry.webTitle="4s记录";
                        entry.webUrl=url;
                        WebActivity.goActivity((BaseActivity)getActivity(),entry);
                    }

                    @Override
                    public void onCancel() {
                        get4Sprice(String.valueOf(mStatus),vin,engineNum);
                    }
                }).show(getFragmentManager(), "tipdialog");
    }

    /**
     * Gets the record-list base URL by its key and opens it with the user id appended, so a base X
     * becomes X?id=<userId>. Nothing opens when DataManager has no user info, and a transport
     * failure is silent.
     */
    private void go4SRecord() {
        RequestManager.instanceUstCar().getAppUrl(AppUrl.APP_4S_LIST_URL.urlKey())
                .enqueue(new RspCallBack<BaseResult<String>>() {
                    @Override
                    public void onSuccess(Call<BaseResult<String>> call, BaseResult<String> object) {
                        UserInfo userInfo=DataManager.instance().getUserInfo();
                        if(userInfo!=null){
                            WebEntry entry=new WebEntry();
                            entry.webTitle="4s记录";
                            entry.webUrl=object.data+"?id="+userInfo.getUserId();
                            WebActivity.goActivity((BaseActivity)getActivity(),entry);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<String>> response, int code, String msg) {
                        Tools.showToast(getActivity(),msg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Reads the raw VIN and the trimmed engine number, validates them, checks the VIN with the
     * server and then continues to pricing or the dialog.
     */
    private void commit() {
        final String vin = getBinding().barginPrice.getText().toString();
        final String engineVin=getBinding().barginEngine.getText().toString().trim();
        // Only letters and digits pass, and at least one is required: "AB12" passes, while "AB-12"
        // and "" fail. Length is not checked here.
        if (vin.matches("^[a-z0-9A-Z]+$")) {
            // The progress HUD is shown first, so every later exit path dismisses it: the
            // missing-engine return and all three callbacks.
            final KProgressHUD hud = Tools.showHUD(getActivity());
            // The engine number is required only while the latest accepted engine-check reply was
            // "1".
            if(isEngine==NEED_ENGINE){
                if(TextUtils.isEmpty(engineVin)){
                    hud.dismiss();
                    Tools.showToast(getActivity(),"请输入发动机号");
                    return;
                }
            }
            // On success, only a String payload equal to "0" continues to pricing. Any other
            // payload just dismisses the HUD.
            RequestManager.instanceUstCar().check4SVin(vin,String.valueOf(mStatus))
                    .enqueue(new RspCallBack<BaseResult<Object>>() {
                        @Override
                        public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> object) {
                            hud.dismiss();
                            if (object.data instanceof String) {
                                String data = (String) object.data;
                                if (!TextUtils.isEmpty(data)) {
                                    if (data.equals("0")) {
                                        get4Sprice(String.valueOf(mStatus), vin,engineVin);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseResult<Object>> response, int code, String msg) {
                            hud.dismiss();
                            Tools.showToast(getActivity(), msg);
                            // Code 203 shows the message toast and then, if the body's data is a
                            // JSON object, passes its "url" field to the dialog for viewing the
                            // report or buying again.
                            if (code == 203) {
                                if (response.body().data instanceof JsonObject) {
                                    JsonObject target = (JsonObject) response.body().data;
                                    String url = target.get("url").getAsString();
                                    popTipDialog(msg, url,vin,engineVin);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // A transport failure only dismisses the HUD and shows no message.
                            hud.dismiss();
                        }
                    });

        } else {
            Tools.showToast(getActivity(), "格式输入错误");
        }

    }

    @Override
    public void onClick(View v) {
        // Routes the confirm button to commit and the history button to go4SRecord. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.button_confirm:
                commit();
                break;
            case R.id.historybtn:
                go4SRecord();
                break;
        }
    }
}
