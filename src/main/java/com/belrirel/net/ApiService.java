/*
 * Declares the Retrofit calls for login, logout, config, employee counts and the order approval
 * flow. Each call answers a BaseResult envelope that RspCallBack sorts into success, error or
 * failure. Methods marked FormUrlEncoded send their Field parameters as a form body; the rest post
 * with no body. The flow endpoints share the flowId, orderId and stepId keys.
 */
package com.belrirel.net;

import com.belrirel.model.UserInfo;
import com.belrirel.model.result.EmployeeCount;
import com.belrirel.model.result.EmployeeOrderCar;
import com.belrirel.model.result.HandoverInfo;
import com.belrirel.model.result.ProcessAuth;
import com.belrirel.model.result.ProcessInfo;
import com.belrirel.model.result.QRInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account, settings and order-flow endpoints (app/...).
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("app/login")
    Call<BaseResult<UserInfo>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Has no FormUrlEncoded because it takes no fields. Its data is Object, so RspCallBack turns a
     * JSON object there into a JsonObject.
     */
    @POST("app/loginOut")
    Call<BaseResult<Object>> loginOut();

    @FormUrlEncoded
    @POST("app/queryConfig")
    Call<BaseResult<QRInfo>> queryConfig(@Field("type") String type);

    @POST("app/getEmployeeCount")
    Call<BaseResult<EmployeeCount>> getEmployeeCount();

    /**
     * @param type "0" pending, "1" rejected, "2" completed
     */
    @FormUrlEncoded
    @POST("app/getEmployeeOrderList")
    Call<BaseResult<List<EmployeeOrderCar>>> getEmployeeOrderList(@Field("type") String type);

    @FormUrlEncoded
    @POST("app/getProcessFlow")
    Call<BaseResult<ProcessInfo>> getProcessFlow(@Field("orderId") String orderId);

    /**
     * All four ids go as strings, although ProcessInfo holds flowId, stepId and msgAction as ints,
     * so callers must convert them.
     */
    @FormUrlEncoded
    @POST("app/getProcessAuth")
    Call<BaseResult<ProcessAuth>> getProcessAuth(@Field("flowId") String flowId, @Field("stepId") String stepId,
                                                 @Field("msgAction") String msgAction, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("app/getHandoverList")
    Call<BaseResult<HandoverInfo>> getHandoverList(@Field("orderId") String orderId, @Field("orderNo") String orderNo,
                                                   @Field("flowId") String flowId);

    /**
     * Every field is one string, so lists go joined into one value, photo URLs with "," as in
     * ProcessAuth.msgImage. Retrofit leaves a Field whose value is null out of the form.
     */
    @FormUrlEncoded
    @POST("app/commitProcess")
    Call<BaseResult<Object>> commitProcess(@Field("flowId") String flowId, @Field("orderId") String orderId,
                                           @Field("stepId") String stepId, @Field("msg") String msg,
                                           @Field("carImgurl") String carImgurl, @Field("parallel") String parallel,
                                           @Field("userIds") String userIds);

    @FormUrlEncoded
    @POST("app/updateProcessState")
    Call<BaseResult<Object>> updateProcessState(@Field("flowId") String flowId, @Field("orderId") String orderId,
                                                @Field("stepId") String stepId, @Field("remark") String remark,
                                                @Field("state") String state);
}
