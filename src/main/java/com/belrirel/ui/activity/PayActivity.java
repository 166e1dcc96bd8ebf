package com.belrirel.ui.activity;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ToolbarDefaultBinding;
import com.belrirel.ui.base.BaseActivity;

/**
 * 支付: hosts PayFragment (declared in activity_pay), which reads its extras from this intent.
 */
public class PayActivity extends BaseActivity<ViewDataBinding> {

    @Override
    public void bindingView() {
        // activity_pay is a plain layout, so there is no binding
        setContentView(R.layout.activity_pay);
    }

    @Override
    public int setBindingContent() {
        // No layout id is given, because bindingView sets the content view itself.
        return 0;
    }

    @Override
    public void initView() {
        // With no activity binding, the toolbar is bound from its view in the plain layout.
        ToolbarDefaultBinding toolbar = ToolbarDefaultBinding.bind(findViewById(R.id.toolbar));
        toolbar.tvToolbarTitle.setText(R.string.pay_title);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
    }
}
