/*
 * Shows the settings screen: a three-row list (identity with the user's role name, app QR code,
 * version) and a logout button. initView sets up the recycler and adapter, then calls loadData,
 * which attaches the row and button listeners and fills the rows through initData. Only the
 * QR-code row reacts to a tap. Logout goes to the server first, and local login state is cleared
 * only on a successful reply.
 */
package com.belrirel.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.FragmentSettingBinding;
import com.belrirel.model.SettingInfo;
import com.belrirel.model.UserInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.QRCodeActivity;
import com.belrirel.ui.adapter.BaseAdapter;
import com.belrirel.ui.adapter.SettingItemAdapter;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SettingFragment extends BaseFragment<FragmentSettingBinding> {


    /**
     * Created in initView before loadData runs, because loadData and initData use it.
     */
    private SettingItemAdapter adapter;

    @Override
    public int setContent() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        getBinding().toolbar.tvToolbarTitle.setText(R.string.setting);
        getBinding().toolbar.imgBack.setVisibility(View.GONE);
        getBinding().rcySetting.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new SettingItemAdapter(getActivity());
        getBinding().rcySetting.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the rows are filled only when loadData is called.
        getBinding().rcySetting.setPullRefreshEnabled(false);
        loadData();
    }

    /**
     * Public so it can be called again; each call reattaches both listeners and builds a new list
     * of rows.
     */
    public  void loadData(){
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SettingInfo>() {
            @Override
            public void onItemClick(View view, int pos, SettingInfo item) {
                // pos follows the order initData adds the rows (0 identity, 1 QR code, 2 version);
                // only position 1 starts an activity.
                switch (pos){
                    case 1:
                        Intent intent=new Intent(getActivity(), QRCodeActivity.class);
                        goActivity(intent);
                        break;
                }
            }
        });
        getBinding().btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData(){
        List<SettingInfo> settingInfos=new ArrayList<>();
        SettingInfo settingInfo=new SettingInfo();
        settingInfo.name="我的身份";
        // The identity row shows the role name, or an empty description when DataManager has no
        // user.
        UserInfo info=DataManager.instance().getUserInfo();
        if(info!=null){
            settingInfo.nameDesc=info.getRoleName();
        }else {
            settingInfo.nameDesc="";
        }
        SettingInfo settingInfo1=new SettingInfo();
        settingInfo1.name="应用二维码";
        SettingInfo settingInfo2=new SettingInfo();
        settingInfo2.name="版本更新";
        // The version row's text comes from a format string resource filled with the installed
        // version name.
        settingInfo2.nameDesc=getString(R.string.format_version_name, Tools.getVersionName(getActivity()));
        // This add order fixes the positions that the click listener switches on.
        settingInfos.add(settingInfo);
        settingInfos.add(settingInfo1);
        settingInfos.add(settingInfo2);
        adapter.reset(settingInfos);
    }

    private void exit(){
        RequestManager.instance(getActivity()).loginOut().enqueue(new RspCallBack<BaseResult<Object>>() {
            @Override
            public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> object) {
                // Local login state is cleared only after the server confirms logout; on error or
                // failure the user stays logged in and sees why.
                DataManager.instance().exitLogin(SettingFragment.this);
            }

            // On a server error or transport failure the user remains logged in and only sees a
            // toast with the reason.
            @Override
            public void onError(Response<BaseResult<Object>> response, int code, String msg) {
                Tools.showToast(getActivity(),msg);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(getActivity(),errorMsg);
            }
        });
    }
}
