/*
 * Renders each item, a list of FlowListBean steps, as a vertical run of ProcessItem views inside
 * the row's llContain container. flowId and orderId are set once on the adapter and handed to
 * every ProcessItem during binding, so they need to be set before rows bind. Binding runs the base
 * animation and then rebuilds the container's children.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrirel.R;
import com.belrirel.databinding.ItemAdapterProcessBinding;
import com.belrirel.model.result.ProcessInfo;
import com.belrirel.ui.base.BaseViewHolder;

import java.util.List;

public class EmployeeProcessAdapter extends BaseAdapter<List<ProcessInfo.FlowListBean>> {

    /**
     * Adapter-wide values read at bind time; rows bound before the setters are called receive the
     * defaults, 0 and null.
     */
    private int flowId;
    private String orderId;

    public EmployeeProcessAdapter(Context context) {
        super(context);
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_adapter_process, parent, false);
        return new MainViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).run(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    class MainViewHolder extends BaseViewHolder<ItemAdapterProcessBinding> {

        public MainViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void run(final int position) {

            // Holders are recycled, so the old children are removed first; without this, steps
            // from an earlier item would stay in the row.
            getBinding().llContain.removeAllViews();
            // One ProcessItem is added per step; an empty step list leaves the container empty.
            for (int index = 0; index < get(position).size(); index++) {
                ProcessItem processItem = new ProcessItem(mContext);
                // Each ProcessItem gets its index within the list, its step, and the shared flowId
                // and orderId.
                processItem.setData(index, get(position).get(index), flowId, orderId);
                getBinding().llContain.addView(processItem);
            }
        }
    }


}
