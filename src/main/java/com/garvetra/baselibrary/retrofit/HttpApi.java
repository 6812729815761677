/*
 * Declares the server's endpoints as Retrofit methods, and RetrofitFactory builds the single
 * implementation that puts the saved token header on every call. Each method returns an RxJava
 * Observable of the BaseResponse envelope, and the request is sent only when something subscribes
 * to it. Callers usually subscribe through RxManager.toSubscribe with a RequestCallBack, which
 * sorts the envelope's code into success or failure. The FormUrlEncoded POSTs send their Field
 * arguments as a form body, and the GETs put their Query arguments in the URL.
 */
package com.garvetra.baselibrary.retrofit;

import com.garvetra.baselibrary.bean.AppUpdateBean;
import com.garvetra.baselibrary.bean.BannerBean;
import com.garvetra.baselibrary.bean.CurrentPakingBean;
import com.garvetra.baselibrary.bean.GundongBean;
import com.garvetra.baselibrary.bean.HomePageUserBean;
import com.garvetra.baselibrary.bean.MessageCountBean;
import com.garvetra.baselibrary.bean.OrderBean;
import com.garvetra.baselibrary.bean.RegisterBean;
import com.garvetra.baselibrary.bean.ShareBean;
import com.garvetra.baselibrary.bean.StoreInfoBean;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.bean.WeixinLoginBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApi {

    /**
     * The data is typed Object, so callers can use only the code and msg of this answer.
     */
    @FormUrlEncoded
    @POST("api/user/updateDevice")
    Observable<BaseResponse<Object>> updateDevice(@Field("brand") String brand, @Field("os") String os, @Field("clientId") String clientId);

    @GET("api/uni/info")
    Observable<BaseResponse<UniInfo>> getUniInfo();

    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResponse<Object>> sendPhoneCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseResponse<RegisterBean>> register(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("invite") String invite);

    /**
     * Login answers with the same RegisterBean as register; the tests read
     * getUserInfo().getToken() from it, save that as the token, and pass an empty openid.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResponse<RegisterBean>> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("openid") String openid);

    @FormUrlEncoded
    @POST("api/user/weixinLogin")
    Observable<BaseResponse<WeixinLoginBean>> weixinLogin(@Field("code") String code);

    @GET("api/share")
    Observable<BaseResponse<ShareBean>> getShareData();

    @GET("api/store/info")
    Observable<BaseResponse<StoreInfoBean>> storeInfo();

    @GET("api/banner")
    Observable<BaseResponse<List<BannerBean>>> getBanner(@Query("type") String type);

    @GET("api/gundong")
    Observable<BaseResponse<List<GundongBean>>> getGundong();

    @GET("api/user/info")
    Observable<BaseResponse<HomePageUserBean>> getUserInfo();

    @GET("api/park/current")
    Observable<BaseResponse<CurrentPakingBean>> getParkInfo();

    /**
     * Retrofit leaves out a Query whose value is null, so a caller can drop a String filter by
     * passing null; page is a primitive and is always sent.
     */
    @GET("api/order/list")
    Observable<BaseResponse<OrderBean>> getOrderList(@Query("plateNo") String plateNo, @Query("status") String status, @Query("date") String date,
                                                     @Query("page") int page, @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("api/message/count")
    Observable<BaseResponse<MessageCountBean>> getMessageCount();

    @GET("api/app/update")
    Observable<BaseResponse<AppUpdateBean>> appUpdate(@Query("versionCode") String versionCode, @Query("os") String os);
}
