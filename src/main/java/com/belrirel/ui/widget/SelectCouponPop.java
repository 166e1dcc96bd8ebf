/*
 * Shows a popup list of payable coupons, fetched from the server in one of two sort orders that
 * the sort label toggles between. Tapping a coupon checks only that entry, reports its id, remark
 * and fee to the listener, and dismisses. The close label unchecks every entry, reports empty
 * values with fee 0, and dismisses. couponBeanList holds the check flags the adapter draws, and
 * each successful fetch replaces it.
 */
package com.belrirel.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.model.SelectCouponInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.BaseRecyclerViewAdapter;
import com.belrirel.ui.adapter.SelectCouponAdapter;
import com.belrirel.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectCouponPop extends PopupWindow implements View.OnClickListener {

    TextView tvCouponSort;
    RecyclerView rcyCoupon;
    TextView tvClose;
    /**
     * Sort key sent with every fetch; onClick toggles it between "0" and "1".
     */
    private String defaultType = "0";
    /**
     * Entries whose localCheck flags mark the chosen coupon; null until the first successful fetch
     * or setCouponBeanList.
     */
    private List<SelectCouponInfo.ListBean> couponBeanList;
    private SelectCouponAdapter selectCouponAdapter;
    private SelectCouponClickListener selectCouponClickListener;

    private Activity mActivity;

    /**
     * initPopupWindow must run first because it inflates the views initView uses; initView then
     * starts the first fetch, so building the popup sends a request.
     */
    public SelectCouponPop(Activity activity){
        super(activity);
        mActivity = activity;
        initPopupWindow(mActivity);
        initView(mActivity);
    }

    public void setSelectCouponClickListener(SelectCouponClickListener selectCouponClickListener) {
        this.selectCouponClickListener = selectCouponClickListener;
    }

    /**
     * 在 Android N 及以上，将高度限制为锚点下方的剩余屏幕高度
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On N and later the height is set to the screen space below the anchor. For example, a
        // 1920 px display with the anchor's bottom at 400 gives 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Only stores the list. The adapter is not refilled here, and the next successful fetch
     * replaces the field.
     */
    public void setCouponBeanList(List<SelectCouponInfo.ListBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // Nothing has loaded yet, so there is nothing to uncheck.
                if(couponBeanList == null){
                    return;
                }
                for (int i=0;i<couponBeanList.size();i++){
                    couponBeanList.get(i).localCheck = false;
                }
                selectCouponAdapter.notifyDataSetChanged();
                if(selectCouponClickListener != null){
                    // Empty id and remark with fee 0.00 mean no coupon is applied.
                    selectCouponClickListener.select("","",0.00);
                    // Dismisses only when a listener is set; otherwise the popup stays open after
                    // clearing.
                    dismiss();
                }
                break;
            case R.id.tv_coupon_sort:
                // Each tap flips the sort key, changes the label text, and fetches the list again
                // in the new order.
                if (defaultType.equals("0")) {
                    defaultType = "1";
                    tvCouponSort.setText("\u6309\u91d1\u989d");
                } else {
                    defaultType = "0";
                    tvCouponSort.setText("\u6309\u65f6\u95f4");
                }
                getCouponList();
                break;
        }
    }

    private void initPopupWindow(Activity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_coupon, null);
        tvCouponSort = (TextView) view.findViewById(R.id.tv_coupon_sort);
        rcyCoupon = (RecyclerView) view.findViewById(R.id.rcy_coupon);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvCouponSort.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        //设置SelectPicPopupWindow的View
        this.setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable below, this lets a touch outside the popup dismiss
        // it.
        this.setOutsideTouchable(true);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable();
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setClippingEnabled(true);//设置为始终可见
    }

    @Override
    public void dismiss() {
        // Calls Tools.backgroundAlpha with 1f before closing whenever the popup has an activity.
        if(mActivity != null){
            Tools.backgroundAlpha(mActivity,1f);
        }
        super.dismiss();
    }

    private void initView(Activity activity) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcyCoupon.setLayoutManager(linearLayoutManager);
        selectCouponAdapter = new SelectCouponAdapter(activity, rcyCoupon);
        selectCouponAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<SelectCouponInfo.ListBean>() {
            @Override
            public void onItemClick(View view, int position, SelectCouponInfo.ListBean listBean) {
                if(couponBeanList == null){
                    return;
                }
                for (int i=0;i<couponBeanList.size();i++){
                    // Exactly one entry ends up checked: the one at the tapped position.
                    if(i == position) {
                        couponBeanList.get(i).localCheck = true;
                    }else{
                        couponBeanList.get(i).localCheck = false;
                    }
                }
                selectCouponAdapter.notifyDataSetChanged();
                if(selectCouponClickListener != null){
                    selectCouponClickListener.select(listBean.id, listBean.remark,listBean.fee);
                    dismiss();
                }
            }
        });
        rcyCoupon.setAdapter(selectCouponAdapter);
        if (couponBeanList != null) {
            selectCouponAdapter.addAll(couponBeanList);
            selectCouponAdapter.notifyDataSetChanged();
        }
        // The first fetch uses the default sort key "0".
        getCouponList();
    }


    private void getCouponList() {
        RequestManager.instanceUstCar().getPayCoupon(defaultType).enqueue(new RspCallBack<BaseResult<SelectCouponInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<SelectCouponInfo>> call, BaseResult<SelectCouponInfo> result) {
                // The list and couponBeanList are replaced only on success. On failure, the
                // current entries and their checked state stay as they were, and the message shows.
                selectCouponAdapter.clear();
                selectCouponAdapter.addAll(result.data.list);
                couponBeanList = result.data.list;
            }

            @Override
            public void onError(Response<BaseResult<SelectCouponInfo>> response, int errorCode, String errorMsg) {
                Tools.showToast(mActivity, errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(mActivity, errorMsg);
            }
        });
    }


    /**
     * Receives the chosen coupon's id, remark and fee, or empty strings and 0 when the selection
     * is cleared.
     */
    public interface SelectCouponClickListener {
        void select(String couponId,String remark,double fee);
    }

}
