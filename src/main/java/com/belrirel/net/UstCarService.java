/*
 * Declares the Retrofit calls for the dealer endpoints. Each answers a BaseResult envelope that
 * RspCallBack handles. Most methods post named form fields. Four take a FieldMap instead, so the
 * caller builds the form as a map, as FinanceInsertCarParam.toMap does. getProvincesList and
 * getBrandBySpell take no fields and are not form-encoded.
 */
package com.belrirel.net;

import com.belrirel.model.SelectCouponInfo;
import com.belrirel.model.result.DealerManagerInfo;
import com.belrirel.model.result.FinanceCarDetailInfo;
import com.belrirel.model.result.InsertCarInfo;
import com.belrirel.model.result.InsertNewCarResult;
import com.belrirel.model.result.NewCarBrand;
import com.belrirel.model.result.NewCarMode;
import com.belrirel.model.result.NewCarSeries;
import com.belrirel.model.result.PayCharge;
import com.belrirel.model.result.Query4sPriceInfo;
import com.belrirel.model.result.VinInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Dealer endpoints (ustcar/...): 4S query and payment, garage, car upload, regions, finance plan.
 */
public interface UstCarService {

    /**
     * The answer's charge is the JSON that goes to the Ping++ payment screen. Any null argument,
     * such as couponId or engineNum, is left out of the form.
     */
    @FormUrlEncoded
    @POST("ustcar/to4SPay")
    Call<BaseResult<PayCharge>> to4SPay(@Field("vin") String vin, @Field("isTest") String isTest,
                                        @Field("couponId") String couponId, @Field("channel") String channel,
                                        @Field("clientIp") String clientIp, @Field("engineNum") String engineNum,
                                        @Field("payType") String payType);

    /**
     * Takes only vin, isTest and couponId and returns no charge. Its data is Object, so a JSON
     * object answer reaches onSuccess as a JsonObject.
     */
    @FormUrlEncoded
    @POST("ustcar/pay4SBalance")
    Call<BaseResult<Object>> pay4SBalance(@Field("vin") String vin, @Field("isTest") String isTest,
                                          @Field("couponId") String couponId);

    /**
     * AppUrl.urlKey supplies the key. The page URL comes back as a plain String in data.
     */
    @FormUrlEncoded
    @POST("ustcar/getAppUrl")
    Call<BaseResult<String>> getAppUrl(@Field("key") String key);

    /**
     * Signed request: carId, origins, t and sign (Tools.getRequestSign).
     */
    @FormUrlEncoded
    @POST("ustcar/getFinanceNewCarDetail")
    Call<BaseResult<FinanceCarDetailInfo>> getFinanceNewCarDetail(@FieldMap Map<String, String> params);

    /**
     * Sends the same fields as insertNewFinanceCar plus carId. Its values are those of
     * InsertNewCarParam's fields of the same names.
     */
    @FormUrlEncoded
    @POST("ustcar/updateNewFinanceCar")
    Call<BaseResult<InsertNewCarResult>> updateNewFinanceCar(@Field("carId") String carId, @Field("brandId") String brandId,
                                                             @Field("seriesId") String seriesId, @Field("modelId") String modelId,
                                                             @Field("carImgurl") String carImgurl, @Field("carColor") String carColor,
                                                             @Field("carTitle") String carTitle,
                                                             @Field("carDescription") String carDescription);

    @FormUrlEncoded
    @POST("ustcar/insertNewFinanceCar")
    Call<BaseResult<InsertNewCarResult>> insertNewFinanceCar(@Field("brandId") String brandId, @Field("seriesId") String seriesId,
                                                             @Field("modelId") String modelId, @Field("carImgurl") String carImgurl,
                                                             @Field("carColor") String carColor, @Field("carTitle") String carTitle,
                                                             @Field("carDescription") String carDescription);

    /**
     * The answer's isEngine says whether the engine number is needed as well; to4SPay has an
     * engineNum field for it.
     */
    @FormUrlEncoded
    @POST("ustcar/checkNeedEngine")
    Call<BaseResult<VinInfo>> checkNeedEngine(@Field("vin") String vin, @Field("type") String type);

    /**
     * The parameters come in the order type then vin, the reverse of check4SVin and
     * checkNeedEngine.
     */
    @FormUrlEncoded
    @POST("ustcar/get4SPrice")
    Call<BaseResult<Query4sPriceInfo>> get4SPrice(@Field("type") String type, @Field("vin") String vin);

    @FormUrlEncoded
    @POST("ustcar/check4SVin")
    Call<BaseResult<Object>> check4SVin(@Field("vin") String vin, @Field("type") String type);

    /**
     * page goes as a string. The answer's paginginator gives page and pages, so a caller can tell
     * when it has reached the last page.
     */
    @FormUrlEncoded
    @POST("ustcar/getDealerCarList")
    Call<BaseResult<DealerManagerInfo>> getDealerCarList(@Field("username") String username, @Field("type") String type,
                                                         @Field("carType") String carType, @Field("page") String page);

    @FormUrlEncoded
    @POST("ustcar/dropCar")
    Call<BaseResult<Object>> dropCar(@Field("username") String username, @Field("carId") String carId,
                                     @Field("flag") String flag);

    /**
     * Takes carId as a plain field, while getFinanceNewCarDetail needs the signed map for the same
     * answer type.
     */
    @FormUrlEncoded
    @POST("ustcar/getFinanceCarDetail")
    Call<BaseResult<FinanceCarDetailInfo>> getFinanceCarDetail(@Field("carId") String carId);

    /**
     * FinanceInsertCarParam.toMap puts in only non-null fields, so an unset field is missing from
     * the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("ustcar/insertFinanceCar")
    Call<BaseResult<InsertCarInfo>> insertFinanceCar(@FieldMap Map<String, String> params);

    /**
     * getClass().getFields() includes inherited public fields, so FinanceUpdateCarParam.toMap puts
     * carId in the same map as the upload fields.
     */
    @FormUrlEncoded
    @POST("ustcar/updateFinanceSellCar")
    Call<BaseResult<InsertCarInfo>> updateFinanceSellCar(@FieldMap Map<String, String> params);

    /**
     * Provinces, cities and areas come back as plain names, and the next level is requested by the
     * name picked at the level above.
     */
    @POST("ustcar/getProvincesList")
    Call<BaseResult<List<String>>> getProvincesList();

    @FormUrlEncoded
    @POST("ustcar/getCityList")
    Call<BaseResult<List<String>>> getCityList(@Field("province") String province);

    @FormUrlEncoded
    @POST("ustcar/getAreaList")
    Call<BaseResult<List<String>>> getAreaList(@Field("city") String city);

    @FormUrlEncoded
    @POST("ustcar/getPayCoupon")
    Call<BaseResult<SelectCouponInfo>> getPayCoupon(@Field("sort") String sort);

    /**
     * Groups come in letter order. BrandBean indexes each brand by the first letter of spell, or
     * by "#" when spell is empty.
     */
    @POST("ustcar/getBrandBySpell")
    Call<BaseResult<NewCarBrand>> getBrandBySpell();

    /**
     * Series are asked for by brandId, and then models by seriesId through getNewCarModelList.
     */
    @FormUrlEncoded
    @POST("ustcar/getNewCarSeriesList")
    Call<BaseResult<NewCarSeries>> getNewCarSeriesList(@Field("brandId") String brandId);

    @FormUrlEncoded
    @POST("ustcar/getNewCarModelList")
    Call<BaseResult<NewCarMode>> getNewCarModelList(@Field("seriesId") String seriesId);

    /**
     * carId and the plan's figures.
     */
    @FormUrlEncoded
    @POST("ustcar/saveFinancePlan")
    Call<BaseResult<Object>> saveFinancePlan(@FieldMap Map<String, String> params);

    /**
     * The saved plan of the car, or data null when none was saved.
     */
    @FormUrlEncoded
    @POST("ustcar/getFinancePlan")
    Call<BaseResult<Map<String, String>>> getFinancePlan(@Field("carId") String carId);
}
