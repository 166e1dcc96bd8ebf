/*
 * A full-width popup with a text field for a rejection reason. Commit passes the trimmed text to
 * the registered RejectListener and then closes; Cancel only closes. The constructor first
 * inflates and configures the window, then wires the two buttons. The listener is read at click
 * time, so setRejectListener can be called any time before the user commits, and with no listener
 * Commit just dismisses. Sizing below the anchor on N and later and the Tools.backgroundAlpha call
 * on dismiss follow the same steps as ProcessImgPop.
 */
package com.belrirel.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.utils.Tools;

public class RejectProcessPop extends PopupWindow {

    private Activity mActivity;
    private TextView tvCancel, tvCommit;
    private EditText edtContent;
    private RejectListener listener;

    /**
     * The window fills the space from the anchor's visible bottom edge to the screen bottom. For
     * example, a 2000px screen with the anchor bottom at 500 gives 1500px.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    public RejectProcessPop(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        // initView must run after initPopupWindow, because it uses the views that initPopupWindow
        // looks up.
        initPopupWindow(mActivity);
        initView(mActivity);
    }

    private void initPopupWindow(Activity mActivity) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_reject_process, null);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCommit = view.findViewById(R.id.tv_commit);
        edtContent = view.findViewById(R.id.edt_reject_info);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setClippingEnabled(true);

    }

    private void initView(Activity mActivity) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces reaches the listener as an empty
                // string rather than being filtered out.
                if (listener != null) {
                    listener.reject(edtContent.getText().toString().trim());
                }
                // Dismiss runs after the callback returns, so the listener sees the popup still
                // showing.
                dismiss();
            }
        });
    }

    public void setRejectListener(RejectListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller. It is invoked once per Commit click, and only if a listener is
     * set.
     */
    public interface RejectListener {
        void reject(String content);
    }

    /**
     * Every close path goes through here, including the Cancel and Commit handlers, so the
     * background alpha call is not skipped.
     */
    @Override
    public void dismiss() {
        if (mActivity != null) {
            Tools.backgroundAlpha(mActivity, 1.0f);
        }
        super.dismiss();
    }
}
