package com.belrirel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.databinding.ActivityUploadCarBinding;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.fragment.UploadNewCarFragment;
import com.belrirel.ui.fragment.UploadSecondCarFragment;

/**
 * 哔car传车: a 新车 / 二手车 switch over the two upload forms. Opened with a car id it edits that
 * car only, and the switch is hidden.
 */
public class UploadCarActivity extends BaseActivity<ActivityUploadCarBinding> {

    /** The new car to edit; the second-hand form reads "key_car_id" from this intent itself. */
    private static final String KEY_NEW_CAR_ID = "key_new_car_id";
    /**
     * Id of the second-hand car to edit. The same key also carries the new-car id inside the
     * new-car form's arguments.
     */
    private static final String KEY_CAR_ID = "key_car_id";

    private Fragment[] fragments = new Fragment[2];
    private String[] fragmentTags = {"new_car_tag", "second_car_tag"};
    /**
     * -1 means no form is shown yet. The first switchFragment then hides nothing, and its
     * same-index check cannot skip index 0.
     */
    private int currentIndex = -1;

    public static void goNewCarEditActivity(BaseActivity activity, String carId) {
        Intent intent = new Intent(activity, UploadCarActivity.class);
        intent.putExtra(KEY_NEW_CAR_ID, carId);
        activity.enterActivity(intent);
    }

    public static void goSecondCarEditActivity(BaseActivity activity, String carId) {
        Intent intent = new Intent(activity, UploadCarActivity.class);
        intent.putExtra(KEY_CAR_ID, carId);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_upload_car;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.upload_car_title);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
        getBinding().tvNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(0);
            }
        });
        getBinding().tvSecondHandCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(1);
            }
        });

        // A form restored after the activity was recreated is reused, hidden until switched to.
        fragments[0] = getFragmentManager().findFragmentByTag(fragmentTags[0]);
        fragments[1] = getFragmentManager().findFragmentByTag(fragmentTags[1]);
        // Only a freshly created form gets arguments here. A restored one keeps the arguments it
        // was saved with.
        if (fragments[0] == null) {
            // The new-car form always needs arguments; without a car id it creates a car.
            String newCarId = getIntent().getStringExtra(KEY_NEW_CAR_ID);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_edit", !TextUtils.isEmpty(newCarId));
            // Null when creating a new car, matching key_is_edit false.
            bundle.putString(KEY_CAR_ID, newCarId);
            fragments[0] = new UploadNewCarFragment();
            fragments[0].setArguments(bundle);
        }
        if (fragments[1] == null) {
            fragments[1] = new UploadSecondCarFragment();
        }
        // Restored forms are hidden first because currentIndex is -1 and switchFragment would not
        // hide them. Only the form it shows stays visible.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Committed without throwing even after the state was saved, like the switch itself.
        transaction.commitAllowingStateLoss();

        // Editing one car offers no switch to the other form.
        boolean isEditSecond = !TextUtils.isEmpty(getIntent().getStringExtra(KEY_CAR_ID));
        if (isEditSecond || !TextUtils.isEmpty(getIntent().getStringExtra(KEY_NEW_CAR_ID))) {
            getBinding().llCarType.setVisibility(View.GONE);
        }
        switchFragment(isEditSecond ? 1 : 0);
    }

    /**
     * Each form is added on its first show and hidden afterwards, so what was typed survives a
     * switch. Their pickers' results come back to the form that asked: android.app.Fragment
     * requests are routed to the fragment itself.
     */
    private void switchFragment(int index) {
        // A tap on the tab already shown does nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // Added under its tag so findFragmentByTag finds it after recreation.
            transaction.add(R.id.fl_contain, fragments[index], fragmentTags[index]);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        setTabStyle(getBinding().tvNewCar, index == 0);
        setTabStyle(getBinding().tvSecondHandCar, index == 1);
    }

    /**
     * The current tab gets the orange background with white text. The other gets a transparent
     * background with orange text.
     */
    private void setTabStyle(TextView tab, boolean isCurrent) {
        tab.setBackgroundResource(isCurrent ? R.drawable.bg_3cor_orange : R.color.trans);
        tab.setTextColor(getResources().getColor(isCurrent ? R.color.white : R.color.main_orange));
    }
}
