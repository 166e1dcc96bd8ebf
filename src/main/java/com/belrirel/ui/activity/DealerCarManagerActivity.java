/*
 * Shows a dealer's garage as a pager of four list pages, one per sale state in TYPES order, with a
 * switch between new and second-hand cars above it. initView builds the pages, all starting on new
 * cars, wires the pager, the tabs and the switch, and highlights the new-car button. The fragments
 * array is shared by the adapter and switchCarType. The adapter fills it with the pages the pager
 * really attaches. switchCarType walks every entry to pass the chosen kind to each page and to
 * reload the pages whose view exists.
 */
package com.belrirel.ui.activity;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;
import com.belrirel.databinding.ActivityDealerManagerBinding;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.FragmentPagerAdapter;
import com.belrirel.ui.fragment.DealerCarManagerFragment;

/**
 * 车商车库管理: one list page per sale state, all showing new cars or all second-hand cars.
 */
public class DealerCarManagerActivity extends BaseActivity<ActivityDealerManagerBinding> {

    // In the order of the garage_tabs titles.
    private static final int[] TYPES = {DealerCarManagerFragment.TYPE_ON_SALE, DealerCarManagerFragment.TYPE_DROP_OFF_SALE,
            DealerCarManagerFragment.TYPE_MY_PROCESS, DealerCarManagerFragment.TYPE_ALREADY_SALE};

    /**
     * Indexed like TYPES and like the pager positions. instantiateItem overwrites the entries, so
     * after recreation they point at the pages the pager restored.
     */
    private DealerCarManagerFragment[] fragments = new DealerCarManagerFragment[TYPES.length];

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_dealer_manager;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.dealer_car_manager);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
        // Every page starts on new cars, which matches the highlight(CAR_TYPE_NEW_CAR) call at the
        // end of initView.
        for (int i = 0; i < TYPES.length; i++) {
            fragments[i] = DealerCarManagerFragment.newInstance(TYPES[i], DealerCarManagerFragment.CAR_TYPE_NEW_CAR);
        }
        // getPageTitle indexes this array by pager position, so garage_tabs needs at least
        // TYPES.length entries.
        final String[] titles = getResources().getStringArray(R.array.garage_tabs);
        getBinding().viewpager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reattaches the restored page instead of getItem's.
                fragments[position] = (DealerCarManagerFragment) super.instantiateItem(container, position);
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Every page stays alive, so a drop refreshes all lists through the refresh event.
        getBinding().viewpager.setOffscreenPageLimit(TYPES.length - 1);
        // The tab strip takes its labels from getPageTitle and follows the pager's position.
        getBinding().tabs.setupWithViewPager(getBinding().viewpager);
        getBinding().tvNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCarType(DealerCarManagerFragment.CAR_TYPE_NEW_CAR);
            }
        });
        getBinding().tvSecondCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCarType(DealerCarManagerFragment.CAR_TYPE_SECOND_CAR);
            }
        });
        highlight(DealerCarManagerFragment.CAR_TYPE_NEW_CAR);
    }

    /**
     * Switching ignores which page is on screen: every page gets the new kind. Choosing the kind
     * already shown still reloads every built page, since no current kind is kept.
     */
    private void switchCarType(int carType) {
        for (DealerCarManagerFragment fragment : fragments) {
            // A page not built yet reads the kind from its arguments; a built one reloads.
            fragment.getArguments().putInt(DealerCarManagerFragment.KEY_CAR_TYPE, carType);
            if (fragment.getView() == null) {
                continue;
            }
            if (carType == DealerCarManagerFragment.CAR_TYPE_NEW_CAR) {
                fragment.switchToNewCar();
            } else {
                fragment.switchToSecondCar();
            }
        }
        highlight(carType);
    }

    /**
     * The chosen button gets the orange drawable with white text, and the other gets a transparent
     * background with orange text. For example, CAR_TYPE_SECOND_CAR makes newCar false and styles
     * tvSecondCar as the chosen one.
     */
    private void highlight(int carType) {
        boolean newCar = carType == DealerCarManagerFragment.CAR_TYPE_NEW_CAR;
        getBinding().tvNewCar.setBackgroundResource(newCar ? R.drawable.bg_3cor_orange : R.color.trans);
        getBinding().tvNewCar.setTextColor(getResources().getColor(newCar ? R.color.white : R.color.main_orange));
        getBinding().tvSecondCar.setBackgroundResource(newCar ? R.color.trans : R.drawable.bg_3cor_orange);
        getBinding().tvSecondCar.setTextColor(getResources().getColor(newCar ? R.color.main_orange : R.color.white));
    }
}
