/*
 * Base class for fragments whose layout comes through data binding: onCreateView inflates the
 * layout id returned by setContent, and onActivityCreated then calls initView. Subclasses must
 * implement both abstract methods, and they can rely on getBinding being non-null inside initView.
 * The binding is created only once, so a later onCreateView returns the same root view and not a
 * fresh one. The goActivity overloads start an activity for a result from this fragment and play
 * the right-in / left-out slide transition.
 */
package com.belrirel.ui.base;

import android.app.Fragment;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;

public abstract class BaseFragment<VDB extends ViewDataBinding> extends Fragment {
    protected boolean mIsVisible = false;
    protected boolean mIsFirst = false;
    private VDB mBindingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mBindingView == null) {
            // The null parent with attachToParent false inflates a detached tree; the system
            // attaches the returned root to the container itself.
            mBindingView = DataBindingUtil.inflate(inflater, setContent(), null, false);
        }
        return mBindingView.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public VDB getBinding() {
        return mBindingView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only this override updates mIsVisible, so it holds the last visibility hint the
        // framework delivered.
        mIsVisible = isVisibleToUser;
    }


    /**
     * 实现页面切换动画
     *
     * @param intent
     */
    public void goActivity(Intent intent) {
        // With no attached activity, nothing is started and no transition is applied.
        if (getActivity() != null) {
            this.startActivityForResult(intent, 0);
            // The transition must be set right after the start call so that it applies to this
            // activity switch.
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 实现页面切换动画
     *
     * @param intent
     * @param requestCode requestCode
     */
    public void goActivity(Intent intent, int requestCode) {
        if (getActivity() != null) {
            this.startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public abstract int setContent();

    public abstract void initView();

}
