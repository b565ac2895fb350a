package com.quavoto.tv.httprequest;

import com.google.gson.JsonElement;
import com.quavoto.tv.activity.MissionCenterActivity;
import com.quavoto.tv.activity.UserInfoActivity;
import com.quavoto.tv.bean.CoinBalance;
import com.quavoto.tv.bean.SearchMovieResult;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.http.ApiResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 账号、收藏列表、反馈和任务的接口：与 HttpApiService 同一个接口根地址（…/wolong/）、同一个 Retrofit，
 * 回复同样是 {code, msg, data}，已登录时请求头带 Bearer token。
 */
public interface AccountApiService {

    /** 手机号和密码登录，data 为用户信息（含 token）。 */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ApiResult<User>> login(@Field("phone") String phone, @Field("password") String password);

    /** 用户资料：与 getUserInfo 同一个接口，多取性别。 */
    @GET("user/info")
    Observable<ApiResult<UserInfoActivity.Profile>> profile();

    /** 改资料：只传要改的字段（sex：1 男 2 女；avatar：头像，data:image/jpeg;base64,… 文本），data 为改后的资料。 */
    @FormUrlEncoded
    @POST("user/update")
    Observable<ApiResult<UserInfoActivity.Profile>> updateProfile(@FieldMap Map<String, String> fields);

    /** 我的收藏，按收藏时间从新到旧分页（page 从 0 起）。 */
    @GET("user/favor/list")
    Observable<ApiResult<SearchMovieResult>> favorList(@Query("page") int page, @Query("size") int size);

    /** 意见反馈和求片。 */
    @FormUrlEncoded
    @POST("app/feedback")
    Observable<ApiResult<JsonElement>> feedback(@Field("content") String content, @Field("contact") String contact);

    /** 任务列表（含今天是否已完成）。 */
    @GET("user/mission/list")
    Observable<ApiResult<List<MissionCenterActivity.Mission>>> missionList();

    /** 完成任务、领取奖励，data 为领取后的金币余额；条件不满足时失败并说明原因。 */
    @FormUrlEncoded
    @POST("user/mission/finish")
    Observable<ApiResult<CoinBalance>> finishMission(@Field("id") int id);

    static AccountApiService get() {
        return Holder.SERVICE;
    }

    class Holder {
        static final AccountApiService SERVICE = RetrofitManager.getInstance().create(AccountApiService.class);
    }
}
