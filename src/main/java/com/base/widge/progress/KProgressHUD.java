/*
 * Shows a modal loading spinner. The private constructor builds one title-less dialog whose
 * content is a padded FrameLayout holding a ProgressBar on a translucent dark rounded background.
 * The factory create, the chained setCancellable, and show/dismiss all act on that one dialog.
 * show and dismiss check isShowing first, so calling either twice in a row does nothing the second
 * time.
 */
package com.base.widge.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中的进度框: a spinner on a dark rounded square in a borderless dialog.
 */
public class KProgressHUD {

    private final Dialog mDialog;

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);

        // Converts 24 dp to pixels. At density 2.0 this gives 48 px of padding on every side, and
        // the corner radius below is half of that, 24 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xB0, which is about 69% opaque.
        background.setColor(0xB0000000);
        background.setCornerRadius(padding / 2f);
        FrameLayout content = new FrameLayout(context);
        content.setBackground(background);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mDialog.setContentView(content);
        // Clears the window's own background so that only the rounded square is drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
