/*
 * Lets the user pick the handler of an order's next step and commits the current step with that
 * choice. go packs the candidates, the step's authority, the approval message and a car image URL
 * into the intent. initView flattens the candidates of all next steps into one single-choice list.
 * commit sends the step with the chosen user ids. On success the server's message is shown and
 * RESULT_OK is set before closing; on error only a toast appears and the screen stays.
 */
package com.belrirel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.belrirel.R;
import com.belrirel.databinding.ActivitySelectHandoverBinding;
import com.belrirel.model.result.HandoverInfo;
import com.belrirel.model.result.ProcessAuth;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.BaseAdapter;
import com.belrirel.ui.adapter.HandoverAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择下一步处理人: lists the next step's candidates; confirming commits the step with the chosen
 * handler and returns RESULT_OK, which closes ProcessDetailActivity too.
 */
public class SelectHandoverActivity extends BaseActivity<ActivitySelectHandoverBinding> {

    private static final String KEY_HANDOVER = "key_handover";
    private static final String KEY_PROCESS = "key_process";
    private static final String KEY_MSG = "key_msg";
    private static final String KEY_CAR_IMG_URL = "key_car_img_url";

    private HandoverAdapter mAdapter;

    /**
     * Started with ProcessDetailActivity.REQUEST_CODE_PROCESS, so the caller recognises the result
     * by that code. handoverInfo travels as a Serializable and processAuth as a Parcelable,
     * matching how they are read back.
     */
    public static void go(BaseActivity activity, HandoverInfo handoverInfo, ProcessAuth processAuth, String msg, String carImgurl) {
        Intent intent = new Intent(activity, SelectHandoverActivity.class);
        intent.putExtra(KEY_HANDOVER, handoverInfo);
        intent.putExtra(KEY_PROCESS, processAuth);
        intent.putExtra(KEY_MSG, msg);
        intent.putExtra(KEY_CAR_IMG_URL, carImgurl);
        activity.enterActivity(intent, ProcessDetailActivity.REQUEST_CODE_PROCESS);
    }

    @Override
    public void bindingView() {

    }

    @Override
    public int setBindingContent() {
        return R.layout.activity_select_handover;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.select_handover);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });

        // The candidates of every next step in one list.
        List<HandoverInfo.NextuserModelsBean.NextuserMetaDataBean> users = new ArrayList<>();
        HandoverInfo handoverInfo = (HandoverInfo) getIntent().getSerializableExtra(KEY_HANDOVER);
        // A missing HandoverInfo, a null candidate list or a step without candidates adds nobody.
        // That leaves an empty list, which commit rejects.
        if (handoverInfo != null && handoverInfo.nextuserModels != null) {
            for (HandoverInfo.NextuserModelsBean model : handoverInfo.nextuserModels) {
                if (model.nextuserMetaData != null) {
                    users.addAll(model.nextuserMetaData);
                }
            }
        }

        mAdapter = new HandoverAdapter(this);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HandoverInfo.NextuserModelsBean.NextuserMetaDataBean>() {
            @Override
            public void onItemClick(View view, int position, HandoverInfo.NextuserModelsBean.NextuserMetaDataBean data) {
                // A tap checks this one and unchecks the others.
                for (HandoverInfo.NextuserModelsBean.NextuserMetaDataBean user : mAdapter.getData()) {
                    // Compared by identity, so two candidates with equal fields are still told
                    // apart.
                    user.localChecked = user == data;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        getBinding().rcyHandover.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rcyHandover.setAdapter(mAdapter);
        mAdapter.reset(users);

        getBinding().btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        List<String> userIds = new ArrayList<>();
        // The click handler leaves at most one user checked, but every checked one would be
        // collected.
        for (HandoverInfo.NextuserModelsBean.NextuserMetaDataBean user : mAdapter.getData()) {
            if (user.localChecked) {
                userIds.add(user.userId);
            }
        }
        // With nobody chosen, a toast asks for a choice and no request is sent.
        if (userIds.isEmpty()) {
            Tools.showToast(getApplicationContext(), getString(R.string.handover_none));
            return;
        }

        ProcessAuth processAuth = getIntent().getParcelableExtra(KEY_PROCESS);
        // flowId, orderId, stepId and the parallel flag come from the step's authority. The
        // message and the image URL come from the extras. The chosen ids are joined with commas,
        // so a single pick of user 12 sends "12".
        RequestManager.instance(this).commitProcess(processAuth.flowId, processAuth.orderId, processAuth.stepId,
                getIntent().getStringExtra(KEY_MSG), getIntent().getStringExtra(KEY_CAR_IMG_URL), processAuth.parallel,
                TextUtils.join(",", userIds)).enqueue(new RspCallBack<BaseResult<Object>>() {
            @Override
            public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                Tools.showToast(getApplicationContext(), result.msg);
                // Set before popActivity so that the result is delivered when this screen closes.
                setResult(Activity.RESULT_OK);
                popActivity();
            }

            @Override
            public void onError(Response<BaseResult<Object>> response, int code, String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }
        });
    }
}
