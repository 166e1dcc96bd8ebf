/*
 * Shows a dealer's DealerManagerCar items in item_dealer_car rows. onCreateViewHolder inflates a
 * data binding and wraps it in MainViewHolder. On each bind, the base class animation runs first,
 * then the holder's run(position) fills the row from get(position), and a row click forwards the
 * view, position and item to mOnItemClickListener. The item's status string picks the badge's
 * text, style and tap action: "1" routes taps to editListener, "0" routes them to dropListener,
 * and "2" and "3" clear the tap handler.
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
import com.belrirel.model.result.DealerManagerCar;
import com.belrirel.ui.base.BaseViewHolder;

public class DealerCarAdapter extends BaseAdapter<DealerManagerCar> {

    /**
     * Optional callbacks set through their setters; while one is null, a tap on the matching badge
     * does nothing.
     */
    private EditListener editListener;
    private DropListener dropListener;

    public DealerCarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_dealer_car, parent, false);
        return new MainViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Calling super first plays the entrance animation from the base adapter before the
        // content is filled in.
        super.onBindViewHolder(holder, position);
        // Holders created by this adapter are MainViewHolder, a BaseViewHolder, so this branch
        // always runs for them.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
            // A fresh listener is set on every bind, replacing the one a recycled view carried,
            // and it captures the position from this bind.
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
            // The item is looked up from the adapter's list by the bound position; the badge
            // listeners below capture this same object.
            final DealerManagerCar info = get(position);
            Glide.with(mContext).load(info.carFirstImg).into(getBinding().imgCar);
            getBinding().tvCarName.setText(info.carTitle);
            // Each price line fills a formatted string resource with the item's value.
            getBinding().tvPrice.setText(mContext.getString(R.string.format_sell_price_, info.carRetailprice));
            getBinding().tvDownPayment.setText(mContext.getString(R.string.format_first_pay, info.sellFirst));
            getBinding().tvCarDealerShip.setText(info.carDealers);
            getBinding().tvMonthPayment.setText(mContext.getString(R.string.format_sell_month, info.sellMonth));
            getBinding().tvLastPayment.setText(mContext.getString(R.string.format_last_fee, info.lastFee));
            // This format takes two arguments, the later-months value and the end period.
            getBinding().tvLastStage.setText(mContext.getString(R.string.format_last_fee_stage, info.sellLatermonth, info.endPeriod));
            // Sold and under review: outlined badges whose click listener is cleared, so a recycled
            // view keeps none from an earlier status.
            if (info.status.equals("3")) {
                //已售出
                getBinding().tvStatus.setText(R.string.already_sale);
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_gray_stroke);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_line));
                getBinding().tvStatus.setOnClickListener(null);
            } else if (info.status.equals("2")) {
                //审核中
                getBinding().tvStatus.setText(R.string.process_ing);
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_blue_stroke);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                getBinding().tvStatus.setOnClickListener(null);
            } else if (info.status.equals("1")) {
                //去编辑
                getBinding().tvStatus.setText(R.string.already_removed_car);
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_orange);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Status "1" uses the filled orange badge and hands the item to editListener when
                // tapped.
                getBinding().tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editListener != null)
                            editListener.goEdit(info);
                    }
                });
            } else if (info.status.equals("0")) {
                // Status "0" shares the orange badge style, but a tap sends the item to
                // dropListener instead.
                getBinding().tvStatus.setText(R.string.removed_car);
                getBinding().tvStatus.setBackgroundResource(R.drawable.bg_3cor_orange);
                getBinding().tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                getBinding().tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dropListener != null)
                            dropListener.drop(info);
                    }
                });
            }
        }
    }


    /**
     * Receives the car whose badge was tapped while its status is "1".
     */
    public interface EditListener {
        void goEdit(DealerManagerCar info);
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /**
     * Receives the car whose badge was tapped while its status is "0".
     */
    public interface DropListener {
        void drop(DealerManagerCar info);
    }


}
