/*
 * Lists selectable coupons as the normal rows of a BaseLoadMoreAdapter tied to the given
 * RecyclerView. Each row is inflated from item_select_coupon into a CouponHolder whose views
 * ButterKnife binds by id. Binding sets the checkbox from the item's localCheck, the coupon name
 * from its fee and the date from validTime. A row tap passes the row view, position and item to
 * the base adapter's listener.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrirel.R;
import com.belrirel.model.SelectCouponInfo;
import com.belrirel.ui.widget.BaseLoadMoreAdapter;

public class SelectCouponAdapter extends BaseLoadMoreAdapter<SelectCouponInfo.ListBean> {

    public SelectCouponAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_coupon, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SelectCouponInfo.ListBean info = get(position);
        if (holder instanceof CouponHolder) {
            final CouponHolder ch = (CouponHolder) holder;
            ch.cbCoupon.setChecked(info.localCheck);
            // The fee is followed by a fixed suffix, so a fee of 50 shows "50" and then that
            // suffix. The date is wrapped in fixed text and parentheses.
            ch.tvCouponName.setText(info.fee + "元优惠券");
            ch.tvCouponDate.setText("(有效期" + info.validTime + ")");
            ch.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(ch.itemView, position, info);
                    }
                }
            });
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_coupon)
        CheckBox cbCoupon;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_date)
        TextView tvCouponDate;

        CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
