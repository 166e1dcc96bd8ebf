/*
 * Sends the phone number and password to the login request. On success it saves the returned user
 * and opens the main screen. initView checks for a saved login first and skips the form entirely
 * when one exists. A progress HUD covers the request, and each of the three callbacks dismisses
 * it.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.ActivityLoginBinding;
import com.belrirel.model.UserInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.utils.Tools;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录. The launcher: with a saved login it goes straight on to the main screen.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The early return leaves the login button unwired, since this activity is finishing
        // anyway.
        if (DataManager.instance().isLogin()) {
            goMain();
            return;
        }
        getBinding().btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the phone is trimmed. The password is sent exactly as typed, spaces included.
        String phone = getBinding().edtPhone.getText().toString().trim();
        String password = getBinding().edtPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Tools.showToast(this, getString(R.string.start_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Tools.showToast(this, getString(R.string.start_password_hint));
            return;
        }
        // Shown only after both fields pass, so an empty field never leaves a HUD on screen.
        final KProgressHUD hud = Tools.showHUD(this);
        RequestManager.instance(this).login(phone, password).enqueue(new RspCallBack<BaseResult<UserInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<UserInfo>> call, BaseResult<UserInfo> result) {
                hud.dismiss();
                // The user (with its token) is saved before Home reads it.
                DataManager.instance().saveLogin(result.data);
                goMain();
            }

            @Override
            public void onError(Response<BaseResult<UserInfo>> response, int code, String msg) {
                hud.dismiss();
                Tools.showToast(LoginActivity.this, msg);
            }

            @Override
            public void onFailure(String msg) {
                hud.dismiss();
                // A network failure shows a fixed message instead of the callback's text.
                Tools.showToast(LoginActivity.this, "网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * finish removes this screen from the back stack, so Back from the main screen does not return
     * to the login form.
     */
    private void goMain() {
        enterActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
