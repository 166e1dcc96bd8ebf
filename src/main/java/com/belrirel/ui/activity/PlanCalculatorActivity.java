/*
 * Shows two instances of the same calculator fragment under two tabs: index 0 is created with
 * key_car_type 1 and index 1 with key_car_type 2. Both are kept in one container and toggled with
 * hide and show rather than replace, so each keeps its view state while hidden. Fragments are
 * found again by tag after the activity is recreated, and currentIndex records which one is
 * showing.
 */
package com.belrirel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivityPlanCalculatorBinding;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.fragment.PlanCalculatorFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanCalculatorActivity extends BaseActivity<ActivityPlanCalculatorBinding> {

    /**
     * fragments, fragmentTags and fragmentClasses are index-aligned, with 0 for second-hand and 1
     * for new car, so all three must keep the same length and order.
     */
    private Fragment[] fragments = new Fragment[2];
    private List<String> fragmentTags = Arrays.asList("second_hand_car_tag", "new_car_tag");
    private List<Class<? extends BaseFragment>> fragmentClasses = new ArrayList<Class<? extends BaseFragment>>() {
        {
            this.add(PlanCalculatorFragment.class);
            this.add(PlanCalculatorFragment.class);
        }
    };
    /**
     * Starts at 0, so the second-hand tab is shown first. switchFragment updates it.
     */
    private int currentIndex = 0;

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_plan_calculator;
    }

    @Override
    public void initView() {
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popActivity();
            }
        });

        getBinding().tvNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(1);
            }
        });

        getBinding().tvSecondHandCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(0);
            }
        });
        getBinding().toolbar.tvToolbarTitle.setText(R.string.plan_calculator);
        // Runs after the tab listeners are set and shows the fragment at currentIndex.
        initFragments();
    }

    private void initFragments() {
        for (int i = 0; i < fragments.length; i++) {
            // Looking up by tag reuses fragments the system restored after recreation instead of
            // adding duplicates.
            fragments[i] = getFragmentManager().findFragmentByTag(fragmentTags.get(i));
            if (fragments[i] == null) {
                try {
                    // newInstance needs a public no-arg constructor. Any exception is only
                    // printed.
                    fragments[i] = fragmentClasses.get(i).newInstance();
                    // Only newly created fragments get arguments here. Restored ones keep the
                    // arguments they were saved with.
                    if (i == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_car_type", 1);
                        fragments[i].setArguments(bundle);
                    } else if (i == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_car_type", 2);
                        fragments[i].setArguments(bundle);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Restored fragments are hidden first, so switchFragment leaves only the chosen one
            // visible.
            if (fragments[i].isAdded()) {
                getFragmentManager().beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
            }
        }
        switchFragment(currentIndex);
    }

    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // An added fragment is just shown. A new one is added under its tag into fl_contain. If
        // index equals currentIndex, the hide and show in one transaction leave it visible.
        if (fragments[index].isAdded()) {
            fragmentTransaction.hide(fragments[currentIndex]);
            fragmentTransaction.show(fragments[index]);
        } else {
            fragmentTransaction.hide(fragments[currentIndex]);
            fragmentTransaction.add(R.id.fl_contain, fragments[index], fragmentTags.get(index));
            fragmentTransaction.show(fragments[index]);
        }
        // Allows the commit even after state is saved, at the cost of the change being lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentIndex = index;
        // The active tab gets the orange background and white text, and the other gets a
        // transparent background with orange text.
        if (currentIndex == 0) {
            getBinding().tvSecondHandCar.setBackgroundResource(R.drawable.bg_3cor_orange);
            getBinding().tvSecondHandCar.setTextColor(getResources().getColor(R.color.white));
            getBinding().tvNewCar.setBackgroundResource(R.color.trans);
            getBinding().tvNewCar.setTextColor(getResources().getColor(R.color.main_orange));

        } else {
            getBinding().tvNewCar.setBackgroundResource(R.drawable.bg_3cor_orange);
            getBinding().tvNewCar.setTextColor(getResources().getColor(R.color.white));
            getBinding().tvSecondHandCar.setBackgroundResource(R.color.trans);
            getBinding().tvSecondHandCar.setTextColor(getResources().getColor(R.color.main_orange));
        }
    }

}
