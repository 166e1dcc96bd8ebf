/*
 * A full-width popup that shows a single image loaded from a URL, with a close area that dismisses
 * it. The constructor inflates the layout, sets up the window and starts the Glide load right
 * away, so the image request begins before the popup is ever shown. On Android N and later,
 * showAsDropDown resizes the window to fill the screen below the anchor. The dismiss override
 * calls Tools.backgroundAlpha with 1.0f before closing, so any route that ends in dismiss() does
 * this.
 */
package com.belrirel.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrirel.R;
import com.belrirel.utils.Tools;

public class ProcessImgPop  extends PopupWindow {
    private ImageView closeImg;
    private ImageView processImg;
    private Activity mActivity;
    private String imgUrl;

    /**
     * The height is the screen height in pixels minus the bottom of the anchor's visible rect. For
     * example, a 1920px screen with the anchor ending at 300 gives a 1620px window. Below N, the
     * WRAP_CONTENT height set in initPopupWindow stays in effect.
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


    public ProcessImgPop(Activity mActivity, String imgUrl) {
        super(mActivity);
        this.mActivity = mActivity;
        this.imgUrl = imgUrl;
        initPopupWindow(mActivity);
    }

    private void initPopupWindow(Activity mActivity) {
        // The layout is inflated with a null parent, so its root layout params are not applied
        // here, and the window's width and height are set explicitly below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_process_img, null);
        closeImg = view.findViewById(R.id.img_close);
        processImg = view.findViewById(R.id.img_process);
        view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setClippingEnabled(true);


        // Glide decodes the image at the size the ImageView's layout params declare and shows the
        // placeholder until the load finishes.
        RequestOptions mRequestOption = new RequestOptions()
                .override(processImg.getLayoutParams().width, processImg.getLayoutParams().height)
                .placeholder(R.drawable.ic_pop_process);
        Glide.with(mActivity).load(imgUrl).apply(mRequestOption)
                .into(processImg);
    }

    @Override
    public void dismiss() {
        if (mActivity != null) {
            Tools.backgroundAlpha(mActivity, 1.0f);

        }
        super.dismiss();
    }
}
