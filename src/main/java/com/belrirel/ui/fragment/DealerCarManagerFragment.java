/*
 * Shows a paged list of the current dealer's cars for one listing status and one car type, both
 * taken from the fragment arguments. loadData asks the server for page currentPage. Its callback
 * replaces the adapter contents on page 1, appends on later pages, and moves currentPage forward
 * while more pages remain. Switching car type, a DealerCarRefreshEvent and notifyData all restart
 * at page 1. Dropping a car asks for confirmation, sends the drop request and, on success, posts
 * the refresh event. The fragment stays registered on EventBus from onCreate to onDestroy, so it
 * receives that event and reloads.
 */
package com.belrirel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.databinding.FragmentDealerManagerBinding;
import com.belrirel.model.UserInfo;
import com.belrirel.model.event.DealerCarRefreshEvent;
import com.belrirel.model.result.DealerManagerCar;
import com.belrirel.model.result.DealerManagerInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.UploadCarActivity;
import com.belrirel.ui.adapter.DealerCarAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.TipDialog;
import com.belrirel.utils.Tools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class DealerCarManagerFragment extends BaseFragment<FragmentDealerManagerBinding> {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CAR_TYPE = "key_car_type";

    /**
     * Values for mCurrentType, sent to the server as a string; TYPE_ALREADY_SALE is the only one
     * that also shows the total-account text.
     */
    public static final int TYPE_ON_SALE = 0;// 在售预览
    public static final int TYPE_DROP_OFF_SALE = 1;// 已下架预览
    public static final int TYPE_MY_PROCESS = 2;
    public static final int TYPE_ALREADY_SALE = 3;// 已售预览

    /**
     * Values for mCarType; they also decide which edit screen goEdit opens.
     */
    public static final int CAR_TYPE_SECOND_CAR = 1;// 二手车
    public static final int CAR_TYPE_NEW_CAR = 2;// 新车

    /**
     * These defaults stay in place only when the fragment has no arguments.
     */
    private int mCurrentType = TYPE_ON_SALE;
    private int mCarType = CAR_TYPE_NEW_CAR;
    private DealerCarAdapter adapter;
    /**
     * One-based page number that the next loadData requests; it advances only after a successful
     * response that reports more pages.
     */
    private int currentPage = 1;

    public static DealerCarManagerFragment newInstance(int type, int carType) {
        DealerCarManagerFragment mDealerCarManagerFragment = new DealerCarManagerFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_TYPE, type);
        b.putInt(KEY_CAR_TYPE, carType);
        mDealerCarManagerFragment.setArguments(b);
        return mDealerCarManagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key missing from the bundle reads as 0.
        if (getArguments() != null) {
            mCurrentType = getArguments().getInt(KEY_TYPE);
            mCarType = getArguments().getInt(KEY_CAR_TYPE);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any refresh event, including the one posted after a drop here or elsewhere, reloads from
     * page 1; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(DealerCarRefreshEvent event) {
        notifyData();
    }

    /**
     * The request for the old type may still be in flight; its answer is dropped in onSuccess
     * because the captured carType no longer matches.
     */
    public void switchToNewCar() {
        mCarType = CAR_TYPE_NEW_CAR;
        currentPage = 1;
        loadData();
    }

    public void switchToSecondCar() {
        mCarType = CAR_TYPE_SECOND_CAR;
        currentPage = 1;
        loadData();
    }

    public void notifyData() {
        currentPage = 1;
        loadData();
    }

    /**
     * With pages = 3, the first call resets the list, enables load-more and sets currentPage to 2.
     * The next onLoadMore appends page 2 and sets it to 3. The third load appends page 3, finds 3
     * < 3 false and disables load-more.
     */
    private void loadData() {
        // Captured at send time so the callback can compare it with the car type shown when the
        // answer arrives.
        final int carType = mCarType;
        // With no user logged in, the request is still sent with an empty username.
        String username = "";
        UserInfo userInfo = DataManager.instance().getUserInfo();
        if (userInfo != null) {
            username = userInfo.getPhoneNum();
        }
        RequestManager.instanceUstCar()
                .getDealerCarList(username, String.valueOf(mCurrentType), String.valueOf(mCarType), String.valueOf(currentPage))
                .enqueue(new RspCallBack<BaseResult<DealerManagerInfo>>() {
                    @Override
                    public void onSuccess(Call<BaseResult<DealerManagerInfo>> call, BaseResult<DealerManagerInfo> response) {
                        // An answer that comes after the screen is gone, or for the car type shown
                        // before a switch, is dropped.
                        if (!isAdded() || carType != mCarType) {
                            return;
                        }
                        // Ends the list's load-more indicator before the new rows are applied.
                        getBinding().rcyDealer.loadMoreComplete();
                        if (currentPage == 1) {
                            adapter.reset(response.data.saleList);
                        } else {
                            adapter.addAll(response.data.saleList);
                        }
                        // The total page count comes from the server's paginator in the same
                        // response.
                        if (currentPage < response.data.paginginator.pages) {
                            getBinding().rcyDealer.setLoadingMoreEnabled(true);
                            currentPage += 1;
                        } else {
                            getBinding().rcyDealer.setLoadingMoreEnabled(false);
                        }
                        // Only the sold-listing view shows the formatted total account; every
                        // other type hides it.
                        if (mCurrentType == TYPE_ALREADY_SALE) {
                            getBinding().tvTotalAccount.setVisibility(View.VISIBLE);
                            getBinding().tvTotalAccount.setText(getString(R.string.format_total_account, response.data.account));
                        } else {
                            getBinding().tvTotalAccount.setVisibility(View.GONE);
                        }
                    }

                    // Errors and failures leave the list and page unchanged and show their message,
                    // so a later load retries the same page.
                    @Override
                    public void onError(Response<BaseResult<DealerManagerInfo>> response, int errorCode, String msg) {
                        Tools.showToast(getActivity(), msg);
                        getBinding().rcyDealer.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(String json) {
                        Tools.showToast(getActivity(), json);
                        getBinding().rcyDealer.loadMoreComplete();
                    }
                });
    }

    @Override
    public void initView() {
        getBinding().rcyDealer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off, and onRefresh below only rewinds the page without reloading.
        getBinding().rcyDealer.setPullRefreshEnabled(false);
        adapter = new DealerCarAdapter(getActivity());
        getBinding().rcyDealer.setAdapter(adapter);
        loadData();
        // Load-more starts off and is turned on only by a response that reports more pages.
        getBinding().rcyDealer.setLoadingMoreEnabled(false);
        getBinding().rcyDealer.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        adapter.setEditListener(new DealerCarAdapter.EditListener() {
            @Override
            public void goEdit(DealerManagerCar info) {
                // A car type other than the two constants opens no screen.
                if (mCarType == CAR_TYPE_NEW_CAR) {
                    UploadCarActivity.goNewCarEditActivity((BaseActivity) getActivity(), info.carId);
                } else if (mCarType == CAR_TYPE_SECOND_CAR) {
                    UploadCarActivity.goSecondCarEditActivity((BaseActivity) getActivity(), info.carId);
                }
            }
        });

        adapter.setDropListener(new DealerCarAdapter.DropListener() {
            @Override
            public void drop(DealerManagerCar info) {
                // The drop request sends the car id and flag. Success toasts the server message,
                // while errors and failures do nothing, so the list only changes through the
                // refresh event.
                new TipDialog.Builder().setMessage("是否确认下架车辆").setConfirm("确定").setCancel("取消").setTipDialogListener(new TipDialog.TipDialogListener() {
                    @Override
                    public void onConfirm() {
                        RequestManager.instanceUstCar().dropCar(DataManager.instance().getUserInfo().getPhoneNum(), info.carId, info.flag)
                                .enqueue(new RspCallBack<BaseResult<Object>>() {
                                    @Override
                                    public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> response) {
                                        Tools.showToast(getActivity(), response.msg);
                                        // Posting the event instead of calling notifyData reaches
                                        // every registered instance, not just this one.
                                        EventBus.getDefault().post(new DealerCarRefreshEvent());
                                    }

                                    @Override
                                    public void onError(Response<BaseResult<Object>> response, int errorCode, String msg) {

                                    }

                                    @Override
                                    public void onFailure(String json) {

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getActivity().getFragmentManager(), "tipDialog");

            }
        });
    }

    @Override
    public int setContent() {
        return R.layout.fragment_dealer_manager;
    }
}
