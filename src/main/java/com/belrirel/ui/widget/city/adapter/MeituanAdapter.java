/*
 * RecyclerView adapter for NewSelectCityActivity's province list. Each row inflates the given
 * layout and shows the name; the first row of each initial also shows that initial as a header. A
 * tap on the name calls selectCity on the context, so the adapter must be built with that activity
 * as its context.
 */
package com.belrirel.ui.widget.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrirel.R;
import com.belrirel.ui.widget.NewSelectCityActivity;
import com.belrirel.ui.widget.city.model.MeiTuanBean;

import java.util.List;

/**
 * The provinces of NewSelectCityActivity, one row each; the first row of an initial shows that
 * initial above it, so the list must come ordered by initial. A tap opens the province's cities.
 */
public class MeituanAdapter extends RecyclerView.Adapter<MeituanAdapter.ViewHolder> {
    private Context mContext;
    private int mLayoutId;
    private List<MeiTuanBean> mDatas;

    public MeituanAdapter(Context context, int layoutId, List<MeiTuanBean> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Only swaps the list; the caller must notify the adapter of the change for the rows to
     * redraw.
     */
    public void setDatas(List<MeiTuanBean> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MeiTuanBean bean = mDatas.get(position);
        // Headers come from comparing each row with the previous one: spells A, A, B give headers
        // on rows 0 and 2 only. TextUtils.equals treats two null spells as equal.
        boolean isFirstOfInitial = position == 0 || !TextUtils.equals(bean.getSpell(), mDatas.get(position - 1).getSpell());
        holder.tvIndex.setVisibility(isFirstOfInitial ? View.VISIBLE : View.GONE);
        holder.tvIndex.setText(bean.getSpell());
        holder.tvCity.setText(bean.getCity());
        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewSelectCityActivity) mContext).selectCity(bean.getCity());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvCity;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvCity = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
