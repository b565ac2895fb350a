/*
 * Shows a splash advert and then closes itself. onCreate prepares the ad SDK and starts the
 * permission check. Once the phone and storage permissions are granted, showInit calls getConfig,
 * which reads the splash mode from the app config. That mode either finishes at once, fetches an
 * ad from the app's own API and shows it as an image with a skip countdown, or loads an SDK splash
 * view into splashContainer. Denials go through rationale or never-ask-again dialogs, and onResume
 * repeats the check after the user comes back from the latter.
 */
package com.quavoto.tv.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.quavoto.tv.bean.TrueNGTokenBean;
import com.quavoto.tv.bean.ZhiZhangNgBean;
import com.quavoto.tv.event.MethodChannelPlugin;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.Config;
import com.quavoto.tv.httprequest.HttpApiServiceProvider;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class RestartSplashActivity extends BaseActivity {
    /**
     * Load timeout in milliseconds handed to loadSplashAd; if the SDK has produced no ad after
     * 4000 ms it calls onTimeout, which finishes the activity.
     */
    private static final int AD_TIME_OUT = 4000;


    @BindView(R.id.splash_container)
    FrameLayout splashContainer;

    @BindView(R.id.layout_ad)
    FrameLayout layouAd;

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(R.id.tv_jump)
    TextView tvJump;
    private ImageView ivImage;

    /**
     * Raised only by the never-ask-again dialog's callback so that the next onResume repeats the
     * permission check once; it is cleared before that check so later resumes do not repeat it.
     */
    private boolean isNeedRecheckPermission = false;

    /**
     * Counter shown on the skip button. Each tick decrements before displaying, so from 5 the
     * button reads 4, 3, 2, 1, 0 and then -1 on the sixth tick, when the activity finishes, about
     * six seconds after scheduling.
     */
    private int recLen = 5;
    /**
     * Single timer driving the skip countdown; onClickJump and onDestroy cancel it so no further
     * ticks run.
     */
    Timer timer = new Timer();
    private ZhiZhangNgBean zhiZhangNgBean;
    /**
     * First entry of the remote splash response. onClickAd and adClick read it; in the other
     * splash modes it stays null, so taps on the image do nothing there.
     */
    private Ad ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        // mTTAdNative must exist before the permission check below, since a check that passes at
        // once can reach loadSplashAd through getConfig.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        App.getInstance().initTTAdSdk();
        //权限检测
        RestartSplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRecheckPermission) {
            // Cleared before rechecking so that a later resume, without another visit to the
            // never-ask-again dialog, does not trigger the check again.
            isNeedRecheckPermission = false;
            RestartSplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread whether or not the countdown ran.
        timer.cancel();
    }

    public ZhiZhangNgBean getZhiZhangNgBean() {
        return zhiZhangNgBean;
    }

    private void getNgToken() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("new_key", NumberUtil.genRandomNum(40).toString());
        params.put("phone_type", zhiZhangNgBean.getPhone_type());
        params.put("old_key", NumberUtil.genRandomNum(24).toString());
        String result = NgysUtils.nanguaRequest(zhiZhangNgBean.getBase_url() + "/App/User/newLogin", params, zhiZhangNgBean);
        TrueNGTokenBean trueNGTokenBean = new Gson().fromJson(result, TrueNGTokenBean.class);
        AppInfoSPManager.getInstance().setNGToken(trueNGTokenBean.getToken());
        AppInfoSPManager.getInstance().setNGTokenId(trueNGTokenBean.getToken_id());
    }

    /**
     * Chooses the splash path from the app config: 0 closes immediately, 1 reveals layout_ad and
     * requests the app's own ad, 2 loads the SDK splash on the UI thread. A value outside these
     * three matches no case, so nothing is loaded.
     */
    private void getConfig() {
        // Stored in seconds before the switch, so it is written even in mode 0; a clock of
        // 12345678 ms is saved as 12345.
        AppInfoSPManager.getInstance().setSplashAdTime(System.currentTimeMillis() / 1000);//记录开屏广告打开时间
        switch (App.getInstance().getAppConfig().getSplashAd()) {
            case 0:
                finish();
                break;
            case 1:
                //远程开屏
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

    /**
     * Requests the splash ad list for platform android and version 1.2.0 through
     * RxUtil.netWorkSchedules. Only the first entry is used, and only if the list is non-empty and
     * that entry is non-null. An empty or null list, a failure, or an exception all finish the
     * activity.
     */
    private void getSplashAd() {
        HttpApiServiceProvider.getInstance().provideApiService().adSplash("android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> ads, String msg) {
                        MyLog.d("TEST-----getSplashAd:" + ads);
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                            ad = ads.get(0);
                            // Only adType 0 is rendered. Any other type closes the splash.
                            if (ad.getAdType() == 0) {
                                //图片
                                layouAd.setVisibility(View.VISIBLE);
                                // Both listener methods return false, so Glide still handles the
                                // result itself by placing the image or applying its own failure
                                // handling; the listener only changes the GIF loop count.
                                Glide.with(RestartSplashActivity.this).load(ads.get(0).getAdImgUrl()).listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        if (resource instanceof GifDrawable) {
                                            ((GifDrawable) resource).setLoopCount(99999);
                                        }
                                        return false;
                                    }
                                }).into(ivAd);
                                // The countdown starts as soon as the load is issued, not when the
                                // image arrives. The first tick comes after 1 s and the rest
                                // follow every second.
                                timer.schedule(task, 1000, 1000);
                            } else {
                                finish();
                            }
                        } else {
                            layouAd.setVisibility(View.GONE);
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(int status, String msg, List<Ad> ads) {
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        finish();
                    }
                });
    }


    /**
     * 跳转至主页
     */
    private void start2Main() {
        IntentManager.start2MainActivity(this);
        finish();
    }


    @OnClick(R.id.tv_jump)
    public void onClickJump() {
        // Cancelling first ensures no later tick touches tvJump or calls finish() again after the
        // skip.
        timer.cancel();
        finish();
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {


        // Acts only once an ad with a non-empty URL has been loaded. It opens that URL in the
        // external web view, saves it in app preferences, and then reports the click.
        if (ad != null && !TextUtils.isEmpty(ad.getAdUrl())) {
            IntentManager.start2OuterWebviewActivity(ad.getAdUrl());
            AppInfoSPManager.getInstance().setAdUrl(ad.getAdUrl());//设置广告地址
            adClick();
        }
    }

    /**
     * Sends the loaded ad's id and type to the app API as a click. All three callbacks are empty,
     * so the outcome never changes the screen. ad must be non-null, which onClickAd checks before
     * calling.
     */
    private void adClick() {
        HttpApiServiceProvider.getInstance().provideApiService().adClick(ad.getId(), ad.getAdType(), "android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement ads, String msg) {

                    }

                    @Override
                    protected void onFail(int status, String msg, JsonElement ads) {

                    }

                    @Override
                    protected void onException(Throwable e) {

                    }
                });
    }

    //跳过倒计时
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tvJump.setText("跳过 " + recLen);
                    // The check follows the decrement and the text update, so -1 is written to the
                    // button just before it is hidden.
                    if (recLen < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);
                        finish();
                    }
                }
            });
        }
    };


    //以下是权限检测
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on so the dispatcher can match its request code and choose showInit,
        // onInitDenied or onInitNeverAskAgain.
        RestartSplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Reached only when every required permission is granted; it starts the splash flow.
     */
    void showInit() {
        getConfig();
    }

    /**
     * Lists only the groups still missing: the phone entry if READ_PHONE_STATE is absent, and the
     * storage entry if either storage permission is absent. The request object lets the dialog go
     * on to the system prompt or cancel into onInitDenied.
     */
    void showRationaleForInit(final PermissionRequest request) {
        List<PermissionGroup> permissions = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_phone,
                    getResources().getString(R.string.str_permission_phone),
                    getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialogCancelQuitApp(this, request, permissions);

    }

    /**
     * Runs the whole check again, so a plain denial leads back to the rationale dialog or the
     * system prompt instead of reaching getConfig.
     */
    void onInitDenied() {
        RestartSplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    /**
     * Builds the same missing-group list as the rationale dialog. The dialog's callback only sets
     * isNeedRecheckPermission; the recheck itself waits until onResume.
     */
    void onInitNeverAskAgain() {
        List<PermissionGroup> permissions = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_phone,
                    getResources().getString(R.string.str_permission_phone),
                    getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialogCancelQuitApp(this, permissions, new PermissionGuardDialogUtil.OpenSettingCallback() {

            @Override
            public void callback() {
                isNeedRecheckPermission = true;
            }
        });
    }


    //广告位ID
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    //是否是模板广告
    private boolean mIsExpress = false;
    /**
     * Created in onCreate and read only by loadSplashAd.
     */
    private TTAdNative mTTAdNative;//拉屏广告

    /**
     * Loads an SDK splash into splashContainer. The activity closes on a load error, on timeout,
     * when the user skips, or when the ad's display time ends.
     */
    private void loadSplashAd() {
        Log.d("splash", "开屏广告请求");
        AdSlot adSlot = null;
        // With mIsExpress false as declared, the slot is built without an express view size; the
        // express branch instead sizes the view to the screen in dp.
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高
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

        // AD_TIME_OUT bounds the load at 4000 ms; past that point onTimeout finishes the activity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("开屏广告请求失败", String.valueOf(s));
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("RestartSplashActivity", "开屏广告请求成功");
                // A null ad returns here without calling finish().
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The view is added only while the activity is still live, so a callback arriving
                // after a finish() does not fill a closing screen. removeAllViews keeps a single
                // splash view in the container.
                if (view != null && splashContainer != null && !RestartSplashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    finish();
                }
                //广告互动监听
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("RestartSplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("RestartSplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("RestartSplashActivity", "onAdSkip");
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("RestartSplashActivity", "onAdTimeOver");
                        finish();
                    }
                });
                //下载类型的广告设置下载监听
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag so the in-progress toast appears on the first progress
                        // update only, not on every update.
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

    private void checkFirst(MethodChannel.Result result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String str ="url|" + System.currentTimeMillis() / 1000 + "|" + "1.2.0"+ "|" + getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|"+ "fsadf" + "|" + "cxbcvx"+ "|" +Config.getHttpPlay() ;
                    MethodChannelPlugin.registerWith(RestartSplashActivity.this, App.flutterEngine.getDartExecutor().getBinaryMessenger()).invokeMethod("firstOpen", str, result);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
