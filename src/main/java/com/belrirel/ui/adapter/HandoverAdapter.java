/*
 * Shows a list of handover candidates, one row per NextuserMetaDataBean, using the data-bound
 * item_select_handover layout. onCreateViewHolder wraps the inflated binding in a MainViewHolder.
 * onBindViewHolder has that holder fill the row for its position, then sets a row click that
 * passes the row view, position and item to the base adapter's listener. Each row's checkbox only
 * mirrors the item's localChecked flag.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrirel.R;
import com.belrirel.databinding.ItemSelectHandoverBinding;
import com.belrirel.model.result.HandoverInfo;
import com.belrirel.ui.base.BaseViewHolder;

public class HandoverAdapter extends BaseAdapter<HandoverInfo.NextuserModelsBean.NextuserMetaDataBean> {

    public HandoverAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_select_handover, parent, false);

        return new MainViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
            // A new listener is set on every bind, so a recycled row reports the position it was
            // last bound to rather than its first one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, get(position));
                    }
                }
            });
        }
    }

    class MainViewHolder extends BaseViewHolder<ItemSelectHandoverBinding> {

        public MainViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void run(int position) {
            // The placeholder shows while the avatar from headImg loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_icon);
            Glide.with(mContext).load(get(position).headImg).apply(options).into(getBinding().imgAvar);
            getBinding().cbHandover.setChecked(get(position).localChecked);
            getBinding().tvName.setText(get(position).realName);
            getBinding().tvRole.setText(get(position).roleName);
            // The checkbox takes no taps of its own. Its state changes only when localChecked
            // changes and the row is bound again.
            getBinding().cbHandover.setClickable(false);
        }
    }
}
