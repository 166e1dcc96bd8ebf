/*
 * Lists the logged-in employee's orders of one kind and opens an order's process screen on tap. go
 * stores the kind in the intent. initView reads it back to title the page and to set up the list.
 * onResume then fetches the list for that kind and replaces the adapter's rows. Errors and network
 * failures only show a toast and leave the current rows in place.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivityEmployeeOrderBinding;
import com.belrirel.model.result.EmployeeOrderCar;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.BaseAdapter;
import com.belrirel.ui.adapter.EmployeeCarAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 员工订单列表: the logged-in employee's orders of one kind (0 代办, 1 驳回, 2 已完成); a tap opens
 * the order's flow.
 */
public class EmployeeCarActivity extends BaseActivity<ActivityEmployeeOrderBinding> {

    private static final String KEY_KIND = "key_kind";

    private EmployeeCarAdapter mAdapter;
    private int kind;

    /**
     * Starts this screen through the caller's enterActivity. kind is the index used both for the
     * title and, as a string, for the request.
     */
    public static void go(BaseActivity activity, int kind) {
        Intent intent = new Intent(activity, EmployeeCarActivity.class);
        intent.putExtra(KEY_KIND, kind);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_employee_order;
    }

    @Override
    public void initView() {
        // A missing extra falls back to 0. The value indexes employee_order_kinds, so it must lie
        // inside that array's range.
        kind = getIntent().getIntExtra(KEY_KIND, 0);
        getBinding().toolbar.tvToolbarTitle.setText(getResources().getStringArray(R.array.employee_order_kinds)[kind]);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });

        mAdapter = new EmployeeCarAdapter(this);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<EmployeeOrderCar>() {
            @Override
            public void onItemClick(View view, int position, EmployeeOrderCar data) {
                // Only the order id travels on; the process screen loads everything else itself.
                EmployeeProcessActivity.go(EmployeeCarActivity.this, data.orderId);
            }
        });
        getBinding().rcyOrder.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rcyOrder.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an order whose step was just worked moves to its new list.
        RequestManager.instance(this).getEmployeeOrderList(String.valueOf(kind)).enqueue(new RspCallBack<BaseResult<List<EmployeeOrderCar>>>() {
            @Override
            public void onSuccess(Call<BaseResult<List<EmployeeOrderCar>>> call, BaseResult<List<EmployeeOrderCar>> result) {
                // reset swaps the whole list for the server's rows rather than appending to it.
                mAdapter.reset(result.data);
            }

            @Override
            public void onError(Response<BaseResult<List<EmployeeOrderCar>>> response, int code, String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }
        });
    }
}
