/*
 * Shows one step of a process, described by the ProcessAuth that go() passes in, and lets the user
 * act on it according to its authority. With edit authority the user picks photos through
 * GalleryPick and writes a description. commit() checks the input, uploadPhotoList() sends local
 * photos to OSS, and commitInfo() then asks for the handover list and opens
 * SelectHandoverActivity, or calls commitProcess directly. With operate authority, access() and
 * reject() send updateProcessState. mAdapter's photo list is shared by the picker callback, the
 * grid and the upload callbacks, and progressHUD spans the steps from commit() to commitInfo() or
 * an upload failure.
 */
package com.belrirel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.GlideImageLoader;
import com.belrirel.databinding.ActivityProcessDetailBinding;
import com.belrirel.model.enums.ProcessAuthority;
import com.belrirel.model.params.PhotoEntry;
import com.belrirel.model.result.HandoverInfo;
import com.belrirel.model.result.ProcessAuth;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.ReleasePhotoAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.widget.PhotoPagersPop;
import com.belrirel.ui.widget.RejectProcessPop;
import com.belrirel.utils.CarImgUrlUtils;
import com.belrirel.utils.LogUtils;
import com.belrirel.utils.NetWorkUtil;
import com.belrirel.utils.OSSClientUtil;
import com.belrirel.utils.OSSUtils;
import com.belrirel.utils.Tools;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 流程详情页面
 */
public class ProcessDetailActivity extends BaseActivity<ActivityProcessDetailBinding> {

    /**
     * Extra key under which go() stores the ProcessAuth and initView() reads it back.
     */
    public static final String KEY_PROCESS_INFO = "key_process_info";

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying it closes this page as
     * well.
     */
    public static final int REQUEST_CODE_PROCESS = 101;
    /**
     * 提示框
     */
    private KProgressHUD progressHUD;

    /**
     * Holds the photo list shown in the grid; the code treats its last entry as the add-photo
     * slot, inserting picked photos before it and skipping empty entries on commit.
     */
    private ReleasePhotoAdapter mAdapter;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Step being shown, read once in initView(); every request in this class takes its ids from
     * it.
     */
    private ProcessAuth processAuth;
    /**
     * Both popups are built on first use and then reused, so their listeners are set only once.
     */
    private PhotoPagersPop photoPagersPop;
    private RejectProcessPop rejectProcessPop;

    /**
     * Opens this page with the step attached under KEY_PROCESS_INFO; the caller's enterActivity
     * does the actual start.
     */
    public static void go(BaseActivity activity, ProcessAuth processAuth) {

        Intent intent = new Intent(activity, ProcessDetailActivity.class);
        intent.putExtra(KEY_PROCESS_INFO, processAuth);
        activity.enterActivity(intent);
    }

    @Override
    public void bindingView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than RESULT_OK, leaves the page open.
        if (REQUEST_CODE_PROCESS == requestCode && Activity.RESULT_OK == resultCode) {
            popActivity();
        }
    }

    @Override
    public int setBindingContent() {

        return R.layout.activity_process_detail;
    }

    @Override
    public void initView() {
        // The ProcessAuth passed by go() under KEY_PROCESS_INFO is required; the title, the
        // authority branch and every request below read from it.
        processAuth = getIntent().getParcelableExtra(KEY_PROCESS_INFO);

        getBinding().toolbar.tvToolbarTitle.setText(processAuth.roleName + "  " + processAuth.realName);
        getBinding().toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });

        if(TextUtils.isEmpty(processAuth.msgBack)) {

            getBinding().llReject.setVisibility(View.GONE);
        } else {
            getBinding().llReject.setVisibility(View.VISIBLE);
            // Each part split on ';' is put back with its ';' and a line break, so "a;b;" splits
            // to ["a","b"] (split drops the trailing empty part) and shows as "a;\nb;\n".
            String[] str = processAuth.msgBack.split(";");
            StringBuffer stringBuffer = new StringBuffer();
            for (String s: str) {
                stringBuffer.append(s+";");
                stringBuffer.append("\n");
            }
            getBinding().tvReject.setText(stringBuffer.toString());
        }

        initGallery();

        mAdapter = new ReleasePhotoAdapter(new ArrayList<String>());

        //权限
        if(processAuth.authority.equals(ProcessAuthority.edit.getAuthority())) {

            // Edit shows the commit bar and makes the photo grid and description editable; operate
            // shows the approve/reject bar read-only; view shows neither bar. An authority
            // matching none of the three leaves these views as the layout sets them.
            getBinding().llEditBottom.setVisibility(View.VISIBLE);
            getBinding().llOperatorBottom.setVisibility(View.GONE);
            mAdapter.setClickEnable(true);
            getBinding().edtContent.setFocusable(true);
            getBinding().edtContent.setFocusableInTouchMode(true);

        } else if (processAuth.authority.equals(ProcessAuthority.operate.getAuthority())) {

            getBinding().llEditBottom.setVisibility(View.GONE);
            getBinding().llOperatorBottom.setVisibility(View.VISIBLE);
            mAdapter.setClickEnable(false);
            getBinding().edtContent.setFocusable(false);
            getBinding().edtContent.setFocusableInTouchMode(false);

        } else if (processAuth.authority.equals(ProcessAuthority.view.getAuthority())) {

            getBinding().llEditBottom.setVisibility(View.GONE);
            getBinding().llOperatorBottom.setVisibility(View.GONE);
            mAdapter.setClickEnable(false);
            getBinding().edtContent.setFocusable(false);
            getBinding().edtContent.setFocusableInTouchMode(false);
        }

        getBinding().edtContent.setText(processAuth.msgDesc);
        //设置图片的显示
        if (!TextUtils.isEmpty(processAuth.msgImage)) {
            // The stored image string is turned into a list and loaded into the adapter before the
            // grid is attached.
            List<String> strings = CarImgUrlUtils.stringToList(processAuth.msgImage);
            mAdapter.updateList(strings);
            mAdapter.notifyDataSetChanged();
        }

        int spanCount = 3; // 3 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        getBinding().rcy.setLayoutManager(gridLayoutManager);
        getBinding().rcy.setAdapter(mAdapter);
        mAdapter.setClickListener(new ReleasePhotoAdapter.ReleaseCarClickListener() {
            @Override
            public void onClick(Object object, int position) {
                // Only a tap on the last slot opens the picker. The size counts that slot, so the
                // cap keeps photos at 20 in total: with 4 photos the size is 5, sub is 16 and 4 +
                // 16 = 20; at size 21 or more maxSize is 0.
                if (position == mAdapter.getShowPhotoList().size() - 1) {
                    int sub = 21 - mAdapter.getShowPhotoList().size();
                    if (sub > 0) {
                        galleryConfig.getBuilder()
                                .maxSize(sub);
                    } else {
                        galleryConfig.getBuilder()
                                .maxSize(0);
                    }
                    // An empty path list starts each picker session with nothing preselected, so
                    // earlier picks are not offered again.
                    galleryConfig.getBuilder().pathList(new ArrayList<String>());
                    galleryConfig.getBuilder()
                            .isOpenCamera(false)
                            .build();
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(ProcessDetailActivity.this);
                }
            }
        });

        mAdapter.setSeeBigInterface(new ReleasePhotoAdapter.SeeBigInterface() {
            @Override
            public void clickToBig(int position, String url, List<String> imgUrl) {
                // The popup is built with the first tapped URL; later taps only swap the shown URL
                // through setShowPhoto.
                if (photoPagersPop == null) {
                    photoPagersPop = new PhotoPagersPop(ProcessDetailActivity.this, url);
                }
                // The last entry is the add slot, so tapping it never opens the enlarged view.
                if (position < imgUrl.size() - 1) {
                    photoPagersPop.setShowPhoto(url);
                    photoPagersPop.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                    Tools.backgroundAlpha(ProcessDetailActivity.this, 0.8f);
                }
            }
        });

        getBinding().btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("fsp", "提交");
                commit();
            }
        });

        getBinding().btnAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                access();
            }
        });

        getBinding().btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reject();
            }
        });
    }

    @SuppressWarnings("all")
    private void initGallery() {

        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Picked photos are added only while a network connection exists; otherwise they
                // are dropped and a toast asks the user to check the network.
                if (NetWorkUtil.getIfHaveNetWork(ProcessDetailActivity.this)) {
                    // Inserting at size - 1 keeps the add slot last; with 3 photos plus the slot,
                    // new photos go in from index 3.
                    mAdapter.getShowPhotoList().addAll(mAdapter.getShowPhotoList().size() - 1, photoList);
                    mAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(ProcessDetailActivity.this, "当前没有网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                Toast.makeText(ProcessDetailActivity.this, "选择图片失败", Toast.LENGTH_SHORT).show();
            }
        };

        // Built once here; the tap handler changes maxSize, pathList and isOpenCamera on its
        // builder before each open, and iHandlerCallBack receives the chosen paths.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .provider("com.belrirel.fileprovider")
                .iHandlerCallBack(iHandlerCallBack)
                .multiSelect(true)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();

    }

    private void commit() {
        // Both checks give the same message: a null list, or a size under 2 that can only hold the
        // add slot, means no real photo was chosen.
        if (mAdapter.getShowPhotoList() == null) {
            Toast.makeText(this, "上传至少1张车辆照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAdapter.getShowPhotoList().size() < 2) {
            Toast.makeText(this, "上传至少1张车辆照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The description is required as well; it is read again in commitInfo().
        if (TextUtils.isEmpty(getBinding().edtContent.getText().toString())) {
            Toast.makeText(this, "请填写描述信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog cannot be cancelled, so it stays up until commitInfo() or an upload failure
        // dismisses it.
        progressHUD = Tools.createHUD(this);
        progressHUD.setCancellable(false);
        progressHUD.show();

        List<String> showList = new ArrayList<>();

        // Empty entries such as the add slot are dropped, so only real photo paths or URLs are
        // uploaded and committed.
        for(String s: mAdapter.getShowPhotoList()) {
            if(!TextUtils.isEmpty(s)) {
                showList.add(s);
            }
        }

        LogUtils.e("fsp", "确认提交");
        uploadPhotoList(showList);
    }

    private void uploadPhotoList(final List<String> imgUrlList) {

        // imgEx is index-parallel to imgUrlList: URLs starting with "http" are copied at once, and
        // local paths leave a null slot for the upload callback to fill.
        final String[] imgEx = new String[imgUrlList.size()];

        boolean allNet = true;
        for(int i = 0; i < imgUrlList.size(); i++) {
            if(imgUrlList.get(i).startsWith("http")) {
                imgEx[i] = imgUrlList.get(i);
            } else {
                allNet = false;
            }
        }

        // When every entry is already a URL, nothing is uploaded and the array goes straight to
        // commitInfo().
        if(allNet) {

            LogUtils.e("fsp", "全部都是网络图片，不需要上传");
            commitInfo(imgEx);
            return;
        }

        for (int i = 0; i < imgUrlList.size(); i++) {

            if(imgUrlList.get(i).startsWith("http")){
                continue;
            }

            PhotoEntry photoInfo = new PhotoEntry();
            photoInfo.localFilePath = imgUrlList.get(i);
            // Passing the index with the current time gives each photo in one call a different
            // name argument for its object key.
            photoInfo.OSSObjectKey = OSSUtils.getObjectKey(OSSUtils.DEPART_FOLDER, Tools.getCurrentTime() + i);
            OSSClientUtil.getInstance(getApplicationContext()).ossUploadPhoto(photoInfo, new OSSClientUtil.PhotoUploadResponseListener() {
                @Override
                public void onUploadSuccess(List<String> objectKeys) {

                }

                @Override
                public void onUploadSuccess(String ossVisitUrl, String localFilePath) {
                    // The returned URL is matched back by local path, so a path listed twice fills
                    // both of its slots.
                    for(int i = 0 ; i < imgUrlList.size() ; i ++) {

                        if(localFilePath.equals(imgUrlList.get(i))) {
                            imgEx[i] = ossVisitUrl;
                        }
                    }

                    boolean uploadSuccess = true;

                    // Only the callback that fills the last empty slot commits. With one URL and
                    // two local photos, imgEx goes [url, null, null], then [url, x, null], then
                    // [url, x, y], and only that third state calls commitInfo().
                    for(int i = 0 ; i < imgEx.length ; i ++) {
                        if(TextUtils.isEmpty(imgEx[i])){
                            uploadSuccess = false;
                        }
                    }

                    if(uploadSuccess) {
                        commitInfo(imgEx);
                    }
                }

                @Override
                public void onUploadFailure(PutObjectRequest request, String resultCode,
                                            String errorMessage) {
                    if( !TextUtils.isEmpty(request.getUploadFilePath()) )
                    {
                        // A failed photo is taken out of the shown list, but its slot in imgEx
                        // stays empty, so commitInfo is not reached in this attempt; the progress
                        // dialog is closed so that the user can commit again.
                        mAdapter.getShowPhotoList().remove(request.getUploadFilePath());
                        mAdapter.notifyDataSetChanged();
                    }
                    if(progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    Toast.makeText(ProcessDetailActivity.this, errorMessage + "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void commitInfo(String[] imgUrl){

        // The progress dialog ends here on both the all-URL path and the upload path, before the
        // network request starts.
        if(progressHUD != null) {
            progressHUD.dismiss();
        }

        List<String> showList = new ArrayList<>();
        for (String url: imgUrl) {
            showList.add(url);
        }

        // The URLs are joined in the order shown in the grid, so the stored string keeps the
        // user's photo order.
        final String carImgurl = CarImgUrlUtils.listToString(showList);
        final String msg = getBinding().edtContent.getText().toString();

        LogUtils.e("fsp", "调用接口，提交信息");
        // A successful handover query passes its data, the step, the description and the image
        // string on to SelectHandoverActivity; this page itself stays open.
        RequestManager.instance(this).getHandoverList(processAuth.orderId, processAuth.orderNo, processAuth.flowId).enqueue(new RspCallBack<BaseResult<HandoverInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<HandoverInfo>> call, BaseResult<HandoverInfo> result) {
                SelectHandoverActivity.go(ProcessDetailActivity.this, result.data,
                        processAuth, msg, carImgurl);
            }

            @Override
            public void onError(Response<BaseResult<HandoverInfo>> response, int code, String errorMsg) {
                // An error code of 1 sends the step straight to commitProcess with an empty last
                // argument; any other error or a failure shows its message.
                if(code == 1) {
                    RequestManager.instance(ProcessDetailActivity.this).commitProcess(processAuth.flowId, processAuth.orderId, processAuth.stepId, msg, carImgurl
                    , processAuth.parallel, "").enqueue(new RspCallBack<BaseResult<Object>>() {
                        @Override
                        public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                            // On success the server message is shown and the page closes.
                            Tools.showToast(getApplicationContext(), result.msg);
                            // 操作成功之后调息页面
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
                } else {
                    Tools.showToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Tools.showToast(getApplicationContext(), msg);
            }
        });

    }

    private void access() {

        // Approval sends an empty remark with state "0" to the same endpoint that reject() calls
        // with the user's remark and "1".
        RequestManager.instance(this).updateProcessState(processAuth.flowId, processAuth.orderId, processAuth.stepId
                , "", "0").enqueue(new RspCallBack<BaseResult<Object>>() {
            @Override
            public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                Tools.showToast(getApplicationContext(), result.msg);
                // 操作成功之后调息页面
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

    private void reject(){
        // The reject listener sends the remark typed in the popup with state "1" and closes the
        // page on success.
        if (rejectProcessPop == null) {
            rejectProcessPop = new RejectProcessPop(this);
            rejectProcessPop.setRejectListener(new RejectProcessPop.RejectListener() {
                @Override
                public void reject(String remark) {
                    LogUtils.e("fsp", "调用驳回接口");
                    RequestManager.instance(ProcessDetailActivity.this).updateProcessState(processAuth.flowId, processAuth.orderId, processAuth.stepId
                            , remark, "1").enqueue(new RspCallBack<BaseResult<Object>>() {
                        @Override
                        public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                            Tools.showToast(getApplicationContext(), result.msg);
                            // 操作成功之后调息页面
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
            });
        }
        // Shown again on every tap, dimming the page behind it to 0.8 alpha.
        rejectProcessPop.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        Tools.backgroundAlpha(ProcessDetailActivity.this, 0.8f);
    }
}
