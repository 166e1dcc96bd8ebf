/*
 * Draws one node of an order's process flow, filled by setData from a ProcessInfo.FlowListBean: a
 * step label, a role icon, the role name, the step name and its time. init inflates item_process
 * into this layout once and caches the child views, and setData may then be called again to
 * rebind. Tapping the node asks the server, through RequestManager.getProcessAuth, what authority
 * the user has on that step. The result either shows the server's message or opens
 * ProcessDetailActivity with the step's identifiers added to the returned ProcessAuth.
 */
package com.belrirel.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrirel.R;
import com.belrirel.model.enums.ProcessAuthority;
import com.belrirel.model.result.ProcessAuth;
import com.belrirel.model.result.ProcessInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.ProcessDetailActivity;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.utils.Tools;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 流程节点的布局
 */

public class ProcessItem extends RelativeLayout {

    private View contentView;

    private Context context;

    private TextView tvProcessStep;
    private ImageView imgPart;
    private TextView tvPartName;
    private TextView tvPartAction;
    private TextView tvPartTime;

    private int flowId;


    public ProcessItem(Context context) {
        super(context);
        init(context);
    }

    public ProcessItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as a child of this RelativeLayout.
        // contentView is therefore this view itself, and the lookups below find its children.
        contentView = mInflater.inflate(R.layout.item_process, this);
        tvProcessStep = (TextView) contentView.findViewById(R.id.tv_process_step);
        imgPart = (ImageView) contentView.findViewById(R.id.img_part);
        tvPartName = (TextView) contentView.findViewById(R.id.tv_part_name);
        tvPartAction = (TextView) contentView.findViewById(R.id.tv_part_action);
        tvPartTime = (TextView) contentView.findViewById(R.id.tv_part_time);

    }

    /**
     * position decides only whether the step label shows. flowId and orderId are not part of info
     * and are sent with the authority request on tap. info.roleName must be non-null when
     * msgAction is 0 to 3, because it is searched with contains.
     */
    public void setData(int position, final ProcessInfo.FlowListBean info, int flowId, final String orderId) {
        this.flowId = flowId;

        // INVISIBLE rather than GONE keeps the label's space, so later rows keep the same layout
        // as the first.
        if (position == 0) {
            tvProcessStep.setVisibility(VISIBLE);
            tvProcessStep.setText(context.getString(R.string.format_part, info.stepId));
        } else
            tvProcessStep.setVisibility(INVISIBLE);

        tvPartName.setText(info.roleName);

        tvPartAction.setText(info.stepName);

        tvPartTime.setText(info.operateTime);

        // Step 0 replaces the role name with one of two fixed status texts: the first when
        // msgAction is 0, the second for any other msgAction.
        if (info.stepId == 0) {
            if (info.msgAction == 0) {
                tvPartName.setText("已完成");
            } else {
                tvPartName.setText("未完成");
            }
        }

        // Each msgAction from 0 to 3 picks a text color for the step name and an icon set whose
        // drawable suffix matches the value, _0 to _3. Within a set, the icon comes from the first
        // listed role-name substring found, tested in order, with the ic_kefu icon as fallback.
        // For example, msgAction 2 with a role name matching none of the substrings gives
        // ic_kefu_2. Only set 0 has an ic_geren entry, and only sets 0 and 3 have an ic_wancheng
        // entry. Any other msgAction leaves the color and icon as they were.
        if (info.msgAction == 0) {
            tvPartAction.setTextColor(ContextCompat.getColor(context, R.color.green_txt));
            if (info.roleName.contains("财务")) {
                Glide.with(context).load(R.drawable.ic_caiwu_0).into(imgPart);
            } else if (info.roleName.contains("风控")) {
                Glide.with(context).load(R.drawable.ic_fengkong_0).into(imgPart);
            } else if (info.roleName.contains("车商")) {
                Glide.with(context).load(R.drawable.ic_geren_0).into(imgPart);
            } else if (info.roleName.contains("客服")) {
                Glide.with(context).load(R.drawable.ic_kefu_0).into(imgPart);
            } else if (info.roleName.contains("商务")) {
                Glide.with(context).load(R.drawable.ic_shangwu_0).into(imgPart);
            } else if (info.roleName.contains("完成")) {
                Glide.with(context).load(R.drawable.ic_wancheng_0).into(imgPart);
            } else {
                Glide.with(context).load(R.drawable.ic_kefu_0).into(imgPart);
            }
        } else if (info.msgAction == 1) {
            tvPartAction.setTextColor(ContextCompat.getColor(context, R.color.red_txt));
            if (info.roleName.contains("财务")) {
                Glide.with(context).load(R.drawable.ic_caiwu_1).into(imgPart);
            } else if (info.roleName.contains("风控")) {
                Glide.with(context).load(R.drawable.ic_fengkong_1).into(imgPart);
            } else if (info.roleName.contains("客服")) {
                Glide.with(context).load(R.drawable.ic_kefu_1).into(imgPart);
            } else if (info.roleName.contains("商务")) {
                Glide.with(context).load(R.drawable.ic_shangwu_1).into(imgPart);
            } else
                Glide.with(context).load(R.drawable.ic_kefu_1).into(imgPart);
        }
        // This is a separate if, not an else-if, but msgAction 2 excludes 0 and 1, so the branches
        // never overlap.
        if (info.msgAction == 2) {
            tvPartAction.setTextColor(ContextCompat.getColor(context, R.color.yellow_txt));
            if (info.roleName.contains("财务")) {
                Glide.with(context).load(R.drawable.ic_caiwu_2).into(imgPart);
            } else if (info.roleName.contains("风控")) {
                Glide.with(context).load(R.drawable.ic_fengkong_2).into(imgPart);
            } else if (info.roleName.contains("客服")) {
                Glide.with(context).load(R.drawable.ic_kefu_2).into(imgPart);
            } else if (info.roleName.contains("商务")) {
                Glide.with(context).load(R.drawable.ic_shangwu_2).into(imgPart);
            } else {
                Glide.with(context).load(R.drawable.ic_kefu_2).into(imgPart);
            }
        }
        if (info.msgAction == 3) {
            tvPartAction.setTextColor(ContextCompat.getColor(context, R.color.gray_process));
            if (info.roleName.contains("财务")) {
                Glide.with(context).load(R.drawable.ic_caiwu_3).into(imgPart);
            } else if (info.roleName.contains("风控")) {
                Glide.with(context).load(R.drawable.ic_fengkong_3).into(imgPart);
            } else if (info.roleName.contains("客服")) {
                Glide.with(context).load(R.drawable.ic_kefu_3).into(imgPart);
            } else if (info.roleName.contains("商务")) {
                Glide.with(context).load(R.drawable.ic_shangwu_3).into(imgPart);
            } else if (info.roleName.contains("完成")) {
                Glide.with(context).load(R.drawable.ic_wancheng_3).into(imgPart);
            } else {
                Glide.with(context).load(R.drawable.ic_kefu_3).into(imgPart);
            }
        }

        // A new listener replaces the previous one on each setData, so a rebound node requests
        // authority for its current step.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are sent as strings. flowId 12, stepId 3, msgAction 1 and
                // orderId "A7" go as "12", "3", "1" and "A7", and a null orderId becomes "null".
                RequestManager.instance().getProcessAuth(String.valueOf(flowId),
                        String.valueOf(info.stepId), String.valueOf(info.msgAction),
                        String.valueOf(orderId)).enqueue(new RspCallBack<BaseResult<ProcessAuth>>() {
                    @Override
                    public void onSuccess(Call<BaseResult<ProcessAuth>> call, BaseResult<ProcessAuth> result) {

                        // An empty authority, or the nothing authority, shows the server's message
                        // and opens nothing. An authority matching none of the four values leads
                        // to no action at all.
                        if (TextUtils.isEmpty(result.data.authority) || result.data.authority.equals(ProcessAuthority.nothing.getAuthority())) {
                            Tools.showToast(result.msg);
                        } else if (result.data.authority.equals(ProcessAuthority.edit.getAuthority())) {
                            // The edit, operate and view branches do the same work. Each copies
                            // the step's parallel, flowId, orderId, stepId and orderNo into the
                            // returned ProcessAuth as strings and opens the detail screen with it.
                            // The view's context must be a BaseActivity, or the cast throws
                            // ClassCastException.
                            result.data.parallel = String.valueOf(info.parallel);
                            result.data.flowId = String.valueOf(flowId);
                            result.data.orderId = String.valueOf(orderId);
                            result.data.stepId = String.valueOf(info.stepId);
                            result.data.orderNo = String.valueOf(info.orderNo);
                            ProcessDetailActivity.go((BaseActivity) context, result.data);
                        } else if (result.data.authority.equals(ProcessAuthority.operate.getAuthority())) {
                            result.data.parallel = String.valueOf(info.parallel);
                            result.data.flowId = String.valueOf(flowId);
                            result.data.orderId = String.valueOf(orderId);
                            result.data.stepId = String.valueOf(info.stepId);
                            result.data.orderNo = String.valueOf(info.orderNo);
                            ProcessDetailActivity.go((BaseActivity) context, result.data);
                        } else if (result.data.authority.equals(ProcessAuthority.view.getAuthority())) {
                            result.data.parallel = String.valueOf(info.parallel);
                            result.data.flowId = String.valueOf(flowId);
                            result.data.orderId = String.valueOf(orderId);
                            result.data.stepId = String.valueOf(info.stepId);
                            result.data.orderNo = String.valueOf(info.orderNo);
                            ProcessDetailActivity.go((BaseActivity) context, result.data);
                        }

                    }

                    // Errors and network failures show their message.
                    @Override
                    public void onError(Response<BaseResult<ProcessAuth>> response, int code, String msg) {
                        Tools.showToast(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Tools.showToast(msg);
                    }
                });

            }
        });

    }
}
