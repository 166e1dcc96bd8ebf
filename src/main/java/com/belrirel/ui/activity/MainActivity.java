/*
 * Hosts the two main tabs as fragments in fl_content and switches between them from the bottom
 * bar. initView wires the bar, reuses the fragments restored under their tags or creates new ones,
 * and shows the current tab. switchFragment keeps both fragments alive by hiding and showing them,
 * so each tab keeps its state between switches.
 */
package com.belrirel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivityMainBinding;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.fragment.HomeFragment;
import com.belrirel.ui.fragment.SettingFragment;

/**
 * 主页: the bottom bar switches between the 首页 and 设置 tabs.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Index 0 is HomeFragment and index 1 is SettingFragment; fragmentTags holds their tags at the
     * same indices.
     */
    private Fragment[] fragments = new Fragment[2];
    private String[] fragmentTags = new String[]{"home_tag", "setting_tag"};
    /**
     * Not saved across recreation, so a recreated activity opens on 首页 again.
     */
    private int currentIndex = 0;

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        getBinding().bottomBar.tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(0);
            }
        });
        getBinding().bottomBar.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(1);
            }
        });
        // Fragments restored after recreation are found by tag and reused.
        fragments[0] = getFragmentManager().findFragmentByTag(fragmentTags[0]);
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
        }
        fragments[1] = getFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (fragments[1] == null) {
            fragments[1] = new SettingFragment();
        }
        switchFragment(currentIndex);
    }

    /**
     * Shows the tab at index (0 首页, 1 设置), hides the other, and adds a tab's fragment the first
     * time it is shown.
     */
    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A tab that was never added has nothing to hide.
            if (i != index && fragments[i].isAdded()) {
                fragmentTransaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            fragmentTransaction.show(fragments[index]);
        } else {
            fragmentTransaction.add(R.id.fl_content, fragments[index], fragmentTags[index]);
        }
        // commitAllowingStateLoss does not throw when a tap arrives after the state is saved, but
        // such a switch may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        currentIndex = index;
        // The chosen tab's label turns main_orange and the other's turns text_hint_2.
        getBinding().bottomBar.tvHome.setTextColor(getResources().getColor(index == 0 ? R.color.main_orange : R.color.text_hint_2));
        getBinding().bottomBar.tvSetting.setTextColor(getResources().getColor(index == 1 ? R.color.main_orange : R.color.text_hint_2));
    }
}
