/*
 * Lists SettingInfo rows from the data-bound item_setting layout. onCreateViewHolder wraps the
 * binding in a SettingHolder. onBindViewHolder calls its run for the position, then sets a row
 * click that forwards the row view, position and item to the base adapter's listener, if one is
 * set.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;
import com.belrirel.databinding.ItemSettingBinding;
import com.belrirel.model.SettingInfo;
import com.belrirel.ui.base.BaseViewHolder;

public class SettingItemAdapter extends BaseAdapter<SettingInfo> {


    public SettingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_setting, parent, false);
        return new SettingHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
            // The listener reads get(position) when tapped, not at bind time.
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

    class SettingHolder extends BaseViewHolder<ItemSettingBinding> {

        public SettingHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void run(int position) {
            SettingInfo info = get(position);
            // A row shows either the right-hand description or the right-hand image, never both: a
            // null or empty nameDesc shows the image, and any other value shows the text. Each
            // branch sets both views because holders are reused, so a row that once showed text
            // still switches back to the image.
            if (TextUtils.isEmpty(info.nameDesc)) {
                getBinding().tvRightDesc.setVisibility(View.GONE);
                getBinding().imgRight.setVisibility(View.VISIBLE);
            } else {
                getBinding().tvRightDesc.setVisibility(View.VISIBLE);
                getBinding().imgRight.setVisibility(View.GONE);
                getBinding().tvRightDesc.setText(info.nameDesc);
            }
            getBinding().tvName.setText(info.name);
        }
    }


}
