/*
 * Keeps an item's data binding for a RecyclerView row, using the binding's root as the item view;
 * run(position) is an empty hook that subclasses may override.
 */
package com.belrirel.ui.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BaseViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private VDB binding;

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = (VDB) binding;
    }

    public VDB getBinding() {
        return binding;
    }

    public void run(int position) {
    }
}
