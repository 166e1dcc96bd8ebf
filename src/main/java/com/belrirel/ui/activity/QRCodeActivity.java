/*
 * Shows a QR image whose URL comes from queryConfig("1"), loaded into imgQr with Glide. Unlike the
 * other screens here, its layout is set in bindingView() while setBindingContent() returns 0, and
 * errors and failures leave the image empty without any message.
 */
package com.belrirel.ui.activity;

import com.bumptech.glide.Glide;
import com.belrirel.R;
import com.belrirel.databinding.ActivityQrcodeBinding;
import com.belrirel.model.result.QRInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 二维码
 */
public class QRCodeActivity extends BaseActivity<ActivityQrcodeBinding> {
    @Override
    public void bindingView() {
        setBindingContentView(R.layout.activity_qrcode);
    }

    @Override
    public int setBindingContent() {
        return 0;
    }

    @Override
    public void initView() {

        getBinding().toolbar.tvToolbarTitle.setText(R.string.my_qrcode);
        // Copies the layout width into the height so the image area is square when the layout
        // gives a fixed width.
        getBinding().imgQr.getLayoutParams().height = getBinding().imgQr.getLayoutParams().width;

        RequestManager.instance(this).queryConfig("1").enqueue(new RspCallBack<BaseResult<QRInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<QRInfo>> call, BaseResult<QRInfo> result) {

                // result.data.configUrl is loaded into the image without checks.
                Glide.with(QRCodeActivity.this).load(result.data.configUrl).into(getBinding().imgQr);
            }

            @Override
            public void onError(Response<BaseResult<QRInfo>> response, int code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
