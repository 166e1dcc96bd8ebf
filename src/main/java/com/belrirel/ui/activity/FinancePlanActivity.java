/*
 * Lets a dealer fill in and save the finance plan of one car. The launchers store the car id, an
 * edit flag and a car type code in the intent. initView reuses or adds the PlanCalculatorFragment
 * with that code, loads the saved plan when editing, and wires the save button. savePlan takes the
 * map the fragment builds, adds the car id and sends it; on success it posts a
 * DealerCarRefreshEvent and closes. A failure of either request only shows a toast.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivityFinancePlanBinding;
import com.belrirel.model.event.DealerCarRefreshEvent;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.fragment.PlanCalculatorFragment;
import com.belrirel.utils.Tools;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 金融方案 of a car just uploaded: the plan calculator of its car type and a save that stores the
 * plan with the car. In edit mode it opens on the car's saved plan.
 */
public class FinancePlanActivity extends BaseActivity<ActivityFinancePlanBinding> {

    private static final String KEY_CAR_ID = "key_car_id";
    private static final String KEY_IS_EDIT = "key_is_edit";

    private PlanCalculatorFragment fragment;

    /**
     * New cars use car type code 2, which is also the default the fragment gets when the extra is
     * missing.
     */
    public static void goNewCar(BaseActivity activity, String carId, boolean isEdit) {
        go(activity, carId, isEdit, 2);
    }

    /**
     * Second-hand cars use car type code 1.
     */
    public static void goSecondCar(BaseActivity activity, String carId, boolean isEdit) {
        go(activity, carId, isEdit, 1);
    }

    private static void go(BaseActivity activity, String carId, boolean isEdit, int carType) {
        Intent intent = new Intent(activity, FinancePlanActivity.class);
        intent.putExtra(KEY_CAR_ID, carId);
        intent.putExtra(KEY_IS_EDIT, isEdit);
        // Stored under the fragment's own key, so initView copies it into the fragment's arguments
        // unchanged.
        intent.putExtra(PlanCalculatorFragment.KEY_CAR_TYPE, carType);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_finance_plan;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.finance_plan);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
        // After recreation the fragment manager has already restored the calculator in fl_plan.
        // Reusing it avoids adding a second calculator on top.
        fragment = (PlanCalculatorFragment) getFragmentManager().findFragmentById(R.id.fl_plan);
        if (fragment == null) {
            fragment = new PlanCalculatorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(PlanCalculatorFragment.KEY_CAR_TYPE, getIntent().getIntExtra(PlanCalculatorFragment.KEY_CAR_TYPE, 2));
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.fl_plan, fragment).commit();
        }
        // Only edit mode fetches a saved plan; a new upload starts from the calculator's empty
        // state.
        if (getIntent().getBooleanExtra(KEY_IS_EDIT, false)) {
            loadPlan();
        }
        getBinding().btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlan();
            }
        });
    }

    private void loadPlan() {
        RequestManager.instanceUstCar().getFinancePlan(getIntent().getStringExtra(KEY_CAR_ID))
                .enqueue(new RspCallBack<BaseResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(Call<BaseResult<Map<String, String>>> call, BaseResult<Map<String, String>> result) {
                        // A car saved without a plan opens on an empty calculator.
                        if (result.data != null) {
                            fragment.setPlan(result.data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Map<String, String>>> response, int code, String msg) {
                        Tools.showToast(FinancePlanActivity.this, msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Tools.showToast(FinancePlanActivity.this, msg);
                    }
                });
    }

    private void savePlan() {
        // getPlan returns null while the form is incomplete, and then nothing is sent.
        Map<String, String> plan = fragment.getPlan();
        if (plan == null) {
            Tools.showToast(this, getString(R.string.plan_incomplete));
            return;
        }
        // The car id is put into the map that getPlan returned, so the request carries the plan
        // fields plus carId.
        plan.put("carId", getIntent().getStringExtra(KEY_CAR_ID));
        RequestManager.instanceUstCar().saveFinancePlan(plan).enqueue(new RspCallBack<BaseResult<Object>>() {
            @Override
            public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                Tools.showToast(FinancePlanActivity.this, getString(R.string.plan_saved));
                // An open garage lists the car with the new figures.
                EventBus.getDefault().post(new DealerCarRefreshEvent());
                // The screen closes only after success. On error it stays open with the entered
                // figures.
                popActivity();
            }

            @Override
            public void onError(Response<BaseResult<Object>> response, int code, String msg) {
                Tools.showToast(FinancePlanActivity.this, msg);
            }

            @Override
            public void onFailure(String msg) {
                Tools.showToast(FinancePlanActivity.this, msg);
            }
        });
    }
}
