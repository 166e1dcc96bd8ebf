/*
 * Shows EmployeeOrderCar orders in the same item_dealer_car row layout that DealerCarAdapter uses.
 * The binding flow matches it: the base animation runs, then MainViewHolder.run fills the images,
 * prices and dealership name for the bound position, and a row click is passed to
 * mOnItemClickListener. The status badge only changes appearance; no tap handler is set on it
 * here.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belrirel.R;
import com.belrirel.databinding.ItemDealerCarBinding;
import com.belrirel.model.result.EmployeeOrderCar;
import com.belrirel.ui.base.BaseViewHolder;

public class EmployeeCarAdapter extends BaseAdapter<EmployeeOrderCar> {

    public EmployeeCarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the dealer car layout, so the holder is typed with ItemDealerCarBinding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_dealer_car, parent, false);
        return new MainViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Plays the base entrance animation before the row content is set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
            // Replaced on each bind, so a recycled view reports the position and item of its
            // latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, get(position));
                    }
                }
            });
        }
    }

    class MainViewHolder extends BaseViewHolder<ItemDealerCarBinding> {

        public MainViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void run(final int position) {
            final EmployeeOrderCar info = get(position);
            Glide.with(mContext).load(info.carFirstImg).into(getBinding().imgCar);
            getBinding().tvCarName.setText(info.carTitle);
            getBinding().tvPrice.setText(mContext.getString(R.string.format_sell_price_, info.carRetailprice));
            getBinding().tvDownPayment.setText(mContext.getString(R.string.format_first_pay, info.sellFirst));
            // In this layout the dealership line shows the order's companyName.
            getBinding().tvCarDealerShip.setText(info.companyName);//经销商名称
            getBinding().tvMonthPayment.setText(mContext.getString(R.string.format_sell_month, info.sellMonth));
            getBinding().tvLastPayment.setText(mContext.getString(R.string.format_last_fee, info.lastFee));
            getBinding().tvLastStage.setText(mContext.getString(R.string.format_last_fee_stage, info.sellLatermonth, info.endPeriod));

            //订单:(0:进行中,1:驳回,2:售出)
            if (info.status.equals("2")) {
                //目前状态是已售出
                getBinding().tvStatus.setText(R.string.already_sale);
                // Each status branch sets only the text, background and text colour of the badge.
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_gray_stroke);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_line));
            } else if (info.status.equals("1")) {
                //驳回
                getBinding().tvStatus.setText(R.string.reject);
                // A rejected order gets an orange outline with main_orange text.
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_orange_stoke);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.main_orange));
            } else if (info.status.equals("0")) {
                //进行中
                getBinding().tvStatus.setText(R.string.sale_ing);
                // An in-progress order gets a blue outline with blue text.
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_blue_stroke);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            }
        }
    }


}
