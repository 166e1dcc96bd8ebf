/*
 * Collects a used car's photos and details in a form and sends them to the server, either as a new
 * listing or as an edit of an existing one. Edit mode holds whenever the host activity's intent
 * carries a non-empty "key_car_id". initView wires the inputs, starts OCR, the photo grid and the
 * shared date popup, and in edit mode loads the saved car into the form. Pickers for city, brand,
 * colour, emission and the VIN camera return through onActivityResult, and the date fields go
 * through the one popup. On confirm, checkConfirmParams validates the form and uploadPhotoList
 * sends local photos to OSS; only when every slot holds a remote URL or object key does
 * insertCarConfirm or updateCarConfirm post the form.
 */
package com.belrirel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.FileUtil;
import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.config.GlideImageLoader;
import com.belrirel.databinding.FragmentUploadSecondCarBinding;
import com.belrirel.model.params.FinanceInsertCarParam;
import com.belrirel.model.params.FinanceUpdateCarParam;
import com.belrirel.model.params.NewBrandInfo;
import com.belrirel.model.params.NewCarModelInfo;
import com.belrirel.model.params.NewCarSeriesInfo;
import com.belrirel.model.params.PhotoEntry;
import com.belrirel.model.result.FinanceCarDetailInfo;
import com.belrirel.model.result.InsertCarInfo;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.activity.FinancePlanActivity;
import com.belrirel.ui.activity.ParamSelectActivity;
import com.belrirel.ui.adapter.ReleasePhotoAdapter;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.DateWheelSelectPop;
import com.belrirel.ui.widget.NewSelectCityActivity;
import com.belrirel.ui.widget.SelectCarActivity;
import com.belrirel.utils.A2BigA;
import com.belrirel.utils.CarImgUrlUtils;
import com.belrirel.utils.NetWorkUtil;
import com.belrirel.utils.OSSClientUtil;
import com.belrirel.utils.OSSUtils;
import com.belrirel.utils.Tools;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传二手车
 */
public class UploadSecondCarFragment extends BaseFragment<FragmentUploadSecondCarBinding> implements View.OnClickListener {

    /**
     * Request body for a new listing. Usage and VIN image key are written here as soon as they are
     * picked, and insertCarConfirm fills the rest.
     */
    private FinanceInsertCarParam carParam = new FinanceInsertCarParam();
    /**
     * Request body for edit mode. initData seeds carId, usage and VIN image here from the loaded
     * car, so an unchanged form still passes validation.
     */
    private FinanceUpdateCarParam updateCarParam = new FinanceUpdateCarParam();
    /**
     * Holds the grid's list, whose last entry is the add tile: picks are inserted before it, and
     * clicks on it open the gallery.
     */
    private ReleasePhotoAdapter mAdapter;
    /**
     * One popup is shared by the four date fields; see initDateSelectPop.
     */
    private DateWheelSelectPop dateWheelSelectPop;
    /**
     * Built once in initPhotoGallery, then adjusted before each open by the grid click listener.
     */
    private GalleryConfig galleryConfig;
    public static final int KEY_VIN_TAKE_PHOTO = 1002;
    /**
     * Request code for the VIN camera; onActivityResult runs OCR and the OSS upload when it
     * returns.
     */
    public static final int REQUEST_CODE_VIN = 1003;
    /**
     * Request codes for the two city pickers and the brand picker, each matched in
     * onActivityResult.
     */
    private int RequestCode_lookCity = 0xff02;
    private int RequestCode_cardCity = 0xff03;
    private int RequestCode_selectBrand = 1000;
    /**
     * Set together from the brand picker result; insert and update use them only when all three
     * are non-null.
     */
    private NewBrandInfo brandInfo;
    private NewCarSeriesInfo seriesInfo;
    private NewCarModelInfo modelInfo;
    /**
     * Tags handed to the date popup before it opens, so that its callback knows which field gets
     * the chosen date.
     */
    private int TYPE_NIANJIAN = 1;
    private int TYPE_JIAO_QIANG = 2;
    private int TYPE_SHANGYE = 3;
    private int TYPE_CHUCISHANGPAI = 4;
    /**
     * Car loaded in edit mode; updateCarConfirm falls back to its brand, series, model and title
     * when no new brand was picked.
     */
    private FinanceCarDetailInfo listBean;

    /**
     * Created fresh on each confirm click and dismissed by the request and upload callbacks.
     */
    private KProgressHUD progressHUD;

    @Override
    public void initView() {
        getBinding().rlReleaseCarBar.setVisibility(View.GONE);
        //里程输入
        getBinding().ricLicheng.getItemContent().setSingleLine(true);
        getBinding().ricLicheng.getItemContent().setSingleLine();
        // The phone input type brings up a numeric pad; the watcher below still trims extra
        // decimals.
        getBinding().ricLicheng.getItemContent().setInputType(InputType.TYPE_CLASS_PHONE);
        getBinding().ricLicheng.getItemContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two digits after the first dot by deleting the character three
                // places after it. For "12.345" the dot is at index 2 and three digits follow, so
                // the '5' at index 5 is removed, giving "12.34". Changing the Editable here calls
                // the watcher again, so a longer paste is trimmed one character per pass. Text
                // with no dot, or with a dot in first place, is left alone.
                String text = s.toString();
                int index = text.indexOf(".");
                if (index <= 0) {
                    return;
                }
                if (text.length() - index - 1 > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
        getBinding().ricGuohucishu.getItemContent().setSingleLine(true);
        getBinding().ricGuohucishu.getItemContent().setSingleLine();
        getBinding().ricGuohucishu.getItemContent().setInputType(InputType.TYPE_CLASS_PHONE);
        getOCRToken();
        initPhotoGallery();
        setVinInputFilter();
        // setRcPhoto creates mAdapter, which initData's callback and every later photo step use,
        // so it has to run before initData.
        setRcPhoto();
        initData();
        initDateSelectPop();
        // Each of these views routes to onClick, which switches on the view id.
        getBinding().ricBrand.setOnClickListener(this);
        getBinding().ricKance.setOnClickListener(this);
        getBinding().ricShangpai.setOnClickListener(this);
        getBinding().ricColor.setOnClickListener(this);
        getBinding().ricPailiang.setOnClickListener(this);
        getBinding().flVinTakePhoto.setOnClickListener(this);
        getBinding().txtNoYingyun.setOnClickListener(this);
        getBinding().txtZulin.setOnClickListener(this);
        getBinding().txtYingyun.setOnClickListener(this);
        getBinding().txtZhuanfeiyingyun.setOnClickListener(this);
        getBinding().ricNianjian.setOnClickListener(this);
        getBinding().ricJiaoqiangxian.setOnClickListener(this);
        getBinding().ricShangyexian.setOnClickListener(this);
        getBinding().ricCucishangpai.setOnClickListener(this);
        getBinding().btnConfirm.setOnClickListener(this);
    }

    /**
     * Reads the car id from the host activity's intent on every call. A non-empty value puts the
     * whole fragment in edit mode: initData, validation, upload and result navigation all branch
     * on it.
     */
    public String getEditCarId() {
        Intent intent = getActivity().getIntent();
        return intent.getStringExtra("key_car_id");
    }

    /**
     * In edit mode, fetches the saved car and copies it into the form; on failure it only shows a
     * toast. The photo string becomes the grid list through CarImgUrlUtils. carId, usage and VIN
     * image go straight into updateCarParam, because those values are not read back from views
     * later.
     */
    private void initData() {
        if (TextUtils.isEmpty(getEditCarId())){
            return;
        }
        RequestManager.instanceUstCar().getFinanceCarDetail(getEditCarId()).enqueue(new RspCallBack<BaseResult<FinanceCarDetailInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<FinanceCarDetailInfo>> call, BaseResult<FinanceCarDetailInfo> response) {

                listBean = response.data;
                if (!TextUtils.isEmpty(listBean.carImgurl)) {
                    List<String> strings = CarImgUrlUtils.stringToList(listBean.carImgurl);
                    mAdapter.updateList(strings);
                    mAdapter.notifyDataSetChanged();
                }
                getBinding().edtVinInput.setText(listBean.vin);
                getBinding().ricBrand.getItemContent().setText(listBean.carTitle);
                getBinding().ricKance.getItemContent().setText(listBean.lookCity);
                getBinding().ricShangpai.getItemContent().setText(listBean.cardCity);
                getBinding().ricColor.getItemContent().setText(listBean.carColor);
                getBinding().ricPailiang.getItemContent().setText(listBean.carEmission);
                getBinding().ricCucishangpai.getItemContent().setText(listBean.firstDate);
                getBinding().ricNianjian.getItemContent().setText(listBean.yearDate);
                getBinding().ricJiaoqiangxian.getItemContent().setText(listBean.payhighDate);
                getBinding().ricShangyexian.getItemContent().setText(listBean.businessDate);
                getBinding().ricGuohucishu.getItemContent().setText(listBean.transferNum);
                getBinding().ricLicheng.getItemContent().setText(listBean.carMileage);
                getBinding().editRemark.setText(listBean.carDescription);
                // carId identifies the record being updated, and it is set only here.
                updateCarParam.carId=listBean.carId;
                updateCarParam.carApplication=listBean.carApplication;
                updateCarParam.vinImage=listBean.vinImage;
                // Highlights the usage label whose text equals the saved usage and greys the
                // others.
                int childCount = getBinding().llYongtu.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView childAt = (TextView) getBinding().llYongtu.getChildAt(i);
                    if (childAt.getText().toString().equals(listBean.carApplication)) {
                        childAt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_3cor_orange));
                        childAt.setTextColor(Color.parseColor("#FFFFFF"));
                    }else {
                        childAt.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_g_b));
                        childAt.setTextColor(Color.parseColor("#B3B6BA"));
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                Tools.showToast(getActivity(), e);
            }

            @Override
            public void onError(Response<BaseResult<FinanceCarDetailInfo>> response, int code, String msg) {
                Tools.showToast(getActivity(), msg);
            }
        });
    }


    /**
     * Checks the form from top to bottom and stops at the first gap with a toast, returning false.
     * The commercial insurance date is the only date that is not required. Usage and VIN image are
     * read from updateCarParam in edit mode and from carParam otherwise, since those values live
     * only in the request objects.
     */
    private boolean checkConfirmParams() {
        // The list includes the add tile, so a size below 7 means fewer than six photos.
        if (mAdapter.getShowPhotoList() == null) {
            Toast.makeText(getActivity(), "上传至少6张车辆照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mAdapter.getShowPhotoList().size() < 7) {
            Toast.makeText(getActivity(), "上传至少6张车辆照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().edtVinInput.getText().toString())) {
            Toast.makeText(getActivity(), "VIN码不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        // LengthFilter caps the VIN at 17 characters, so only 16 or 17 characters pass here.
        if (getBinding().edtVinInput.getText().toString().length() < 16) {
            Toast.makeText(getActivity(), "VIN码少于16位,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricBrand.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "品牌车不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricKance.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "看车城市不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricShangpai.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "上牌城市不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricColor.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆颜色不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricPailiang.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆排放信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricCucishangpai.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆初次上牌信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricNianjian.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆年检信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricJiaoqiangxian.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆交强险信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricGuohucishu.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆过户次数信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getBinding().ricLicheng.getItemContent().getText().toString())) {
            Toast.makeText(getActivity(), "车辆里程数信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!TextUtils.isEmpty(getEditCarId())) {
            if (TextUtils.isEmpty(updateCarParam.carApplication)) {
                Toast.makeText(getActivity(), "车辆用途信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
                return false;
            }else if (TextUtils.isEmpty(updateCarParam.vinImage)) {
                Toast.makeText(getActivity(), "请点击VIN码输入框后的相机按钮录入真实的VIN码照片", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (TextUtils.isEmpty(carParam.carApplication)) {
                Toast.makeText(getActivity(), "车辆用途信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
                return false;
            }else if (TextUtils.isEmpty(carParam.vinImage)) {
                Toast.makeText(getActivity(), "请点击VIN码输入框后的相机按钮录入真实的VIN码照片", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (TextUtils.isEmpty(getBinding().editRemark.getText().toString())) {
            Toast.makeText(getActivity(), "车辆描述信息不全,请补全信息后上传", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fills carParam from the form and the uploaded image list, then posts the new listing. Brand
     * ids and title are set only when a brand was picked in this session, while checkConfirmParams
     * requires only the brand text.
     */
    private void insertCarConfirm(List<String> imgList) {
        // The list holds remote URLs and OSS object keys in grid order; CarImgUrlUtils joins it
        // into the single string the request carries.
        carParam.carImgurl = CarImgUrlUtils.listToString(imgList);
        carParam.vin = getBinding().edtVinInput.getText().toString();
        if (brandInfo != null && seriesInfo != null && modelInfo != null) {
            carParam.brandId = brandInfo.id;
            carParam.seriesId = seriesInfo.id;
            carParam.modelId = modelInfo.id;
            carParam.carTitle = brandInfo.name + " " + seriesInfo.name + " " + modelInfo.name;
        }
        carParam.lookCity = getBinding().ricKance.getItemContent().getText().toString();
        carParam.cardCity = getBinding().ricShangpai.getItemContent().getText().toString();
        carParam.carColor = getBinding().ricColor.getItemContent().getText().toString();
        carParam.carEmission = getBinding().ricPailiang.getItemContent().getText().toString();

        // Replacing 年 and 月 with a dash and dropping 日 turns a value shown as YYYY年MM月DD日 into
        // YYYY-MM-DD. Text without 年 is sent as it is.
        String ric_cucishangpai = getBinding().ricCucishangpai.getItemContent().getText().toString();
        if (ric_cucishangpai.contains("年")) {
            carParam.firstDate = ric_cucishangpai.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            carParam.firstDate = ric_cucishangpai;
        }

        String ric_nianjian = getBinding().ricNianjian.getItemContent().getText().toString();
        if (ric_nianjian.contains("年")) {
            carParam.yearDate = ric_nianjian.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            carParam.yearDate = ric_nianjian;
        }
        String ric_jiaoqiangxian = getBinding().ricJiaoqiangxian.getItemContent().getText().toString();
        if (ric_jiaoqiangxian.contains("年")) {
            carParam.payhighDate = ric_jiaoqiangxian.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            carParam.payhighDate = ric_jiaoqiangxian;
        }

        String ric_shangyexian = getBinding().ricShangyexian.getItemContent().getText().toString();
        // Commercial insurance is optional, so a blank field leaves businessDate as it was.
        if (!TextUtils.isEmpty(ric_shangyexian)) {
            if (ric_shangyexian.contains("年")) {
                carParam.businessDate = ric_shangyexian.replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "");
            } else {
                carParam.businessDate = ric_shangyexian;
            }
        }

        carParam.transferNum = getBinding().ricGuohucishu.getItemContent().getText().toString();
        carParam.carMileage = getBinding().ricLicheng.getItemContent().getText().toString();
        // Mileage must parse as a number. Otherwise the HUD is dismissed and nothing is sent, so
        // the user can correct the value and confirm again.
        try {
            Double.parseDouble(carParam.carMileage);
        } catch (Exception e) {
            progressHUD.dismiss();
            Tools.showToast(getActivity(), "请输入正确的里程");
            return;
        }
        carParam.carDescription = getBinding().editRemark.getText().toString();
        RequestManager.instanceUstCar()
                .insertFinanceCar(carParam.toMap()).enqueue(new RspCallBack<BaseResult<InsertCarInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<InsertCarInfo>> call, BaseResult<InsertCarInfo> response) {
                // Both branches open the finance plan screen for the returned car id and close
                // this screen. The flag passed is whether an edit car id was present.
                progressHUD.dismiss();
                Tools.showToast(getActivity(), "上传车辆成功");
                String carId = response.data.carId;
                if (!TextUtils.isEmpty(getEditCarId())){
                    FinancePlanActivity.goSecondCar((BaseActivity) getActivity(), carId, true);
                    getActivity().finish();
                }else {
                    FinancePlanActivity.goSecondCar((BaseActivity) getActivity(), carId, false);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<BaseResult<InsertCarInfo>> response, int code, String msg) {
                progressHUD.dismiss();
                Tools.showToast(getActivity(), msg);
            }

            // A network failure only dismisses the HUD and shows no message.
            @Override
            public void onFailure(String e) {
                progressHUD.dismiss();
            }
        });
    }

    /**
     * New listing path: drops blank entries and hands the rest to uploadPhotoList, which goes on
     * to the confirm step once every image has a key.
     */
    private void insertCar() {
        List<String> photoList = mAdapter.getShowPhotoList();
        List<String> list = new ArrayList<>();
        for (String url : photoList) {
            if (!TextUtils.isEmpty(url)) {
                list.add(url);
            }
        }
        uploadPhotoList(list);
    }

    /**
     * Edit path: when every remaining entry starts with "http", the update is posted at once. Any
     * local path sends the list through uploadPhotoList first. An empty list counts as all remote.
     */
    private void updateCar() {
        List<String> photoList = mAdapter.getShowPhotoList();
        List<String> list = new ArrayList<>();
        for (String url : photoList) {
            if (!TextUtils.isEmpty(url)) {
                list.add(url);
            }
        }
        boolean allInternetImg = true;
        for (String url : list) {
            // Any entry that does not start with "http" is treated as a local file path from the
            // gallery.
            if (!url.startsWith("http")) {
                allInternetImg = false;
            }
        }
        if (allInternetImg) {
            updateCarConfirm(list);
        } else {
            uploadPhotoList(list);
        }
    }

    /**
     * Works like insertCarConfirm but fills updateCarParam, with two differences. When no brand
     * was picked in this session, the ids and title of the loaded car are kept. Mileage is not
     * checked for being numeric.
     */
    private void updateCarConfirm(List<String> imgList) {
        updateCarParam.carImgurl = CarImgUrlUtils.listToString(imgList);
        updateCarParam.vin = getBinding().edtVinInput.getText().toString();
        if (brandInfo != null && seriesInfo != null && modelInfo != null) {
            updateCarParam.brandId = brandInfo.id;
            updateCarParam.seriesId = seriesInfo.id;
            updateCarParam.modelId = modelInfo.id;
            updateCarParam.carTitle = brandInfo.name + " " + seriesInfo.name + " " + modelInfo.name;
        } else {
            if (listBean != null) {
                updateCarParam.brandId = listBean.brandId;
                updateCarParam.seriesId = listBean.seriesId;
                updateCarParam.modelId = listBean.modelId;
                updateCarParam.carTitle = listBean.carTitle;
            }
        }

        updateCarParam.lookCity = getBinding().ricKance.getItemContent().getText().toString();
        updateCarParam.cardCity = getBinding().ricShangpai.getItemContent().getText().toString();
        updateCarParam.carColor = getBinding().ricColor.getItemContent().getText().toString();
        updateCarParam.carEmission = getBinding().ricPailiang.getItemContent().getText().toString();

        String ric_cucishangpai = getBinding().ricCucishangpai.getItemContent().getText().toString();
        if (ric_cucishangpai.contains("年")) {
            updateCarParam.firstDate = ric_cucishangpai.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            updateCarParam.firstDate = ric_cucishangpai;
        }

        String ric_nianjian = getBinding().ricNianjian.getItemContent().getText().toString();
        if (ric_nianjian.contains("年")) {
            updateCarParam.yearDate = ric_nianjian.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            updateCarParam.yearDate = ric_nianjian;
        }
        String ric_jiaoqiangxian = getBinding().ricJiaoqiangxian.getItemContent().getText().toString();
        if (ric_jiaoqiangxian.contains("年")) {
            updateCarParam.payhighDate = ric_jiaoqiangxian.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
        } else {
            updateCarParam.payhighDate = ric_jiaoqiangxian;
        }

        String ric_shangyexian = getBinding().ricShangyexian.getItemContent().getText().toString();

        if (!TextUtils.isEmpty(ric_shangyexian)) {
            if (ric_shangyexian.contains("年")) {
                updateCarParam.businessDate = ric_shangyexian.replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "");
            } else {
                updateCarParam.businessDate = ric_shangyexian;
            }
        }

        updateCarParam.transferNum = getBinding().ricGuohucishu.getItemContent().getText().toString();
        updateCarParam.carMileage = getBinding().ricLicheng.getItemContent().getText().toString();
        updateCarParam.carDescription = getBinding().editRemark.getText().toString();
        RequestManager.instanceUstCar()
                .updateFinanceSellCar(updateCarParam.toMap()).enqueue(new RspCallBack<BaseResult<InsertCarInfo>>() {
            @Override
            public void onSuccess(Call<BaseResult<InsertCarInfo>> call, BaseResult<InsertCarInfo> response) {
                // Null checks guard the HUD, which exists only after a confirm click.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                if (!TextUtils.isEmpty(getEditCarId())){
                    FinancePlanActivity.goSecondCar((BaseActivity) getActivity(), response.data.carId, true);
                    getActivity().finish();
                }else {
                    FinancePlanActivity.goSecondCar((BaseActivity) getActivity(), response.data.carId, false);
                    getActivity().finish();
                }

            }

            // Server errors only dismiss the HUD; no message is shown here.
            @Override
            public void onError(Response<BaseResult<InsertCarInfo>> response, int code, String msg) {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }

            @Override
            public void onFailure(String e) {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches every click wired in initView by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Confirm validates the form, shows a HUD that cannot be cancelled, then edits or
            // inserts depending on the car id. The HUD stays up until a request or upload callback
            // dismisses it.
            case R.id.btn_confirm:
                if (checkConfirmParams() == false) {
                    return;
                }
                progressHUD = Tools.createHUD(getActivity());
                progressHUD.setCancellable(false);
                progressHUD.show();
                if (!TextUtils.isEmpty(getEditCarId())) {
                    updateCar();
                } else {
                    insertCar();
                }
                break;
            case R.id.fl_vin_take_photo:
                //拍摄VIN码
                intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()));
                intent.putExtra("contentType", "VIN");
                startActivityForResult(intent, REQUEST_CODE_VIN);
                break;
            case R.id.ric_brand:
                // Brand, series and model come back as serializable extras, which onActivityResult
                // reads.
                goActivity(new Intent(getActivity(), SelectCarActivity.class), RequestCode_selectBrand);
                break;
            case R.id.ric_kance:
                // The look-city and plate-city fields use the same picker and are told apart only
                // by request code.
                NewSelectCityActivity.goActivityWithNoCountry(this, RequestCode_lookCity, false);
                break;
            case R.id.ric_shangyexian:
                // Each date field sets its type on the shared popup before showing it at the
                // bottom of the content view, so the one listener writes to the right field.
                dateWheelSelectPop.setType(TYPE_SHANGYE);
                dateWheelSelectPop.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ric_shangpai:
                NewSelectCityActivity.goActivityWithNoCountry(this, RequestCode_cardCity, false);
                break;
            case R.id.ric_color:
                // Colour and emission share ParamSelectActivity. The SELECT_PARAM extra picks the
                // list, and the literal codes 455 and 456 are matched in onActivityResult.
                intent = new Intent(getActivity(), ParamSelectActivity.class);
                intent.putExtra("SELECT_PARAM", "SELECT_COLOR");
                goActivity(intent, 455);
                break;
            case R.id.ric_pailiang:
                intent = new Intent(getActivity(), ParamSelectActivity.class);
                intent.putExtra("SELECT_PARAM", "SELECT_PAILIANG");
                goActivity(intent, 456);
                break;
            case R.id.ric_cucishangpai:
                dateWheelSelectPop.setType(TYPE_CHUCISHANGPAI);
                dateWheelSelectPop.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ric_nianjian:
                dateWheelSelectPop.setType(TYPE_NIANJIAN);
                dateWheelSelectPop.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ric_jiaoqiangxian:
                dateWheelSelectPop.setType(TYPE_JIAO_QIANG);
                dateWheelSelectPop.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            // The four usage labels act as a single-choice group.
            case R.id.txt_no_yingyun:
            case R.id.txt_zulin:
            case R.id.txt_zhuanfeiyingyun:
            case R.id.txt_yingyun:
                labelViewClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * Greys every label in the usage row except the clicked one and highlights the clicked one. It
     * stores that label's text as the usage in both request objects, so either mode sees it. Every
     * child of llYongtu is cast to TextView.
     */
    private void labelViewClick(View view) {
        int childCount = getBinding().llYongtu.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view1 = (TextView) getBinding().llYongtu.getChildAt(i);
            if (view1.getId() != view.getId()) {
                view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_g_b));
                view1.setTextColor(Color.parseColor("#B3B6BA"));
            }
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_3cor_orange));
            ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
        }
        carParam.carApplication = ((TextView) view).getText().toString();
        updateCarParam.carApplication = ((TextView) view).getText().toString();
    }

    /**
     * Requests an OCR access token with the key pair. Both callbacks are empty, so nothing is
     * shown on success or failure. recGeneralBasic relies on this initialisation, and its own
     * onError is empty too.
     */
    private void getOCRToken() {
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
            }

            @Override
            public void onError(OCRError error) {
            }
        }, getActivity().getApplicationContext(),
                "YOUR_OCR_API_KEY",
                "YOUR_OCR_SECRET_KEY");
    }


    /**
     * Builds the gallery configuration and its callback. Picked paths are inserted just before the
     * add tile, but only when the device has a network. Without one, the picks are dropped with a
     * toast.
     */
    private void initPhotoGallery() {
        IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                if (NetWorkUtil.getIfHaveNetWork(getActivity())) {
                    // addAll at size minus one inserts the picks before the add tile, keeping the
                    // tile last.
                    mAdapter.getShowPhotoList().addAll(mAdapter.getShowPhotoList().size() - 1, photoList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "当前没有网络，请检查网络设置", Toast.LENGTH_SHORT).show();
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

        // Multi-select without cropping. The maximum count and the path list are set before each
        // open by the grid click listener.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .provider("cn.qxtec.ustcar.fileprovider")   // provider
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .multiSelect(true)                      // 是否多选
                .crop(false,1,1,500,500)                      // 不裁剪
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();

    }

    /**
     * Shows the VIN in upper case through A2BigA and stores it in upper case through AllCaps. It
     * caps the VIN at 17 characters, and the key listener accepts only the listed letters and
     * digits.
     */
    private void setVinInputFilter() {
        getBinding().edtVinInput.setTransformationMethod(new A2BigA());
        getBinding().edtVinInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
        getBinding().edtVinInput.setKeyListener(new DialerKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // The letters i, o and q are missing from this set in both cases, so they cannot
                // be typed.
                return "wertyuplkjhgfdsazxcvbnmWERTYUPLKJHGFDSAZXCVBNM1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                // Requests a visible-password keyboard, which offers both letters and digits.
                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
    }

    private void setRcPhoto() {
        // Three-column grid over a ReleasePhotoAdapter that starts from an empty list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        getBinding().rcPhoto.setLayoutManager(mLayoutManager);
        getBinding().rcPhoto.setAdapter(mAdapter = new ReleasePhotoAdapter(new ArrayList<>()));
        mAdapter.setClickListener(new ReleasePhotoAdapter.ReleaseCarClickListener() {
            @Override
            public void onClick(Object object, int position) {
                // Only a click on the last entry, the add tile, opens the gallery. The cap is 21
                // minus the list size. With 7 photos plus the tile the size is 8, so up to 13 more
                // can be picked, for at most 20 photos. At a size of 21 or more, maxSize is 0.
                if (position == mAdapter.getShowPhotoList().size() - 1) {
                    int max = 21 - mAdapter.getShowPhotoList().size();
                    if (max > 0) {
                        galleryConfig.getBuilder().maxSize(max);
                    } else {
                        galleryConfig.getBuilder().maxSize(0);
                    }
                    // Each open starts with an empty path list and does not jump straight to the
                    // camera.
                    galleryConfig.getBuilder().pathList(new ArrayList<>());
                    galleryConfig.getBuilder().isOpenCamera(false).build();
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(getActivity());
                }
            }
        });
    }

    /**
     * Runs general text recognition on the VIN photo with direction detection. A successful result
     * is written into the VIN field, and errors are ignored.
     */
    public void recGeneralBasic(String filePath) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // 调用成功，返回GeneralResult对象
                // The first recognised line, with its spaces removed, is taken as the VIN. It
                // still passes through the VIN input filters.
                if (result.getWordList().size() > 0) {
                    WordSimple wordSimple = result.getWordList().get(0);
                    String vin = wordSimple.getWords().replaceAll(" ", "");
                    getBinding().edtVinInput.setText(vin);
                }

            }

            @Override
            public void onError(OCRError error) {
            }
        });
    }

    /**
     * Uploads the VIN photo to OSS under a key built from the current time. On success the key
     * goes into both request objects, which checkConfirmParams requires. Until then, confirm is
     * refused with the VIN photo message.
     */
    private void uploadVinImg(String uploadFilePath) {
        PhotoEntry vinEntry = new PhotoEntry();
        vinEntry.localFilePath = uploadFilePath;
        String time = Tools.getCurrentTime();
        vinEntry.OSSObjectKey = OSSUtils.getObjectKey(OSSUtils.DEPART_FOLDER, time);
        OSSClientUtil.getInstance(getActivity().getApplicationContext()).ossUploadPhoto(vinEntry, new OSSClientUtil.PhotoUploadResponseListener() {
            @Override
            public void onUploadSuccess(String objectKey, String path) {
                carParam.vinImage = objectKey;
                updateCarParam.vinImage = objectKey;
                Tools.showToast(getActivity(), "vin图片上传成功");
            }

            @Override
            public void onUploadSuccess(List<String> photoList) {

            }

            @Override
            public void onUploadFailure(PutObjectRequest request, String code, String message) {
                Tools.showToast(getActivity(), "图片上传失败");
            }
        });
    }

    /**
     * Uploads each local photo to OSS and posts the form once every photo has a key. ossObjKeyList
     * mirrors photoList by index: remote URLs are copied in at once, and local slots stay null
     * until their upload succeeds. If nothing is local, the form goes out straight away.
     */
    private void uploadPhotoList(final List<String> photoList) {
        final String[] ossObjKeyList = new String[photoList.size()];
        boolean shouldUpload = false;
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).startsWith("http")) {
                ossObjKeyList[i] = photoList.get(i);
            } else {
                shouldUpload = true;
            }
        }
        // With no local file, the list is built from the slots and sent without any upload.
        if (shouldUpload == false) {
            List<String> list = new ArrayList<>();
            for (String url : ossObjKeyList) {
                list.add(url);
            }
            if (!TextUtils.isEmpty(getEditCarId())) {
                updateCarConfirm(list);
            } else {
                insertCarConfirm(list);
            }
            return;
        }

        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).startsWith("http")) {
                continue;
            }
            PhotoEntry photoEntry = new PhotoEntry();
            photoEntry.localFilePath = photoList.get(i);
            String time = Tools.getCurrentTime();
            // Appending the index to the time keeps keys distinct within one round, even if the
            // time value repeats across the loop.
            photoEntry.OSSObjectKey = OSSUtils.getObjectKey(OSSUtils.DEPART_FOLDER, time + i);
            OSSClientUtil.getInstance(getActivity().getApplicationContext()).ossUploadPhoto(photoEntry, new OSSClientUtil.PhotoUploadResponseListener() {
                @Override
                public void onUploadSuccess(String objectKey, String path) {

                    // Fills every slot whose path equals the uploaded one, so duplicate paths get
                    // the same key. All slots are then checked, and the callback that finds no
                    // empty slot sends the request on the UI thread.
                    for (int i = 0; i < photoList.size(); i++) {
                        if (path.equals(photoList.get(i))) {
                            ossObjKeyList[i] = objectKey;
                        }
                    }
                    boolean isAllLoadSuc = true;
                    for (int i = 0; i < ossObjKeyList.length; i++) {
                        if (TextUtils.isEmpty(ossObjKeyList[i])) {
                            isAllLoadSuc = false;
                        }
                    }
                    if (isAllLoadSuc) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<String> list = new ArrayList<>();
                                for (String url : ossObjKeyList) {
                                    list.add(url);
                                }
                                if (!TextUtils.isEmpty(getEditCarId())) {
                                    updateCarConfirm(list);
                                } else {
                                    insertCarConfirm(list);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onUploadSuccess(List<String> photoList) {

                }

                @Override
                public void onUploadFailure(PutObjectRequest request, String code, String message) {
                    // A failed photo is taken out of the grid so that the next confirm does not
                    // try it again. Its slot stays empty, so this round never reaches the server,
                    // and the HUD is dismissed so that the user can confirm again.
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

    @Override
    public int setContent() {
        // Layout resource backing this fragment's binding.
        return R.layout.fragment_upload_second_car;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes picker results into the form. The VIN camera result runs OCR and the OSS upload
        // on the same saved file, and colour, emission, cities and brand each fill their own
        // field.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIN) {
            if (resultCode == Activity.RESULT_OK) {
                recGeneralBasic(FileUtil.getSaveFilePath(getActivity().getApplication()));
                uploadVinImg(FileUtil.getSaveFilePath(getActivity().getApplication()));
            }
        }
        if (requestCode == 455 && resultCode == Activity.RESULT_OK) {
            String color = data.getStringExtra("SELECT_COLOR");
            getBinding().ricColor.getItemContent().setText(color);
        }
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            String paiFang = data.getStringExtra("SELECT_PAILIANG");
            getBinding().ricPailiang.getItemContent().setText(paiFang);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode_lookCity) {
                String cityName = data.getStringExtra("CITYNAME");
                getBinding().ricKance.getItemContent().setText(cityName);
            } else if (requestCode == RequestCode_cardCity) {
                String cityName = data.getStringExtra("CITYNAME");
                getBinding().ricShangpai.getItemContent().setText(cityName);
            } else if (requestCode == RequestCode_selectBrand) {
                brandInfo = (NewBrandInfo) data.getSerializableExtra("key_brand");
                seriesInfo = (NewCarSeriesInfo) data.getSerializableExtra("key_series");
                modelInfo = (NewCarModelInfo) data.getSerializableExtra("key_model");
                // The brand text joins the names with no space, unlike carTitle, which uses
                // spaces.
                getBinding().ricBrand.getItemContent().setText(brandInfo.name + seriesInfo.name + modelInfo.name);
            }
        }
    }

    private void initDateSelectPop() {
        // Creates the shared date popup only once. Its listener writes the chosen time string into
        // whichever field matches the type set in onClick, and ignores any other type.
        if (dateWheelSelectPop == null) {
            dateWheelSelectPop = new DateWheelSelectPop(getActivity());
            dateWheelSelectPop.setDateSelectListener(new DateWheelSelectPop.DateSelectListener() {
                @Override
                public void dateSelect(int type, String time, String year, String month, String day) {
                    if (type == TYPE_NIANJIAN) {
                        getBinding().ricNianjian.getItemContent().setText(time);
                    } else if (type == TYPE_JIAO_QIANG) {
                        getBinding().ricJiaoqiangxian.getItemContent().setText(time);
                    } else if (type == TYPE_SHANGYE) {
                        getBinding().ricShangyexian.getItemContent().setText(time);
                    } else if (type == TYPE_CHUCISHANGPAI) {
                        getBinding().ricCucishangpai.getItemContent().setText(time);
                    }
                }
            });
        }
    }
}
