/*
 * Drives a form for listing a new car: a three-column photo grid fed by a gallery picker, a
 * brand/series/model row and a color row filled from picker activities, and a free-text
 * description. In edit mode it first loads the existing car by id and fills the same widgets. On
 * confirm the form is validated, photos still held as local paths are uploaded to OSS one by one,
 * and once every slot holds an http URL the whole record is sent as an insert or, in edit mode, an
 * update. The brand, series and model infos, the shared insertNewCarParam and the progress HUD
 * carry state between these steps. When the host is an UploadCarActivity, a successful save opens
 * the finance plan screen and closes the host.
 */
package com.belrirel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.GlideImageLoader;
import com.belrirel.databinding.FragmentUploadNewCarBinding;
import com.belrirel.model.params.InsertNewCarParam;
import com.belrirel.model.params.NewBrandInfo;
import com.belrirel.model.params.NewCarModelInfo;
import com.belrirel.model.params.NewCarSeriesInfo;
import com.belrirel.model.params.PhotoEntry;
import com.belrirel.model.result.FinanceCarDetailInfo;
import com.belrirel.model.result.InsertNewCarResult;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.FinancePlanActivity;
import com.belrirel.ui.activity.ParamSelectActivity;
import com.belrirel.ui.activity.UploadCarActivity;
import com.belrirel.ui.adapter.ReleasePhotoAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.SelectCarActivity;
import com.belrirel.utils.CarImgUrlUtils;
import com.belrirel.utils.DateUtils;
import com.belrirel.utils.LogUtils;
import com.belrirel.utils.NetWorkUtil;
import com.belrirel.utils.OSSClientUtil;
import com.belrirel.utils.OSSUtils;
import com.belrirel.utils.Tools;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UploadNewCarFragment
        extends BaseFragment<FragmentUploadNewCarBinding> implements View.OnClickListener {


    private final int SELECTOR_IMAGE_REQUEST_CODE = 10108;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Built once in initView; its builder is adjusted before each gallery open, so the max size
     * and path list reflect the latest tap on the add slot.
     */
    private GalleryConfig galleryConfig;
    /**
     * Its show list ends with one extra entry that acts as the add slot: picks are inserted before
     * it, a tap on it opens the gallery, and the size checks below count it.
     */
    private ReleasePhotoAdapter mAdapter;

    /**
     * Request codes matched in onActivityResult to tell the brand picker's answer from the color
     * picker's.
     */
    private int RequestCode_selectBrand = 1000;
    private int RequestCode_selectColor = 1001;
    /**
     * Reused across confirms rather than rebuilt, so each save overwrites only the fields it sets.
     */
    private InsertNewCarParam insertNewCarParam = new InsertNewCarParam();
    /**
     * Read from the key_is_edit argument in onCreate; it decides between loading and updating an
     * existing car and inserting a new one.
     */
    public boolean isEditType = false;
    /**
     * Created anew on each confirm and not cancellable; success, request errors and upload
     * failures each dismiss it.
     */
    private KProgressHUD progressHUD;

    @Override
    public int setContent() {
        return R.layout.fragment_upload_new_car;
    }

    /**
     * Set either from the brand picker result, with names, or from the edit-mode detail, with ids
     * only.
     */
    private NewBrandInfo brandInfo;
    private NewCarSeriesInfo seriesInfo;
    private NewCarModelInfo modelInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment needs an arguments bundle even for
        // a new car; a missing key means insert mode.
        isEditType = getArguments().getBoolean("key_is_edit", false);
    }

    @Override
    public void initView() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Picks are kept only while a network is available; otherwise they are dropped
                // with a toast and must be picked again.
                if(NetWorkUtil.getIfHaveNetWork(getActivity())){
                    // Inserting at size - 1 keeps the add slot last, e.g. [p1, slot] plus two
                    // picks becomes [p1, q1, q2, slot].
                    mAdapter.getShowPhotoList().addAll(mAdapter.getShowPhotoList().size() - 1,photoList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getActivity(),"当前没有网络，请检查网络设置",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), "选择图片失败", Toast.LENGTH_SHORT).show();
            }
        };

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .provider("com.belrirel.fileprovider")
                .iHandlerCallBack(iHandlerCallBack)
                .multiSelect(true)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();

        setRcPhoto();

        getBinding().rcPhoto.setOnClickListener(this);
        getBinding().ricColor.setOnClickListener(this);
        getBinding().ricBrand.setOnClickListener(this);
        getBinding().btnConfirm.setOnClickListener(this);

        // Edit mode loads the car after the grid and listeners exist, since the response writes
        // into the adapter and the rows.
        if (isEditType) {
            editTypeGetInfo();
        }
    }


    /**
     * 编辑状态下获取详细信息
     */
    private void editTypeGetInfo() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("carId", getArguments().getString("key_car_id"));
        hashMap.put("origins", ",");
        hashMap.put("t", DateUtils.getTimeStampSecond());
        // The sign is put last, so it is computed from the map holding only carId, origins and t.
        hashMap.put("sign", Tools.getRequestSign(hashMap));

        RequestManager.instanceUstCar()
                .getFinanceNewCarDetail(hashMap)
                .enqueue(new RspCallBack<BaseResult<FinanceCarDetailInfo>>() {

                    @Override
                    public void onSuccess(Call<BaseResult<FinanceCarDetailInfo>> call, BaseResult<FinanceCarDetailInfo> response) {

                        FinanceCarDetailInfo result = response.data;
                        // An empty image string leaves the grid as setRcPhoto built it.
                        if (!TextUtils.isEmpty(result.carImgurl)) {

                            List<String> urlList = CarImgUrlUtils.stringToList(result.carImgurl);
                            mAdapter.updateList(urlList);
                            mAdapter.notifyDataSetChanged();
                        }

                        // Rebuilt with ids only, so saving without picking a brand again sends the
                        // car's current brand, series and model ids.
                        brandInfo = new NewBrandInfo();
                        brandInfo.id = response.data.brandId;
                        seriesInfo = new NewCarSeriesInfo();
                        seriesInfo.id = response.data.seriesId;
                        modelInfo = new NewCarModelInfo();
                        modelInfo.id = response.data.modelId;

                        // The stored title, not composed names, fills the brand row, which also
                        // satisfies the brand check in checkConfirmParams.
                        getBinding().ricBrand.getItemContent().setText(result.carTitle);
                        getBinding().ricColor.getItemContent().setText(result.carColor);
                        getBinding().editRemark.setText(result.carDescription);

                    }

                    @Override
                    public void onError(Response<BaseResult<FinanceCarDetailInfo>> response, int code, String msg) {
                        Tools.showToast(getActivity(), msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Tools.showToast(getActivity(), msg);
                    }
                });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ric_brand:
                // The request code ties the picker's answer to the brand branch of
                // onActivityResult.
                goActivity(new Intent(getActivity(), SelectCarActivity.class), RequestCode_selectBrand);
                break;
            case R.id.ric_color:
                Intent intent = new Intent(getActivity(), ParamSelectActivity.class);
                // SELECT_COLOR is also the extra key read back in onActivityResult for the chosen
                // color.
                intent.putExtra("SELECT_PARAM", "SELECT_COLOR");
                goActivity(intent, RequestCode_selectColor);
                break;
            case R.id.btn_confirm:
                confirmUploadCar();
                break;

        }
    }

    private void setRcPhoto() {

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        getBinding().rcPhoto.setLayoutManager(layoutManager);

        mAdapter = new ReleasePhotoAdapter(new ArrayList<String>());
        getBinding().rcPhoto.setAdapter(mAdapter);
        mAdapter.setClickListener(new ReleasePhotoAdapter.ReleaseCarClickListener() {
            @Override
            public void onClick(Object key, int position) {
                // Only the last position, the add slot, opens the gallery; taps on photos do
                // nothing here.
                if (position == mAdapter.getShowPhotoList().size() - 1) {
                    // The cap keeps the grid at most 21 entries: with [slot] alone it is 21 - 1 =
                    // 20 photos, with seven photos 21 - 8 = 13, and a full list of 21 entries
                    // gives 0.
                    int maxSize = 21 - mAdapter.getShowPhotoList().size();
                    if (maxSize > 0) {
                        galleryConfig.getBuilder().maxSize(maxSize);
                    } else {
                        galleryConfig.getBuilder().maxSize(0);
                    }
                    // The picker starts with no preselected paths, so what it returns is only new
                    // picks, which onSuccess appends to the existing list.
                    galleryConfig.getBuilder().pathList(new ArrayList<String>());
                    // build() applies the max size and path list set on the shared builder before
                    // the gallery opens.
                    galleryConfig.getBuilder().isOpenCamera(false).build();
                    LogUtils.d("fsp", "galleryConfig:click");

                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(getActivity());
                }
            }
        });
    }

    private void confirmUploadCar() {

        if (checkConfirmParams()) {
            progressHUD = Tools.createHUD(getActivity());
            progressHUD.setCancellable(false);
            progressHUD.show();

            // Empty entries are skipped, so only real paths or URLs reach uploadPhotoList.
            List<String> imgUrlList = new ArrayList<>();
            for (String url : mAdapter.getShowPhotoList()) {
                if (!TextUtils.isEmpty(url)) {
                    imgUrlList.add(url);
                }
            }
            uploadPhotoList(imgUrlList);
        }
    }

    /**
     * Returns false at the first missing item after a toast; the photo count includes the add
     * slot, so size < 7 means fewer than six photos.
     */
    private boolean checkConfirmParams() {
        if (mAdapter.getShowPhotoList() == null) {
            Toast.makeText(getActivity(), "上传至少6张车辆照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mAdapter.getShowPhotoList().size() < 7) {
            Toast.makeText(getActivity(), "上传至少6张车辆照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The brand row is filled either by the picker result or by the edit-mode title.
        if (TextUtils.isEmpty(getBinding().ricBrand.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "品牌不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(getBinding().ricColor.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆颜色不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(getBinding().editRemark.getText().toString())) {
            Toast.makeText(getActivity(), "车辆描述信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * 上传多张照片到oss
     *
     * @param imgUrlList
     */
    private void uploadPhotoList(final List<String> imgUrlList) {

        // imgEx is index-aligned with imgUrlList; a slot is filled when its entry is already an
        // http URL or when its local file finishes uploading.
        final String[] imgEx = new String[imgUrlList.size()];
        boolean upDataComplete = true;
        for (int i = 0; i < imgUrlList.size(); i++) {
            // Entries starting with http come from the server in edit mode and are reused as is.
            if (imgUrlList.get(i).startsWith("http")) {
                imgEx[i] = imgUrlList.get(i);
            } else {
                upDataComplete = false;
            }
        }

        // With nothing local, e.g. an edit that keeps the loaded photos, the record is sent at
        // once without touching OSS.
        if (upDataComplete) {
            uploadCar(imgEx);
            return;
        }

        // Each local path starts its own upload; they can finish in any order, so each callback
        // checks whether every slot is now filled.
        for (int i = 0; i < imgUrlList.size(); i++) {
            if (!imgUrlList.get(i).startsWith("http")) {
                PhotoEntry photoEntry = new PhotoEntry();
                photoEntry.localFilePath = imgUrlList.get(i);
                // The loop index is mixed into the time-based key so photos started at the same
                // moment get different object keys.
                photoEntry.OSSObjectKey = OSSUtils.getObjectKey(OSSUtils.DEPART_FOLDER, Tools.getCurrentTime() + i);
                OSSClientUtil.getInstance(getActivity().getApplicationContext()).ossUploadPhoto(photoEntry,
                /* upload image to oss complete */
                        new OSSClientUtil.PhotoUploadResponseListener() {
                            @Override
                            public void onUploadSuccess(String imgUrl, String localFilePath) {

                                Log.e("fsp", "imgUrl:" + imgUrl);
                                // Every slot whose local path matches gets the URL, so a file
                                // picked twice has both slots filled by either of its uploads.
                                for (int i = 0; i < imgUrlList.size(); i++) {
                                    if (localFilePath.equals(imgUrlList.get(i))) {
                                        imgEx[i] = imgUrl;
                                    }
                                }

                                boolean isUploadImgFinish = true;
                                for (int i = 0; i < imgEx.length; i++) {
                                    if (TextUtils.isEmpty(imgEx[i])) {
                                        isUploadImgFinish = false;
                                    }
                                }

                                // The callback that finds no empty slot sends the record with all
                                // remote URLs.
                                if (isUploadImgFinish) {
                                    uploadCar(imgEx);
                                }
                            }

                            @Override
                            public void onUploadSuccess(List<String> imgUrl) {
                            }

                            // A failed upload leaves its slot in imgEx empty, so the completion
                            // check never passes for this attempt; the photo is dropped from the
                            // adapter so the next confirm starts without it, and the progress HUD
                            // is dismissed so that the user can confirm again.
                            @Override
                            public void onUploadFailure(PutObjectRequest request, String code, String message) {
                                // List.remove(Object) drops the first entry equal to the failed
                                // path; the other photos stay in the list.
                                if (!TextUtils.isEmpty(request.getUploadFilePath())) {
                                    mAdapter.getShowPhotoList().remove(request.getUploadFilePath());
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (progressHUD != null) {
                                    progressHUD.dismiss();
                                }
                                Toast.makeText(getActivity(), message + "图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * 上传所有数据，包括之前上传成功的图片url
     *
     * @param imgEx
     */
    private void uploadCar(final String[] imgEx) {

        // Upload callbacks may arrive off the main thread, so reading the views and starting the
        // request are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Slots keep the grid's order, so the joined string lists photos in display order.
                List<String> imgList = new ArrayList<String>();
                for (String url : imgEx) {
                    imgList.add(url);
                }
                insertNewCarParam.carImgurl = CarImgUrlUtils.listToString(imgList);

                // If any of the three infos is missing, ids and title keep whatever
                // insertNewCarParam already held.
                if (brandInfo != null && seriesInfo != null && modelInfo != null) {
                    insertNewCarParam.brandId = brandInfo.id;
                    insertNewCarParam.seriesId = seriesInfo.id;
                    insertNewCarParam.modelId = modelInfo.id;

                    // In edit mode the infos carry only ids until a brand is picked again; their
                    // names are then null, and the car's title shown in the brand row is kept
                    // instead of this concatenation ("null null null").
                    insertNewCarParam.carTitle = brandInfo.name
                            + " " + seriesInfo.name
                            + " " + modelInfo.name;

                    if (brandInfo.name == null) {
                        insertNewCarParam.carTitle = getBinding().ricBrand.getItemContent().getText().toString().trim();
                    }
                }

                // Color and description come straight from the visible fields, so edits made after
                // loading are what gets saved.
                insertNewCarParam.carColor = getBinding().ricColor.getItemContent().getText().toString();
                insertNewCarParam.carDescription = getBinding().editRemark.getText().toString();

                // Edit mode updates the car named by key_car_id; otherwise a new car is inserted
                // with the same fields.
                if (isEditType) {
                    RequestManager.instanceUstCar()
                            .updateNewFinanceCar(getArguments().getString("key_car_id"),
                                    insertNewCarParam.brandId + "",
                                    insertNewCarParam.seriesId + "",
                                    insertNewCarParam.modelId + "",
                                    insertNewCarParam.carImgurl,
                                    insertNewCarParam.carColor,
                                    insertNewCarParam.carTitle,
                                    insertNewCarParam.carDescription)

                            .enqueue(new RspCallBack<BaseResult<InsertNewCarResult>>() {

                                @Override
                                public void onSuccess(Call<BaseResult<InsertNewCarResult>> call, BaseResult<InsertNewCarResult> response) {
                                    // The HUD is dismissed first so it doesn't outlive the request
                                    // even when the next screen isn't opened.
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                    // Navigation happens only while the fragment is attached to an
                                    // UploadCarActivity; the returned carId and the edit flag go
                                    // to the finance plan screen before this screen closes.
                                    if (getActivity() != null && getActivity() instanceof UploadCarActivity) {
                                        Tools.showToast(getActivity(), "上传车辆成功");
                                        FinancePlanActivity.goNewCar((BaseActivity) getActivity(), response.data.carId,isEditType);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResult<InsertNewCarResult>> response,
                                                    int code, String msg) {
                                    // The form stays as it was, and the adapter still holds local
                                    // paths rather than uploaded URLs, so a retried confirm
                                    // uploads those photos again.
                                    Tools.showToast(getActivity(), msg);
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    Tools.showToast(getActivity(), msg);
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                }
                            });
                } else {
                    RequestManager.instanceUstCar()
                            .insertNewFinanceCar(insertNewCarParam.brandId + "",
                                    insertNewCarParam.seriesId + "",
                                    insertNewCarParam.modelId + "",
                                    insertNewCarParam.carImgurl,
                                    insertNewCarParam.carColor,
                                    insertNewCarParam.carTitle,
                                    insertNewCarParam.carDescription)

                            .enqueue(new RspCallBack<BaseResult<InsertNewCarResult>>() {

                                @Override
                                public void onSuccess(Call<BaseResult<InsertNewCarResult>> call, BaseResult<InsertNewCarResult> response) {
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                    // Same ending as the update path: open the finance plan for
                                    // the returned carId, then close the host.
                                    if (getActivity() != null && getActivity() instanceof UploadCarActivity) {
                                        Tools.showToast(getActivity(), "上传车辆成功");
                                        FinancePlanActivity.goNewCar((BaseActivity) getActivity(), response.data.carId,isEditType);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResult<InsertNewCarResult>> response, int code, String msg) {
                                    Tools.showToast(getActivity(), msg);
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    Tools.showToast(getActivity(), msg);
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                }
                            });
                }
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode_selectBrand) {
                // All three infos are replaced together; the row shows the names joined without
                // separators, while uploadCar builds the saved title with spaces.
                brandInfo = (NewBrandInfo) data.getSerializableExtra("key_brand");
                seriesInfo = (NewCarSeriesInfo) data.getSerializableExtra("key_series");
                modelInfo = (NewCarModelInfo) data.getSerializableExtra("key_model");
                getBinding().ricBrand.getItemContent().setText(brandInfo.name + seriesInfo.name + modelInfo.name);

            } else if (requestCode == RequestCode_selectColor) {
                String colorParam = data.getStringExtra("SELECT_COLOR");
                // The color is shown as returned and read back from this row when saving.
                getBinding().ricColor.getItemContent().setText(colorParam);

            }
        }

    }

}
