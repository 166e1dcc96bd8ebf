/*
 * Shows one image in a full-width, focusable popup. Glide loads it into a zoomable PhotoView sized
 * to the activity's size less 16 dp each way. The constructor builds the view and loads the first
 * image, and setShowPhoto swaps the URL and reloads. Tapping the image dismisses the popup, and
 * dismiss sets the activity's background alpha back to 1.
 */
package com.belrirel.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrirel.R;
import com.belrirel.utils.Tools;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 说明：单张图片放大弹窗
 */

public class PhotoPagersPop extends PopupWindow{
    private PhotoView photoView;
    private String imgUrl;
    private Activity mActivity;

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and up, the height is set to the space below the anchor's visible bottom edge;
        // for example, a 1920 px display with an anchor ending at 300 px gives 1620 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public PhotoPagersPop(Activity activity, String imgUrl) {
        super(activity);
        mActivity = activity;
        this.imgUrl = imgUrl;
        initPopupWindow(activity);
    }

    public void setShowPhoto(String imgUrl) {
        this.imgUrl = imgUrl;
        loadImg();
    }

    private void loadImg() {
        // The layout params are set before loading, so the override size given to Glide matches
        // the view.
        photoView.getLayoutParams().width = Tools.getWidth(mActivity) - Tools.dip2px(mActivity, 16);
        photoView.getLayoutParams().height = Tools.getHeight(mActivity) - Tools.dip2px(mActivity, 16);
        RequestOptions requestOptions = new RequestOptions().override(photoView.getLayoutParams().width,photoView.getLayoutParams().height);
        Glide.with(mActivity).load(this.imgUrl).apply(requestOptions).into(photoView);
    }

    private void initPopupWindow(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_photo_pagers, null);
        photoView = (PhotoView) view.findViewById(R.id.img_big_photoview);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must run after photoView is found, since loadImg reads and writes its layout params.
        loadImg();
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable with outside touch on, so the popup takes input and a touch outside it can
        // close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setClippingEnabled(true);
    }

    @Override
    public void dismiss() {
        //还原背景透明度
        if (mActivity != null)
            Tools.backgroundAlpha(mActivity, 1f);
        super.dismiss();
    }
}
