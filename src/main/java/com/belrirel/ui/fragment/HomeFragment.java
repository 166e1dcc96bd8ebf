/*
 * Home screen whose menu depends on the login role. initView sets up the toolbar and the list,
 * then calls loadData. Dealers get their profile and four fixed menu entries. Logged-in
 * non-dealers first get four count entries shown as zero; onResume, which runs after initView,
 * then loads their profile and fetches the real counts. loadData adds no entries for a user who is
 * not logged in. Each entry's click is handled by position, so the list order and the switch cases
 * must stay in step.
 */
package com.belrirel.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.FragmentHomeBinding;
import com.belrirel.model.UserInfo;
import com.belrirel.model.result.EmployeeCount;
import com.belrirel.model.result.MainItemInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.DealerCarManagerActivity;
import com.belrirel.ui.activity.EmployeeCarActivity;
import com.belrirel.ui.activity.PlanCalculatorActivity;
import com.belrirel.ui.activity.Query4sActivity;
import com.belrirel.ui.activity.UploadCarActivity;
import com.belrirel.ui.adapter.BaseAdapter;
import com.belrirel.ui.adapter.MainitemAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private MainitemAdapter mainitemAdapter;

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.app_name);
        getBinding().toolbar.imgBack.setVisibility(View.GONE);
        getBinding().rcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainitemAdapter = new MainitemAdapter(getActivity());
        getBinding().rcyContent.setAdapter(mainitemAdapter);
        getBinding().rcyContent.setPullRefreshEnabled(false);
        loadData();
    }

    /**
     * Dealer and non-dealer paths both end in mainitemAdapter.reset.
     */
    public void loadData() {
        if (DataManager.instance().isLogin()) {
            if (DataManager.instance().isDealerRole()) {
                initDealer();
            } else {
                // Zeros fill the list so its entries appear before the count request in onResume
                // answers.
                updateMainItem(0, 0, 0);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the counts again and sets the click listener again, so returning
        // from a detail screen refreshes them.
        if (DataManager.instance().isLogin() && !DataManager.instance().isDealerRole()) {
            initEmployee();
        }
    }

    /**
     * A zero count shows the "none" text and any other value gets a unit suffix; for example, (3,
     * 0, 12) gives "3辆", "无" and "12单", followed by the guide entry with an empty value.
     */
    private void updateMainItem(int agencyCount /*代办车辆*/, int rejectCount/*驳回订单*/, int completeCount/*已完成*/) {
        // The anonymous subclass's initializer adds the entries in a fixed order that matches
        // positions 0 to 3 in initEmployee's click switch.
        List<MainItemInfo> list = new ArrayList<MainItemInfo>() {
            {
                if (agencyCount == 0) {
                    add(new MainItemInfo("代办车辆", "无"));
                } else {
                    add(new MainItemInfo("代办车辆", agencyCount + "辆"));
                }

                if (rejectCount == 0) {
                    add(new MainItemInfo("驳回订单", "无"));
                } else {
                    add(new MainItemInfo("驳回订单", rejectCount + "单"));
                }

                if (completeCount == 0) {
                    add(new MainItemInfo("已完成订单", "无"));
                } else {
                    add(new MainItemInfo("已完成订单", completeCount + "单"));
                }
                add(new MainItemInfo("业务指南", ""));
            }
        };
        mainitemAdapter.reset(list);
    }

    private void initEmployee() {
        UserInfo info = DataManager.instance().getUserInfo();
        // Profile fields are set only when user info exists; the count request is sent either way.
        if (info != null) {
            getBinding().tvAvarName.setText(info.getRealName());
            getBinding().tvNameDesc.setText(info.getRoleName());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_icon);
            Glide.with(this).load(info.getHeadImg()).apply(options).into(getBinding().imgAvar);
        }
        RequestManager.instance(getActivity()).getEmployeeCount().enqueue(new RspCallBack<BaseResult<EmployeeCount>>() {
            @Override
            public void onSuccess(Call<BaseResult<EmployeeCount>> call, BaseResult<EmployeeCount> response) {
                updateMainItem(response.data.agencyCount, response.data.rejectCount, response.data.completeCount);
            }

            @Override
            public void onError(Response<BaseResult<EmployeeCount>> response, int errorCode, String msg) {
                // Errors and failures both fall back to showing every count as zero.
                updateMainItem(0, 0, 0);
            }

            @Override
            public void onFailure(String json) {
                updateMainItem(0, 0, 0);
            }
        });
        mainitemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MainItemInfo>() {
            @Override
            public void onItemClick(View v, int position, MainItemInfo info) {
                // Positions 0 to 2 open the employee car screen with the same index; position 3,
                // the guide entry, only shows a toast.
                switch (position) {
                    case 0:
                        EmployeeCarActivity.go((BaseActivity) getActivity(), 0);
                        break;
                    case 1:
                        EmployeeCarActivity.go((BaseActivity) getActivity(), 1);
                        break;
                    case 2:
                        EmployeeCarActivity.go((BaseActivity) getActivity(), 2);
                        break;
                    case 3:
                        Tools.showToast(getActivity(), "此功能暂未开放");
                        break;
                }
            }
        });
    }

    private void initDealer() {
        UserInfo info = DataManager.instance().getUserInfo();
        if (info != null) {
            getBinding().tvAvarName.setText(info.getRealName());
            // A null or empty role name falls back to a fixed dealer label.
            if (TextUtils.isEmpty(info.getRoleName())) {
                getBinding().tvNameDesc.setText("迪卡车商");
            } else {
                getBinding().tvNameDesc.setText(info.getRoleName());
            }
            getBinding().tvBottomTip.setText(info.getDealerShip());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_icon);
            Glide.with(this).load(info.getHeadImg()).apply(options).into(getBinding().imgAvar);
        }
        // Unlike the employee list, the dealer entries carry no values, and their order matches
        // the click cases below.
        List<MainItemInfo> list = new ArrayList<MainItemInfo>() {
            {
                add(new MainItemInfo("车商车库管理", ""));
                add(new MainItemInfo("方案计算器", ""));
                add(new MainItemInfo("4S查询", ""));
                add(new MainItemInfo("哔car传车", ""));
            }
        };
        mainitemAdapter.reset(list);
        mainitemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MainItemInfo>() {
            @Override
            public void onItemClick(View v, int position, MainItemInfo info) {
                // Each entry opens its screen through goActivity, which uses request code 0 and
                // the slide transition.
                switch (position) {
                    case 0:
                        goActivity(new Intent(getActivity(), DealerCarManagerActivity.class));
                        break;
                    case 1:
                        goActivity(new Intent(getActivity(), PlanCalculatorActivity.class));
                        break;
                    case 2:
                        goActivity(new Intent(getActivity(), Query4sActivity.class));
                        break;
                    case 3:
                        goActivity(new Intent(getActivity(), UploadCarActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_home;
    }
}
