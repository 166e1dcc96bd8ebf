/*
 * Shows two Query4sFragment pages, image-and-text and text-only, in a ViewPager with tabs bound to
 * it. initView() fills fragmentList and builds SlidePageAdapter only when they are empty or
 * missing, so running it again does not add duplicate pages. The adapter takes each page title
 * from titles by the same index as fragmentList, so the two arrays must stay in the same order.
 */
package com.belrirel.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;
import com.belrirel.databinding.Activity4sBinding;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.FragmentPagerAdapter;
import com.belrirel.ui.fragment.Query4sFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询4s
 */
public class Query4sActivity extends BaseActivity<Activity4sBinding> {

    /**
     * Index 0 titles the NOT_TEXT page and index 1 the IS_TEXT page, matching the order of
     * fragmentList.
     */
    private String[] titles = new String[]{"图文模式","文字模式"};
    private List<Fragment> fragmentList = new ArrayList<>();

    private SlidePageAdapter slidePageAdapter;

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_4s;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText("4s查询");

        // Adding only when empty keeps exactly two pages in the list.
        if(fragmentList.size() == 0) {

            fragmentList.add(Query4sFragment.newInstance(Query4sFragment.NOT_TEXT));
            fragmentList.add(Query4sFragment.newInstance(Query4sFragment.IS_TEXT));
        }

        if(slidePageAdapter == null) {

            slidePageAdapter = new SlidePageAdapter(getFragmentManager());

        }

        getBinding().viewpager.setAdapter(slidePageAdapter);
        getBinding().tabs.setupWithViewPager(getBinding().viewpager);

        // A limit of 2 with only two pages keeps both fragments alive when the user switches tabs.
        getBinding().viewpager.setOffscreenPageLimit(2);

        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
    }

    /**
     * Inner class, so it reads the activity's fragmentList and titles directly rather than holding
     * copies.
     */
    public class SlidePageAdapter extends FragmentPagerAdapter {
        private Fragment currentFragment;

        public SlidePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only while the list is empty, and getCount() is 0 then.
            return fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the page in view, so currentFragment follows the selected
            // tab; it stays null until the first call.
            currentFragment = (Fragment) object;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
