/*
 * Lists MainItemInfo rows, each showing a title and a description, using the data-bound item_main
 * layout. onCreateViewHolder wraps the inflated binding in a MainViewHolder, whose run fills the
 * two texts. onBindViewHolder calls run and then sets a row click that hands the row view,
 * position and item to the base adapter's listener, if one is set.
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

import com.belrirel.R;
import com.belrirel.databinding.ItemMainBinding;
import com.belrirel.model.result.MainItemInfo;
import com.belrirel.ui.base.BaseViewHolder;

public class MainitemAdapter extends BaseAdapter<MainItemInfo> {

    public MainitemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_main, parent, false);

        return new MainViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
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

    class MainViewHolder extends BaseViewHolder<ItemMainBinding> {

        public MainViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void run(int position) {
            getBinding().tvName.setText(get(position).title);
            getBinding().tvDesc.setText(get(position).desc);

            // Only the first row's description is drawn in the orange color; every other row uses
            // the hint color. Both branches set a color because holders are reused: a holder that
            // last showed row 0 would otherwise keep orange when rebound to, say, row 3.
            if(position==0)
                getBinding().tvDesc.setTextColor(ContextCompat.getColor(mContext,R.color.main_orange));
            else
                getBinding().tvDesc.setTextColor(ContextCompat.getColor(mContext,R.color.text_hint_2));
        }
    }
}
