/*
 * Retrofit interface for the video app: each method maps to one relative path on the root its
 * Retrofit was built with. Every method returns ApiResult<T>, so ResponseConverterFactory can
 * parse the data field into T. Calls come back as RxJava Observables that send the request only
 * when subscribed. Endpoints that only acknowledge an action declare JsonElement, which leaves
 * data for the caller to read.
 */
package com.quavoto.tv.httprequest;

import com.google.gson.JsonElement;
import com.quavoto.tv.activity.MissionCenterActivity;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.AlbumMovieListBean;
import com.quavoto.tv.bean.CoinBalance;
import com.quavoto.tv.bean.CoinListResult;
import com.quavoto.tv.bean.ExchangeCenterBean;
import com.quavoto.tv.bean.ExploreResult;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.bean.SearchHistoryHotBean;
import com.quavoto.tv.bean.SearchMovieResult;
import com.quavoto.tv.bean.SystemMessageResult;
import com.quavoto.tv.bean.UpgradeData;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.bean.VipBean;
import com.quavoto.tv.http.ApiResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** 视频应用的接口（相对接口根地址 …/wolong/；getRealPlayUrl 相对播放地址服务器）。 */
public interface HttpApiService {

    /**
     * Paths have no leading slash, so they are appended to the base root's path; a leading slash
     * would replace that path.
     */
    @GET("app/check")
    Observable<ApiResult<UpgradeData>> appcheck(@Query("ver") String ver, @Query("store") String store);

    /**
     * The ad queries declare List<Ad>, so the server's data must be a JSON array for parsing to
     * succeed.
     */
    @GET("app/ad/splash")
    Observable<ApiResult<List<Ad>>> adSplash(@Query("platform") String platform, @Query("ver") String ver);

    @GET("app/ad/banner")
    Observable<ApiResult<List<Ad>>> adBanner(@Query("position") String position, @Query("platform") String platform, @Query("ver") String ver);

    @GET("app/ad/play")
    Observable<ApiResult<List<Ad>>> adPlay(@Query("platform") String platform, @Query("ver") String ver);

    @FormUrlEncoded
    @POST("app/ad/click")
    Observable<ApiResult<JsonElement>> adClick(@Field("id") long id, @Field("adType") int adType, @Field("platform") String platform, @Field("ver") String ver);

    /**
     * Same form encoding as adClick, but no adType field is sent.
     */
    @FormUrlEncoded
    @POST("app/banner/click")
    Observable<ApiResult<JsonElement>> bannerClick(@Field("id") long id, @Field("platform") String platform, @Field("ver") String ver);

    @GET("app/banner/explore")
    Observable<ApiResult<List<HomeBanner>>> exploreBanner(@Query("ver") String ver, @Query("platform") String platform, @Query("appkey") String appkey);

    @GET("app/message/list")
    Observable<ApiResult<SystemMessageResult>> messageList(@Query("page") int page, @Query("size") int size);

    /**
     * page and size are Strings here but ints in messageList, favorList and coinList; Retrofit
     * sends either as plain text.
     */
    @GET("gae/video/discovery")
    Observable<ApiResult<ExploreResult>> exploreMovieNew(@Query("ver") String ver, @Query("platform") String platform, @Query("page") String page, @Query("size") String size);

    @GET("gae/video/album")
    Observable<ApiResult<AlbumMovieListBean>> albumMovieList(@Query("albumId") String albumId);

    @GET("gae/video/search")
    Observable<ApiResult<SearchMovieResult>> searchMovie(@Query("keyword") String keyword, @Query("page") String page, @Query("size") String size);

    /**
     * Takes no parameters; data is expected as a bare JSON array of hot keywords.
     */
    @GET("gae/video/keywords")
    Observable<ApiResult<List<SearchHistoryHotBean.HotResult>>> videoKeywords();

    @FormUrlEncoded
    @POST("gae/video/click")
    Observable<ApiResult<JsonElement>> videoClick(@Field("videoId") long videoId, @Field("episode") int episode, @Field("platform") String platform, @Field("ver") String ver);

    /**
     * All six fields are Strings here, including videoId and episode, which are long and int in
     * videoClick.
     */
    @FormUrlEncoded
    @POST("gae/video/feedback")
    Observable<ApiResult<JsonElement>> errorFeedBack(@Field("videoId") String videoId, @Field("playUrl") String playUrl, @Field("platform") String platform,
                                                     @Field("ver") String ver, @Field("episode") String episode, @Field("content") String content);

    /** 手机号和密码登录，data 为用户信息（含 token）；之后的请求头带 Bearer token。 */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ApiResult<User>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Takes no user argument: the account is identified only by the bearer token that
     * BasicInterceptor adds, so a login must have stored the token first.
     */
    @GET("user/info")
    Observable<ApiResult<User>> getUserInfo();

    /** 改资料：只传要改的字段（sex：1 男 2 女；avatar：头像，data:image/jpeg;base64,… 文本），data 为改后的资料。 */
    @FormUrlEncoded
    @POST("user/update")
    Observable<ApiResult<User>> updateProfile(@FieldMap Map<String, String> fields);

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

    /** 完成任务、领取奖励，data 为领取后的余额；条件不满足时失败并说明原因。 */
    @FormUrlEncoded
    @POST("user/mission/finish")
    Observable<ApiResult<CoinBalance>> finishMission(@Field("id") int id);

    /**
     * favorState, favor and cancelFavor keep data as JsonElement, so interpreting the answer is
     * left to the caller.
     */
    @GET("user/favor/state")
    Observable<ApiResult<JsonElement>> favorState(@Query("videoId") long videoId);

    @FormUrlEncoded
    @POST("user/favor/add")
    Observable<ApiResult<JsonElement>> favor(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("user/favor/cancel")
    Observable<ApiResult<JsonElement>> cancelFavor(@Field("videoId") long videoId);

    /**
     * Like getUserInfo, the coin, exchange and purchase calls carry no user id and depend on the
     * token header.
     */
    @GET("user/coin/balance")
    Observable<ApiResult<CoinBalance>> coinBalance();

    @GET("user/coin/list")
    Observable<ApiResult<CoinListResult>> coinList(@Query("page") int page, @Query("size") int size);

    @GET("user/exchange/list")
    Observable<ApiResult<List<ExchangeCenterBean>>> exchangeList();

    @FormUrlEncoded
    @POST("user/exchange/buy")
    Observable<ApiResult<VipBean>> buyVip(@Field("serviceId") int serviceId);

    /** 播放地址服务器：body 为 Flutter "sign" 给出的请求体，回复 data 原文交给 Flutter "url"。 */
    @POST(".")
    Observable<ApiResult<String>> getRealPlayUrl(@Header("timestamp") String timestamp, @Header("sign") String sign, @Query("ver") String ver,
                                                 @Query("platform") String platform, @Query("appkey") String appkey, @Body RequestBody body);
}
