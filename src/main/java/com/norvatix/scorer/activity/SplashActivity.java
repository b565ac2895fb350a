/*
 * Runs the launch screen: it either shows an agreement dialog or loads a splash ad, and it ends by
 * opening MainActivity. onCreate reads a flag from AppInfoSPManager. When the flag is false it
 * shows AgreementFragment; otherwise it calls loadSplashAd right away. A LoadAdEvent from the
 * EventBus also starts loadSplashAd. loadSplashAd initializes the ad SDK and, if that succeeds,
 * requests a splash ad and passes the result to CsjLoadSplash. SDK init failure, a load error, a
 * timeout, a skip or the ad running out all lead to start2Main, which opens MainActivity and
 * finishes this screen.
 */
package com.norvatix.scorer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norvatix.scorer.MainActivity;
import com.norvatix.scorer.R;
import com.norvatix.scorer.event.LoadAdEvent;
import com.norvatix.scorer.fragment.AgreementFragment;
import com.norvatix.scorer.manager.AppInfoSPManager;

import de.greenrobot.event.EventBus;

public class SplashActivity extends FragmentActivity {

    private TTAdNative mTTAdNative;
    /**
     * Passed as the timeout argument of the splash ad request in loadSplashAd.
     */
    private static final int AD_TIME_OUT = 5000;
    private boolean isFirstUse;

    @BindView(R.id.splash)
    RelativeLayout splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // A false value sends the user to the agreement dialog first, and the ad is then loaded
        // only after a LoadAdEvent.
        isFirstUse = AppInfoSPManager.getInstance().getFirstEnterApp();
        if (!isFirstUse) {
            showAgreeDialog();
        } else {
            loadSplashAd();
        }
    }

    /**
     * Initializes the SDK each time it is called, and requests the ad only from the init success
     * callback.
     */
    private void loadSplashAd() {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false)
                .appName("津津计分器")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true)
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        // The callback decides the next step: success requests an ad, and failure skips the ad and
        // goes straight to MainActivity.
        TTAdSdk.init(getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                //请求广告
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("YOUR_CODE_ID")
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                // The result arrives in a new CsjLoadSplash, which either shows the ad or moves on
                // to MainActivity.
                mTTAdNative.loadSplashAd(adSlot, new CsjLoadSplash(), AD_TIME_OUT);
            }

            @Override
            public void fail(int i, String s) {
                start2Main();
            }
        });
    }

    /**
     * finish() removes the splash from the back stack, so Back in MainActivity does not return
     * here.
     */
    private void start2Main() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * Lets another component start the ad load, following the same path a returning user takes
     * from onCreate.
     */
    public void onEventMainThread(LoadAdEvent event) {
        loadSplashAd();
    }

    /**
     * Inner, non-static class, so its callbacks can reach splash, isFinishing() and start2Main()
     * of the enclosing activity.
     */
    class CsjLoadSplash implements TTAdNative.SplashAdListener {

        //请求广告失败
        @Override
        public void onError(int i, String s) {
            Log.d("SplashActivity", "splash ad error " + i);
            start2Main();
        }

        //请求广告超时
        @Override
        public void onTimeout() {
            Log.d("SplashActivity", "splash ad timed out");
            start2Main();
        }

        //请求广告成功
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            Log.d("SplashActivity", "开屏广告请求成功");
            if (ttSplashAd == null) {
                return;
            }
            final View view = ttSplashAd.getSplashView();
            Log.d("SplashActivity", "开屏广告请求成功 " + view + " " + splash);
            // The ad view is attached only if the SDK supplied one, the container is bound and the
            // activity is not already finishing; otherwise the app moves straight on to
            // MainActivity.
            if (view != null && splash != null && !isFinishing()) {
                // Clears the container first, so a second successful load replaces the old ad view
                // instead of adding a second one.
                splash.removeAllViews();
                splash.addView(view);
            } else {
                start2Main();
            }
            //设置广告互动监听
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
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
                    start2Main();
                }

                @Override
                public void onAdTimeOver() {
                    Log.d("SplashActivity", "onAdTimeOver");
                    start2Main();
                }
            });
            //交互类型为4时设置下载监听
            if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                    boolean hasShow = false;
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShow) {
                            hasShow = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        }
    }

    /**
     * The tag "agreeToUse" is the name under which the dialog is added to the fragment manager.
     */
    private void showAgreeDialog() {
        AgreementFragment mAgreementFragment = AgreementFragment.newInstance();
        mAgreementFragment.show(getSupportFragmentManager(), "agreeToUse");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers LoadAdEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
