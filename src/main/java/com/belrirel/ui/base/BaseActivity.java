/*
 * Common base of the data-binding screens. onCreate runs a fixed order: DataManager.init, then
 * bindingView, then the layout binding, then initView, so subclasses can use getBinding() inside
 * initView. It also pairs each screen switch with slide animations, entering from the right and
 * leaving to the right.
 */
package com.belrirel.ui.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrirel.R;
import com.belrirel.config.DataManager;

/**
 * Base of the data-binding screens: sets the layout from setBindingContent() as a binding (or
 * lets bindingView() do it when that returns 0), then calls initView().
 */
public abstract class BaseActivity<VDB extends ViewDataBinding> extends AppCompatActivity {

    private VDB mBindingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager.init(getApplicationContext());
        bindingView();
        // setBindingContent() is called twice here, so it must return the same id both times. When
        // it returns 0, the binding stays null unless bindingView() called setBindingContentView,
        // and getBinding() in initView would then be null.
        if (setBindingContent() != 0) {
            mBindingView = DataBindingUtil.setContentView(this, setBindingContent());
        }
        initView();
    }

    public abstract void bindingView();

    /**
     * 布局id，返回0时由bindingView()调用setBindingContentView
     */
    public abstract int setBindingContent();

    public abstract void initView();

    public VDB getBinding() {
        return mBindingView;
    }

    public void setBindingContentView(int layoutId) {
        mBindingView = DataBindingUtil.setContentView(this, layoutId);
    }

    /**
     * 关闭页面，带返回动画
     */
    public void popActivity() {
        finish();
        // overridePendingTransition must directly follow finish() to replace the default exit
        // animation.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 实现页面切换动画
     */
    public void enterActivity(Intent intent) {
        startActivity(intent);
        // Called right after startActivity so that the slide replaces the default transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void enterActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
