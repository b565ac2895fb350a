package com.quavoto.tv.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.AppConfig;
import com.quavoto.tv.bean.TrueNGTokenBean;
import com.quavoto.tv.bean.ZhiZhangNgBean;
import com.quavoto.tv.event.MethodChannelPlugin;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.Config;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.permission.PermissionGuardDialogUtil;
import com.quavoto.tv.permission.bean.PermissionGroup;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.NgysUtils;
import com.quavoto.tv.util.NumberUtil;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.UIUtils;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Launch screen. Permissions are checked first, then the remote config is fetched. Its splashAd
 * value picks the next step: 0 goes straight to the main screen, 1 shows the server image ad with
 * a skip countdown, and 2 loads the ad SDK splash.
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.layout_ad)
    FrameLayout layouAd;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private Ad ad;
    private ImageView ivImage;

    private ZhiZhangNgBean zhiZhangNgBean;

    private boolean isNeedRecheckPermission = false;

    /**
     * Countdown start value. The task decrements before drawing, so the label reads 4, 3, 2, 1, 0,
     * then -1, and navigation happens on the sixth tick, about six seconds after scheduling.
     */
    private int recLen = 5;
    /**
     * A Timer cannot be reused after cancel(), and a TimerTask can be scheduled only once.
     * Scheduling either a second time throws IllegalStateException.
     */
    Timer timer = new Timer();

    private TTAdNative mTTAdNative;


    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private boolean mIsExpress = false;
    /**
     * Milliseconds passed to loadSplashAd. When it runs out, the SDK calls onTimeout, which leaves
     * for the main screen.
     */
    private static final int AD_TIME_OUT = 4000;

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the label update and navigation are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tvJump.setText("跳过 " + recLen);
                    if (recLen < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);
                        start2Main();
                    }
                }
            });

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A MAIN/LAUNCHER intent arriving when this is not the task root means the task already
        // exists. Finishing here keeps a second splash from stacking on top of it.
        if (!isTaskRoot()) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null) {
                    if (intent.getAction().equals(Intent.ACTION_MAIN)) {
                        finish();
                        return;
                    }
                }
            }
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // getConfig runs only through showInit, so nothing is fetched until every permission in
        // the dispatcher is granted.
        SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when the user is sent to settings from the never-ask-again dialog. It is
        // cleared before rechecking so later resumes do not prompt again.
        if (isNeedRecheckPermission) {
            isNeedRecheckPermission = false;
            SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread whether or not the countdown ran.
        timer.cancel();
    }

    /**
     * OkHttp delivers both callbacks on a background thread. View changes and SDK loads are
     * therefore wrapped in runOnUiThread.
     */
    private void getConfig() {
        final OkHttpClient client = new OkHttpClient();
        Request request = null;

        String api = Config.getConfigHost();
        String url = api + "/config/fanqieAndroid";
        // The version "1.2.0" is repeated in this query, the header, adSplash, adClick and
        // checkFirst. All of them must change together.
        url += "?ver=" + "1.2.0" + "&platform=android";

        MyLog.d("config：url = " + url);

        request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("ver", "1.2.0")
                .addHeader("AppId", "YOUR_APP_ID")
                .addHeader("platform", "Android")
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure falls back to the config cached by the last successful response.
                // With no cache, it goes straight to the main screen.
                if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getMyConfig())) {
                    AppConfig appConfig = new Gson().fromJson(AppInfoSPManager.getInstance().getMyConfig(), AppConfig.class);
                    if (!TextUtils.isEmpty(appConfig.getApiUrl())) {
                        zhiZhangNgBean = new Gson().fromJson(NgysUtils.decryptAppConfig(appConfig.getPpEnc()), ZhiZhangNgBean.class);
                        // Domains are stored with a trailing slash, e.g. apiUrl "api" becomes
                        // "api/".
                        AppInfoSPManager.getInstance().setApiDomain(appConfig.getApiUrl() + "/");
                        AppInfoSPManager.getInstance().setApiPlay(appConfig.getPlayUrl() + "/");
                        ((App) getApplication()).setAppConfig(appConfig);
                        ((App) getApplication()).setZhiZhangNgBean(zhiZhangNgBean);

                        // This path skips the interval check, so the cached ad mode applies on
                        // every launch made while offline.
                        int splashAd = appConfig.getSplashAd();
                        switch (splashAd) {
                            case 0:
                                start2Main();
                                break;
                            case 1:
                                getSplashAd();
                                break;
                            case 2:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadSplashAd();
                                    }
                                });
                                break;
                        }
                        // The Flutter result is not used, so all three callbacks are intentionally
                        // empty.
                        checkFirst(new MethodChannel.Result() {
                            @Override
                            public void success(@Nullable Object result) {

                            }

                            @Override
                            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        });

                    }
                } else {
                    start2Main();
                }
                dismissLoadingDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is dismissed before parsing, so it closes on every response
                // regardless of the body.
                dismissLoadingDialog();
                // The body can be read only once. The whole string is kept for logging and
                // parsing.
                String data = response.body().string();
                MyLog.d("config：response = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    MyLog.d("config：code = " + code);
                    // Success is decided by the JSON envelope's code field, not by the HTTP
                    // status.
                    if (code == 200) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        if (null != json) {
                            AppConfig appConfig = new Gson().fromJson(json.toString(), AppConfig.class);
                            if (!TextUtils.isEmpty(appConfig.getApiUrl())) {
                                //解密配置
                                zhiZhangNgBean = new Gson().fromJson(NgysUtils.decryptAppConfig(appConfig.getPpEnc()), ZhiZhangNgBean.class);
                                refreshNgTokenIfChanged();

                                // The raw data object is cached only when apiUrl is non-empty. The
                                // failure and non-200 paths rely on this cache.
                                AppInfoSPManager.getInstance().setMyConfig(json.toString());
                                AppInfoSPManager.getInstance().setApiDomain(appConfig.getApiUrl() + "/");
                                AppInfoSPManager.getInstance().setApiPlay(appConfig.getPlayUrl() + "/");
                                ((App) getApplication()).setAppConfig(appConfig);
                                ((App) getApplication()).setZhiZhangNgBean(zhiZhangNgBean);

                                //距上次开屏广告未超过间隔(分钟)时直接进入主页
                                long curTime = System.currentTimeMillis() / 1000;
                                // The stored time is in seconds and the configured gap is in
                                // minutes. Example: last ad at 1,000,000 with a gap of 30 means no
                                // ad until 1,001,800. A gap of 0 allows an ad on every launch.
                                if (curTime < AppInfoSPManager.getInstance().getSplashAdTime() + appConfig.getSplashAdTime() * 60) {
                                    start2Main();
                                } else {
                                    // The time is stamped before the ad loads, so a failed or
                                    // skipped ad still starts a new interval.
                                    AppInfoSPManager.getInstance().setSplashAdTime(System.currentTimeMillis() / 1000);
                                    int splashAd = appConfig.getSplashAd();
                                    switch (splashAd) {
                                        case 0:
                                            start2Main();
                                            break;
                                        case 1:
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The ad layout is shown on the UI thread before the
                                                    // request, so the image area is visible while the
                                                    // request is in flight.
                                                    layouAd.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            getSplashAd();
                                            break;
                                        case 2:
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadSplashAd();
                                                }
                                            });
                                            break;
                                    }
                                }
                                checkFirst(new MethodChannel.Result() {
                                    @Override
                                    public void success(@Nullable Object result) {

                                    }

                                    @Override
                                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                                    }

                                    @Override
                                    public void notImplemented() {

                                    }
                                });

                            } else {
                                start2Main();
                            }
                        } else {
                            start2Main();
                        }

                    } else {
                        // For a non-200 envelope, the cached config is used. It is decrypted again
                        // so the token flag can be compared.
                        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getMyConfig())) {
                            AppConfig appConfig = new Gson().fromJson(AppInfoSPManager.getInstance().getMyConfig(), AppConfig.class);
                            if (!TextUtils.isEmpty(appConfig.getApiUrl())) {
                                zhiZhangNgBean = new Gson().fromJson(NgysUtils.decryptAppConfig(appConfig.getPpEnc()), ZhiZhangNgBean.class);

                                try {
                                    // This request returns its response directly and runs on
                                    // the OkHttp callback thread, so it does not block the UI
                                    // thread.
                                    refreshNgTokenIfChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AppInfoSPManager.getInstance().setApiDomain(appConfig.getApiUrl() + "/");
                                AppInfoSPManager.getInstance().setApiPlay(appConfig.getPlayUrl() + "/");
                                ((App) getApplication()).setAppConfig(appConfig);
                                ((App) getApplication()).setZhiZhangNgBean(zhiZhangNgBean);

                                int splashAd = appConfig.getSplashAd();
                                switch (splashAd) {
                                    case 0:
                                        start2Main();
                                        break;
                                    case 1:
                                        getSplashAd();
                                        break;
                                    case 2:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadSplashAd();
                                            }
                                        });
                                        break;
                                }


                                checkFirst(new MethodChannel.Result() {
                                    @Override
                                    public void success(@Nullable Object result) {

                                    }

                                    @Override
                                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                                    }

                                    @Override
                                    public void notImplemented() {

                                    }
                                });

                            }
                        } else {
                            start2Main();
                        }
                    }
                } catch (Exception e) {
                    // A parse or decryption error in this callback is logged, and the app goes on to
                    // the main screen.
                    e.printStackTrace();
                    start2Main();
                }

            }
        });
    }

    /**
     * Only the first entry of the returned list is used. Only adType 0 is rendered as an image
     * with the countdown.
     */
    private void getSplashAd() {
        HttpApiServiceProvider.getInstance().provideApiService().adSplash("android", "1.2.0")
                .compose(RxUtil.<List<Ad>>netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> adList, String msg) {
                        MyLog.d("TEST-----getSplashAd:" + adList);
                        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                            ad = adList.get(0);
                            if (ad.getAdType() == 0) {
                                layouAd.setVisibility(View.VISIBLE);
                                Glide.with(SplashActivity.this)
                                        .load(adList.get(0).getAdImgUrl()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide handle the failure itself.
                                        // The countdown below starts whether or not the image
                                        // loads.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (resource instanceof GifDrawable) {
                                            // GIF 循环播放
                                            ((GifDrawable) resource).setLoopCount(99999);
                                        }
                                        return false;
                                    }
                                }).into(ivAd);
                                // First tick one second after scheduling, then one every second.
                                timer.schedule(task, 1000, 1000);
                            } else {
                                start2Main();
                            }
                        } else {
                            layouAd.setVisibility(View.GONE);
                            start2Main();
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, List<Ad> adList) {
                        start2Main();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        start2Main();
                    }
                });
    }

    /**
     * Finishing removes the splash from the back stack, so Back from the main screen does not
     * return here.
     */
    private void start2Main() {
        IntentManager.start2MainActivity(SplashActivity.this);
        finish();
    }

    @OnClick(R.id.tv_jump)
    public void onClickJump() {
        timer.cancel();
        start2Main();
    }

    /**
     * The click is ignored without an ad or ad URL. The URL is stored in prefs before leaving, so
     * the main screen can pick it up.
     */
    @OnClick(R.id.layout_ad)
    public void onClickAd() {
        if (ad == null) return;
        if (TextUtils.isEmpty(ad.getAdUrl()))
            return;
        AppInfoSPManager.getInstance().setAdUrl(ad.getAdUrl());
        timer.cancel();
        start2Main();

        // The click report is sent after navigation starts. It does not touch any view, so the
        // finishing activity does not matter.
        adClick();
    }

    /**
     * 判断ngToken标识是否变化，变化时记下新标识并重新获取token
     */
    private void refreshNgTokenIfChanged() throws JSONException {
        if (!zhiZhangNgBean.getGetToken().equals(AppInfoSPManager.getInstance().getGetNGToken())) {
            AppInfoSPManager.getInstance().setGetNGToken(zhiZhangNgBean.getGetToken());
            getNgToken();
        }
    }

    /**
     * Posts a login request built from freshly generated keys and the decrypted config's
     * phone_type and base_url. The returned token and token id are stored in prefs.
     */
    private void getNgToken() throws JSONException {
        com.alibaba.fastjson.JSONObject getPram = new com.alibaba.fastjson.JSONObject();
        getPram.put("new_key",NumberUtil.genRandomNum(40).toString());
        getPram.put("phone_type",zhiZhangNgBean.getPhone_type());
        getPram.put("old_key",NumberUtil.genRandomNum(24).toString());
        //拼接登录地址
        String url = zhiZhangNgBean.getBase_url()+"/App/User/newLogin";
        String response =  NgysUtils.nanguaRequest(url,getPram,zhiZhangNgBean);

        TrueNGTokenBean trueNGTokenBean=new Gson().fromJson(response,TrueNGTokenBean.class);
        AppInfoSPManager.getInstance().setNGToken(trueNGTokenBean.getToken());
        AppInfoSPManager.getInstance().setNGTokenId(trueNGTokenBean.getToken_id());

    }

    private void adClick() {
        HttpApiServiceProvider.getInstance().provideApiService().adClick(ad.getId(), ad.getAdType(), "android", "1.2.0")
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onSuccess(JsonElement jsonElement, String msg) {

                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement jsonElement) {

                    }

                    @Override
                    protected void onException(Throwable e) {

                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results go to the dispatcher, which checks the request code.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called only once all permissions are granted.
     */
    void showInit() {
        getConfig();
    }

    /**
     * The dialog lists only the groups still missing. Phone and storage are checked separately, so
     * one or both entries may appear.
     */
    void showRationaleForInit(final PermissionRequest request) {
        List<PermissionGroup> permissions = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_phone, this.getResources().getString(R.string.str_permission_phone),
                    this.getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_storage, this.getResources().getString(R.string.str_permission_storage),
                    this.getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialogCancelQuitApp(this, request, permissions);
    }

    void onInitDenied() {
        // A denial re-enters the permission check, so the splash never proceeds without the
        // permissions.
        SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    void onInitNeverAskAgain() {
        List<PermissionGroup> permissions = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_phone, this.getResources().getString(R.string.str_permission_phone),
                    this.getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_storage, this.getResources().getString(R.string.str_permission_storage),
                    this.getResources().getString(R.string.str_permission_storage_desc)));
        }
        // This only arms the flag. The actual recheck happens in onResume after returning from
        // settings.
        PermissionGuardDialogUtil.showNeverAskAgainDialogCancelQuitApp(this, permissions, new PermissionGuardDialogUtil.OpenSettingCallback() {
            public void callback() {
                isNeedRecheckPermission = true;
            }
        });
    }

    /**
     * 加载splash广告
     */
    private void loadSplashAd() {
        Log.d("splash", "开屏广告请求");
        AdSlot adSlot;
        // mIsExpress is false, so only the plain slot below is built.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如：广告下方拼接logo与适配背景等，以适配不同分辨率的手机，单位是dp，
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();

        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("开屏广告请求失败", String.valueOf(message));
                start2Main();
            }

            @Override
            @MainThread
            public void onTimeout() {
                start2Main();
            }


            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // If there is no view to host the ad, go to the main screen instead of showing the
                // ad. If the activity is already finishing, for example because onTimeout fired
                // first, the main screen has already been started.
                if (view != null && splashContainer != null && !SplashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width =屏幕宽high =屏幕高
                    splashContainer.addView(view);
                } else if (!SplashActivity.this.isFinishing()) {
                    start2Main();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        // Both skip and countdown end leave for the main screen. A click alone
                        // does not.
                        start2Main();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        start2Main();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Kept per listener, so the "in progress" toast appears once per ad while
                        // the other states toast every time.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Sends "firstOpen" over the Flutter channel with pipe-separated args:
     * "url|<seconds>|1.2.0|<apk path>|fsadf|cxbcvx|<play url>". Flutter platform channels must be
     * invoked on the main thread, hence runOnUiThread.
     */
    private void checkFirst(MethodChannel.Result back) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = getPackageManager();//获得PackageManager对象
                    // Throws NameNotFoundException when that package is not installed. In that
                    // case nothing is sent and the result callback is never invoked.
                    ApplicationInfo ai = pm.getApplicationInfo("com.norvatix.scorer", 0);
                    String apkPath = ai.sourceDir;
                    String args = "url" + "|";
                    Long curTime = System.currentTimeMillis() / 1000;
                    args += curTime + "|";
                    args += "1.2.0|";
                    args += apkPath + "|" + "fsadf" + "|" + "cxbcvx" + "|" + Config.getHttpPlay();

                    // Needs App.flutterEngine to exist already. The channel is registered again on
                    // each call.
                    final MethodChannel channel = MethodChannelPlugin.registerWith(SplashActivity.this, App.flutterEngine.getDartExecutor().getBinaryMessenger());
                    channel.invokeMethod("firstOpen", args, back);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
