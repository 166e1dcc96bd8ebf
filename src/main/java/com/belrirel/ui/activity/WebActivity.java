/*
 * Opens a web page in a full-screen WebView. goActivity packs a WebEntry's title and URL into the
 * intent extras, and initView, which BaseActivity runs after binding the layout, reads them back
 * to set the toolbar title and load the URL.
 */
package com.belrirel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.belrirel.R;
import com.belrirel.databinding.ActivityWebBinding;
import com.belrirel.model.params.WebEntry;
import com.belrirel.ui.base.BaseActivity;

/**
 * 网页: shows the entry's title in the toolbar and its URL in a WebView.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {
    /**
     * Extra keys shared by goActivity and initView; both sides must use these same constants.
     */
    private static final String KEY_WEB_TITLE = "key_web_title";
    private static final String KEY_WEB_URL = "key_web_url";

    public static void goActivity(BaseActivity activity, WebEntry entry) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(KEY_WEB_TITLE, entry.webTitle);
        intent.putExtra(KEY_WEB_URL, entry.webUrl);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(getIntent().getStringExtra(KEY_WEB_TITLE));
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow goes through popActivity, so closing plays the slide-out
                // animation.
                popActivity();
            }
        });
        // JavaScript is switched on before the load so that scripts on the loaded page run.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        // Links of the page open in this WebView, not in an outside browser.
        getBinding().webView.setWebViewClient(new WebViewClient());
        getBinding().webView.loadUrl(getIntent().getStringExtra(KEY_WEB_URL));
    }
}
