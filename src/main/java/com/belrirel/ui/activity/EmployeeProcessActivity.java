/*
 * Shows the approval steps of one order. go passes the order id in the intent, and initView sets
 * up an empty list. onResume fetches the flow for that id, shows the order number and hands the
 * flow id, order id and step list to the adapter. On error or failure a toast is shown and the
 * previous rows stay.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivityEmployeeProcessBinding;
import com.belrirel.model.result.ProcessInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.EmployeeProcessAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.utils.Tools;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 审批流程: the steps of one order; tapping a step asks for the user's authority on it (ProcessItem).
 */
public class EmployeeProcessActivity extends BaseActivity<ActivityEmployeeProcessBinding> {

    private static final String KEY_ORDER_ID = "key_order_id";

    private EmployeeProcessAdapter mAdapter;

    /**
     * orderId comes from the tapped row of the employee order list.
     */
    public static void go(BaseActivity activity, String orderId) {
        Intent intent = new Intent(activity, EmployeeProcessActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_employee_process;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.process_flow);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });

        // The adapter starts empty; onResume fills it.
        mAdapter = new EmployeeProcessAdapter(this);
        getBinding().rcyProcess.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rcyProcess.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a step committed in the detail screen shows as done.
        RequestManager.instance(this).getProcessFlow(getIntent().getStringExtra(KEY_ORDER_ID)).enqueue(new RspCallBack<BaseResult<ProcessInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<ProcessInfo>> call, BaseResult<ProcessInfo> result) {
                // format_order_no places the order number into the header text.
                getBinding().tvOrderNo.setText(getString(R.string.format_order_no, result.data.orderNo));
                // flowId and orderId first: the step views read them when the rows are bound.
                mAdapter.setFlowId(result.data.flowId);
                mAdapter.setOrderId(result.data.orderId);
                // reset replaces every step row, so a reload shows the server's current state of
                // each step.
                mAdapter.reset(result.data.flowList);
            }

            @Override
            public void onError(Response<BaseResult<ProcessInfo>> response, int code, String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }
        });
    }
}
