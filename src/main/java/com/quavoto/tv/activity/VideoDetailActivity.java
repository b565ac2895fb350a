package com.quavoto.tv.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.FragmentPagerAdapterCompat;
import com.quavoto.tv.adapter.SelectSpeedAdapter;
import com.quavoto.tv.adapter.SelectVideoItemAdapterFullScreen;
import com.quavoto.tv.adapter.SelectVideoItemAdapterPortrait;
import com.quavoto.tv.adapter.VideoDetailCommentAdapter;
import com.quavoto.tv.adapter.VideoDetailRecommendListAdapter;
import com.quavoto.tv.adapter.VideoDetailRecommendMovieAdapter;
import com.quavoto.tv.adapter.VideoPlayAdapter1;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.bean.NGToekBean;
import com.quavoto.tv.bean.NGVideoBean;
import com.quavoto.tv.bean.ParsedVideoUrlList;
import com.quavoto.tv.bean.SendToFlutterBean;
import com.quavoto.tv.bean.Speed;
import com.quavoto.tv.bean.TvVideoDetailPlay;
import com.quavoto.tv.bean.VideoDeitailSuggestResult;
import com.quavoto.tv.bean.VideoDetail;
import com.quavoto.tv.bean.VideoDetailComment;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.bean.VideoDetailPlayResult;
import com.quavoto.tv.cyberlink.engine.DLNAContainer;
import com.quavoto.tv.cyberlink.service.DLNAService;
import com.quavoto.tv.event.MethodChannelPlugin;
import com.quavoto.tv.event.RefreshHistoryEvent;
import com.quavoto.tv.event.VideoPlayEvent1;
import com.quavoto.tv.fragment.SelectVideoItemDownloadFragment;
import com.quavoto.tv.fragment.SelectVideoItemFragment;
import com.quavoto.tv.fragment.VideoDetailCommentMoreFragment;
import com.quavoto.tv.fragment.VideoDetailJiFragment;
import com.quavoto.tv.fragment.VideoDetailRecomendMoreFragment;
import com.quavoto.tv.fragment.ViewVideoDetailFragment;
import com.quavoto.tv.fragment.dialog.FakeAppFragment;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.Config;
import com.quavoto.tv.httprequest.HttpAPI;
import com.quavoto.tv.httprequest.HttpApiServiceProvider;
import com.quavoto.tv.httprequest.HttpRequestCallBack;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;
import com.quavoto.tv.permission.PermissionGuardDialogUtil;
import com.quavoto.tv.permission.bean.PermissionGroup;
import com.quavoto.tv.player.SwitchVideoModel;
import com.quavoto.tv.player.TomatoVideoPlayer;
import com.quavoto.tv.server.M3U8HttpServer;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.DateUtil;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.ImageUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.NgysUtils;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.SharedPreferencesUtil;
import com.quavoto.tv.util.ToastManager;
import com.quavoto.tv.util.floatUtil.FloatWindow;
import com.quavoto.tv.widget.AbstractPopupWindow;
import com.quavoto.tv.widget.FloatPlayerView;
import com.quavoto.tv.widget.MyPopupWindow;
import com.quavoto.tv.widget.NewFlowLayoutManger;
import com.quavoto.tv.widget.OnTabSelectListener;
import com.quavoto.tv.widget.RecyclerHomeItemDecoration;
import com.quavoto.tv.widget.SlidingTabLayout;
import com.quavoto.tv.widget.SpacesItemRightBottomDecoration;
import com.quavoto.tv.widget.SpacesItemRightDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 视频详情
 */
@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements VideoPlayAdapter1.OnButtonClickListener, VideoDetailCommentAdapter.OnContentClickListener, TomatoVideoPlayer.OnShareClickListener, View.OnClickListener, SelectVideoItemAdapterPortrait.OnButtonClickListener, SelectVideoItemAdapterFullScreen.OnButtonClickListener, SelectSpeedAdapter.OnSpeedClickListener {
    @BindView(R.id.stl_video_detail_yuan)
    SlidingTabLayout stlVideoDetailYuan;
    @BindView(R.id.vp_video_detail_ji)
    ViewPager vpVideoDetailJi;
    @BindView(R.id.recycleView_ji)
    RecyclerView recycleViewJi;

    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_favor)
    TextView tvFavor;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.recycleView_recommend)
    RecyclerView recycleViewRecommend;
    @BindView(R.id.recycleView_comment)
    RecyclerView recycleViewComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_redpacket)
    ImageView ivRedpacket;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.view_recommend)
    View viewRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_comment_title)
    RelativeLayout layoutCommentTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.layout_ji)
    LinearLayout layoutJi;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_change_he)
    ImageView ivChangeHe;
    @BindView(R.id.iv_play_share)
    ImageView ivPlayShare;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.videoplayer)
    TomatoVideoPlayer videoplayer;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_playcount)
    TextView tvPlaycount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    FragmentTransaction descTransaction;
    FragmentTransaction selectVideotransaction;

    private Timer timer = new Timer(true);

    private VideoPlayAdapter1 playAdapter;
    SelectVideoItemFragment selectVideoFragment;

    ViewVideoDetailFragment fragment;

    private VideoDetailCommentAdapter commentAdapter;

    private String title;

    private boolean isFavor;
    List<VideoDetailPlay> plays;
    private String videoImg;
    private String videoName;
    private int source;
    FragmentPagerAdapterCompat fragmentPagerAdapterCompat;

    SelectVideoItemDownloadFragment downloadFragment;
    FragmentTransaction downloadTransaction;
    private VideoDetail videoDetailData;
    private VideoDetailRecommendListAdapter recommendListAdapter;
    private OrientationUtils orientationUtils;

    private String currentMovieUrl;
    private String currentMovieTitle;

    private String videoId;

    private List<VideoDetailComment> comments;

    private CountDownTimer countDownTimer;
    private static final int MSG_MESSAGE = 1000;
    private Ad bannerAd;
    private Ad playAd;
    private static final long REDPACKETTTIME = 60 * 60 * 1000;
    private static final long TIMERDELAY = 5 * 60 * 1000;
    private static final long TIMERINTTERVAL = 5 * 60 * 1000;
    private static String rootPath;
    private String baseHost;

    Map<String, String> headers;
    MethodChannelPlugin methodChannelPlugin;
    private float money;
    private NGVideoBean ngVideoBean;
    private MyPopupWindow popupWindow;
    private String selectPlayUrl;
    private int selectPos;
    private int selectSource;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private long enterTime = 0L;
    private boolean isNeedRecheckPermission = false;
    private boolean isPlayAd = false;
    private int selectSourcePos = 0;
    private int lastAbcSize = 0;
    Bitmap shareImg = null;
    int errorTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        methodChannelPlugin = MethodChannelPlugin.registerWith(this, App.flutterEngine.getDartExecutor().getBinaryMessenger());
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        handleIntent();
        initPath();
        initUI();
        initLeboTV();
        initFavorState();
        getMovie();
        getAdVideo();
        onWindowFocusChanged(true);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        saveHistoryMovie(new SaveMovieCallback() {
            @Override
            public void onNext(HistoryMovie historyMovie) {
                VideoDetailActivity.this.startNewMovie(intent);
            }

            @Override
            public void onCompleted() {
                VideoDetailActivity.this.startNewMovie(intent);
            }

            @Override
            public void onError() {
                VideoDetailActivity.this.startNewMovie(intent);
            }
        });
    }

    private void startNewMovie(Intent intent) {
        setIntent(intent);
        stringBuffer = new StringBuffer();
        ngVideoBean = null;
        handleIntent();
        initUI();
        initFavorState();
        getMovie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoplayer.getCurrentPlayer().setIsDestroy(false);
        videoplayer.dismissSleepDialog();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        } else {
            showToast("数据错误");
        }

        if (isFavor == true) {
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_xihuan_true)).into(ivFavor);
        } else {
            if (App.theme == 0) {
                Glide.with(this).load(getResources().getDrawable(R.drawable.icon_like)).into(ivFavor);
            } else if (App.theme == 1) {
                Glide.with(this).load(getResources().getDrawable(R.drawable.icon_white_theme_like)).into(ivFavor);
            }
        }
    }

    private void initPath() {

        //检查或创建文件夹
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory()
                        + File.separator + "Tomato"
                        + File.separator
                        + "Picture"
                        + File.separator;
            } else {
                rootPath = getFilesDir() + File.separator
                        + "Tomato" + File.separator
                        + "Picture" + File.separator;
            }

            File rootFolder = new File(rootPath);
            if (!rootFolder.exists()) {
                rootFolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI() {
        if (TextUtils.isEmpty(videoId)) {
            showToast("数据错误");
            return;
        }
        enterTime = System.currentTimeMillis();
        ivDownload.setVisibility(View.VISIBLE);

        videoplayer.setShareClickListener(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        if (sharedPreferencesUtil.getInternetPlay()) {
            videoplayer.setNeedShowWifiTip(false);
        }

        videoplayer.setOnlyRotateLand(true);
        videoplayer.setLockLand(true);
        videoplayer.setShowFullAnimation(false);
        videoplayer.setNeedLockFull(true);

        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.startWindowFullscreen(VideoDetailActivity.this, false, true);
                FloatWindow.destroy();
            }
        });
        videoplayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initThemeUi();
    }

    private void getAdVideo() {
        HttpApiServiceProvider.getInstance().provideApiService().adBanner("play", "android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> ads, String message) {
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                            ivAd.setVisibility(View.VISIBLE);
                            bannerAd = ads.get(0);
                            MyLog.d("TEST----bannerAd imageurl:" + bannerAd.getAdImgUrl());
                            Glide.with(VideoDetailActivity.this).load(bannerAd.getAdImgUrl()).listener(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    if (resource instanceof GifDrawable) {                        //是否为GIF图片
                                        GifDrawable gifDrawable = (GifDrawable) resource;
                                        gifDrawable.setLoopCount(99999);                          //设置GIF图片循环播放的次数
                                    }
                                    return false;
                                }
                            }).into(ivAd);
                            if (App.getInstance().getAppConfig().getPlayAdBar() == 0) {
                                ivAd.setVisibility(View.GONE);
                            }
                        } else {
                            ivAd.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message, List<Ad> ads) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {

                    }
                });
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getAdUrl())) {
            IntentManager.start2OuterWebviewActivity(bannerAd.getAdUrl());
            adClick(bannerAd.getId(), bannerAd.getAdType());
        }
    }

    private void adClick(long adId, int adType) {
        HttpApiServiceProvider.getInstance().provideApiService().adClick(adId, adType, "android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {

                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {

                    }
                });

    }

    @OnClick(R.id.iv_change_he)
    public void onClickChangeHe() {
        if (PlayerFactory.getPlayManager().getClass().toString().equals(Exo2PlayerManager.class.toString())) {
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
            Toast toast = Toast.makeText(this, "切换内核2", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            Toast toast = Toast.makeText(this, "切换内核1", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        long position = videoplayer.getGSYVideoManager().getCurrentPosition();
        videoplayer.getCurrentPlayer().onVideoResume();
        videoplayer.getCurrentPlayer().setSeekOnStart(position);
        videoplayer.getCurrentPlayer().startPlayLogic();
    }

    private void getMovie() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("ver", "1.2.0");
        map.put("platform", "android");

        HttpAPI.getInstance().get("gae/video/detail", map, VideoDetail.class, new HttpRequestCallBack<VideoDetail>() {
            @Override
            public void onFailure(final int code, final String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final VideoDetail data, String message) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        if (data != null) {
                            setData(data);
                            getVideoSuggest();
                            getVideoPlays();
                        }
                    }
                });
            }

            @Override
            public void onException(final Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void setData(VideoDetail data) {

        if (data == null) return;
        videoName = data.getTitle();
        videoImg = data.getImgUrl();
        source = data.getSource();
        this.videoDetailData = data;
        tvState.setText("热播");
        tvState.setBackground(getResources().getDrawable(R.drawable.bg_flag_rebo));
        tvState.setVisibility(View.GONE);
        title = data.getTitle();
        MyLog.d("TEST----title:" + title);
        tvPlaycount.setText(data.getTitle() + "/1集");
        tvName.setText(data.getTitle());
        tvSource.setText("演员" + data.getActor());
        tvDesc.setText("简介：" + data.getIntroduction());
    }

    private void initFavorState() {
        if (!AppInfoSPManager.getInstance().isLogined()) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        HttpApiServiceProvider.getInstance().provideApiService().favorState(Long.parseLong(videoId))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        dismissLoadingDialog();
                        if (element != null) {
                            int favorite = element.getAsJsonObject().get("favorite").getAsInt();
                            if (favorite == 1) {
                                isFavor = true;
                                Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_xihuan_true)).into(ivFavor);
                            } else {
                                isFavor = false;
                                if (App.theme == 0) {
                                    Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_like)).into(ivFavor);
                                } else if (App.theme == 1) {
                                    Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_white_theme_like)).into(ivFavor);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoadingDialog();
                        if (throwable instanceof HttpException) {
                            if (TextUtils.equals(throwable.getMessage(), "HTTP 401 Unauthorized")) {
                                AppUtil.logoutClear();
                            }
                        }
                    }
                });
    }

    private void getVideoSuggest() {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("ver", "1.2.0");
        map.put("platform", "android");

        HttpAPI.getInstance().get("gae/video/suggest", map, VideoDeitailSuggestResult.class, new HttpRequestCallBack<VideoDeitailSuggestResult>() {
            @Override
            public void onFailure(final int code, final String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final VideoDeitailSuggestResult data, String message) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            setVideoSuggest(data.getItems());
                        }
                    }
                });
            }

            @Override
            public void onException(final Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void setVideoSuggest(List<HomeMovie> data) {

        if (data != null && data.size() > 0) {
            layoutRecommend.setVisibility(View.VISIBLE);
            recycleViewRecommend.setVisibility(View.VISIBLE);
            if (data.size() > 6) {
                ivRecommend.setVisibility(View.VISIBLE);
                layoutRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailRecomendMoreFragment recommendMoreFragment = VideoDetailRecomendMoreFragment.newInstance((ArrayList<HomeMovie>) data);
                        FragmentManager fm = getSupportFragmentManager();

                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(recommendMoreFragment, "VideoDetailRecomendMoreFragment");
                        transaction.commitAllowingStateLoss();
                    }
                });
            } else {
                ivRecommend.setVisibility(View.GONE);
                layoutRecommend.setOnClickListener(null);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(VideoDetailActivity.this, 3);

            if (recycleViewRecommend.getItemDecorationCount() == 0) recycleViewRecommend.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(VideoDetailActivity.this, 2), DisplayUtil.dip2px(VideoDetailActivity.this, 1), 3));
            recycleViewRecommend.setLayoutManager(gridLayoutManager);
            VideoDetailRecommendMovieAdapter adapter = new VideoDetailRecommendMovieAdapter(VideoDetailActivity.this, data);
            adapter.setItemClickListener(new VideoDetailRecommendMovieAdapter.OnContentClickListener() {
                @Override
                public void onContentClick(HomeMovie data) {
                    VideoDetailActivity.this.finish();
                }

            });
            recycleViewRecommend.setAdapter(adapter);
            recycleViewRecommend.setFocusable(true);
            recycleViewRecommend.setSelected(true);
        } else {
            layoutRecommend.setVisibility(View.GONE);
            recycleViewRecommend.setVisibility(View.GONE);
        }

    }

    private void getVideoPlays() {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("ver", "1.2.0");
        map.put("platform", "android");


        HttpAPI.getInstance().get("gae/video/playlists/all", map, VideoDetailPlayResult.class, new HttpRequestCallBack<String>() {
            @Override
            public void onFailure(final int code, final String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data, String message) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                VideoDetailPlayResult result = gson.fromJson(o.toString(), VideoDetailPlayResult.class);
                                if (result != null && result.getSources().size() > 0 && result.getSources().get(0).getPlays() != null && result.getSources().get(0).getPlays().size() > 0) {
                                    if (result.getSources().get(0).getDesc() != null) {
                                        FakeAppFragment fakeAppFragment = FakeAppFragment.newInstance(result.getSources().get(0).getDesc(), result.getSources().get(0).getUrl());
                                        fakeAppFragment.show(getSupportFragmentManager(), "FakeApp");
                                    }
                                    setVideoPlayers(result);
                                }
                            }

                            @Override
                            public void error(String s, String s1, Object o) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        };
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String playsData = videoId + "|" + data;
                                methodChannelPlugin.invokeMethod("plays", playsData, result);
                            }
                        });

                    }
                });
            }

            @Override
            public void onException(final Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void setVideoPlayers(VideoDetailPlayResult result) {
        HistoryMovie movie = MovieService.getInstance().getMovie(String.valueOf(videoDetailData.getVideoId()));
        if (movie != null) {
            selectPos = movie.getLastViewJi();
            if (movie.getSource() == 0) {
                source = result.getSources().get(0).getPlays().get(0).getSource();
            } else {
                for (int i = 0; i < result.getSources().size(); i++) {
                    if (result.getSources().get(i).getPlays().get(0).getSource() == movie.getSource()) {
                        source = result.getSources().get(i).getPlays().get(0).getSource();
                        selectSourcePos = i;
                        break;
                    } else {
                        source = result.getSources().get(0).getPlays().get(0).getSource();
                    }
                }
            }
        } else {
            selectSourcePos = 0;
        }

        List<VideoDetailPlay> plays = result.getSources().get(selectSourcePos).getPlays();
        if (plays != null && plays.size() >= 1) {
            tvPlaycount.setText(title + "/" + plays.size() + "集");
            layoutJi.setVisibility(View.VISIBLE);
            if (plays.size() > 6) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText("共" + plays.size() + "集");
            } else {
                tvMore.setVisibility(View.GONE);
            }

            MyLog.d("TEST----source:" + source);
            source = plays.get(0).getSource();
            if (movie != null) {
                selectPos = movie.getLastViewJi();
            }

            if (movie != null && plays.size() > selectPos) {
                selectPlayUrl = plays.get(selectPos).getPlayUrl();
                if (movie.getSource() == 0) {
                    source = plays.get(selectPos).getSource();
                } else {
                    source = plays.get(selectPos).getSource();
                }

                selectSource = source;
                MyLog.d("TEST----history getLastViewTime():" + movie.getLastViewTime());
                lastViewTime = movie.getLastViewTime();
                if (selectSource < 100) {
                    videoplayer.getCurrentPlayer().setUp(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集");
                    if (App.freeAd > 0) {
                        App.freeAd--;
                        videoplayer.getCurrentPlayer().getStartButton().performClick();
                    } else {
                        videoplayer.getCurrentPlayer().startAd(1, this);
                    }
                    setCurrentMovieInfo(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集");
                } else if (selectSource > 200 && selectSource < 300) {
                    Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + plays.get(selectPos).getPlayUrl() + "&localip=" +
                            AppUtil.getLocalIpStr(this) + "&host=" + plays.get(selectPos).getBaseHost());
                    getNRealPlayUrl(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集", movie.getLastViewTime());
                } else if (selectSource > 300) {
                    getNgVideo(plays.get(selectPos).getPlayUrl(), selectPos);
                } else {
                    MyLog.d("TEST----history getPlayUrl():" + movie.getLastPlayUrl());
                    getRealPlayUrl(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集", movie.getLastViewTime());
                }
                videoClick(videoId, movie.getLastViewJi());

            } else {
                selectPos = 0;
                source = plays.get(0).getSource();
                selectPlayUrl = plays.get(0).getPlayUrl();
                selectSource = source;
                if (selectSource < 100) {
                    videoplayer.getCurrentPlayer().setUp(plays.get(0).getPlayUrl(), title + " 第1集");
                    if (App.freeAd > 0) {
                        App.freeAd--;
                        videoplayer.getCurrentPlayer().getStartButton().performClick();
                    } else {
                        videoplayer.getCurrentPlayer().startAd(1, this);
                    }
                    setCurrentMovieInfo(plays.get(0).getPlayUrl(), title + " 第1集");
                } else if (source > 200 && source < 300) {
                    Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + plays.get(selectPos).getPlayUrl() + "&localip=" +
                            AppUtil.getLocalIpStr(this) + "&host=" + plays.get(selectPos).getBaseHost());
                    getNRealPlayUrl(plays.get(0).getPlayUrl(), title + " 第1集");
                } else if (selectSource > 300) {
                    getNgVideo(plays.get(0).getPlayUrl(), 0);
                } else {
                    MyLog.d("TEST----movies.get(0).getPlayUrl():" + plays.get(0).getPlayUrl());
                    getRealPlayUrl(plays.get(0).getPlayUrl(), title + " 第1集");
                }
                videoClick(videoId, 0);
            }
            videoplayer.setThumbImage(videoDetailData.getImgUrl());

        } else {
            layoutJi.setVisibility(View.GONE);
        }

        final List<Fragment> baseFragments = new ArrayList<>();
        final List<String> title = new ArrayList<>();
        for (int i = 0; i < result.getSources().size(); i++) {
            if (i == selectSourcePos) {
                VideoDetailJiFragment videoDetailGuoYuJiFragment = VideoDetailJiFragment.newInstance(selectPos);
                videoDetailGuoYuJiFragment.setItemClick(this);
                videoDetailGuoYuJiFragment.setMovies(result.getSources().get(i).getPlays());
                baseFragments.add(videoDetailGuoYuJiFragment);
            } else {
                VideoDetailJiFragment videoDetailGuoYuJiFragment = VideoDetailJiFragment.newInstance(-1);
                videoDetailGuoYuJiFragment.setItemClick(this);
                videoDetailGuoYuJiFragment.setMovies(result.getSources().get(i).getPlays());
                baseFragments.add(videoDetailGuoYuJiFragment);
            }
            title.add(result.getSources().get(i).getSourceName());
        }

        fragmentPagerAdapterCompat = new FragmentPagerAdapterCompat(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                return baseFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title.get(position);
            }
        };
        vpVideoDetailJi.setAdapter(fragmentPagerAdapterCompat);
        stlVideoDetailYuan.setViewPager(vpVideoDetailJi, title.toArray(new String[title.size()]));
        stlVideoDetailYuan.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {

                if (fragmentPagerAdapterCompat.getFragment(position).getAdapter() != null) {
                    if (fragmentPagerAdapterCompat.getFragment(position).getAdapter().getPlays().size() > 6) {
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("共" + fragmentPagerAdapterCompat.getFragment(position).getAdapter().getPlays().size() + "集");
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }

                    if (position != selectSourcePos)
                        fragmentPagerAdapterCompat.getFragment(position).getAdapter().refreshPlay();
                    else
                        fragmentPagerAdapterCompat.getFragment(position).getAdapter().refreshPlay(selectPos);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stlVideoDetailYuan.defaultTabSelection();
        vpVideoDetailJi.setOffscreenPageLimit(baseFragments.size());
        stlVideoDetailYuan.setCurrentTab(selectSourcePos);
    }

    private void videoClick(final String video, final int position) {

        HttpApiServiceProvider.getInstance().provideApiService().videoClick(Long.parseLong(video), position, "android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {

                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void getNRealPlayUrl(final String url, final String title) {
        getNRealPlayUrl(url, title, 0);
    }

    private void getNRealPlayUrl(final String url, final String title, final long lastViewTime) {
        final long timestamp = System.currentTimeMillis() / 1000;

        SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
        sendToFlutterBean.setIndex(selectPos + "");
        sendToFlutterBean.setUrl(url);
        sendToFlutterBean.setSid(selectSource + "");
        sendToFlutterBean.setVideoId(videoId);
        Gson gson = new Gson();
        String jsondata = gson.toJson(sendToFlutterBean);

        String signArgs = null;
        try {
            signArgs = url + "|" + timestamp + "|1.2.0|" + getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|bvdf|ewrwer|" + jsondata + "|" + Config.getHttpPlay();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object o) {
                String data = String.valueOf(o);
                String[] split = data.split("\\|");
                Log.e("VideoDetailActivity", split[1]);
                String sign = split[1];
                String body = split[0];
                HashMap<String, String> requestBody = new HashMap<>();
                requestBody.put("body", body);


                HttpAPI.getInstance().playVideoPost("?ver=1.2.0&platform=android&appkey=YOUR_APP_KEY", requestBody, ParsedVideoUrlList.class, "" + sign, timestamp + "", new HttpRequestCallBack<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String data, String message) {
                        Log.e("VideoDetailActivity", data + "");
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object o) {
                                ParsedVideoUrlList parsedVideoUrlList = gson.fromJson(o.toString(), ParsedVideoUrlList.class);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();

                                        try {

                                            if (parsedVideoUrlList != null && parsedVideoUrlList.getItems() != null && parsedVideoUrlList.getItems().size() > 0
                                            ) {
                                                String realPlayUrl = "";
                                                List<ParsedVideoUrlList.VideoPlayItem> data = parsedVideoUrlList.getItems();
                                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                                for (ParsedVideoUrlList.VideoPlayItem item : data) {

                                                    if (!TextUtils.isEmpty(item.getMediaUrl())) {
                                                        String path = item.getMediaUrl().substring(item.getMediaUrl().indexOf("m3u8/ng") + 7);
                                                        if (TextUtils.equals("SD", item.getMediaResolution()) || TextUtils.equals("SD", item.getResolution()) || TextUtils.equals("SD", item.getMediaName())) {
                                                            map.put("SD", item.getMediaUrl());
                                                            baseHost = item.getBaseHost();
                                                            Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + item.getBaseHost() + "&localip=" +
                                                                    AppUtil.getLocalIpStr(VideoDetailActivity.this));

                                                            realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                        } else if (TextUtils.equals("HD", item.getMediaResolution()) || TextUtils.equals("HD", item.getResolution()) || TextUtils.equals("HD", item.getMediaName())) {
                                                            map.put("HD", item.getMediaUrl());
                                                            baseHost = item.getBaseHost();
                                                            Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + item.getBaseHost() + "&localip=" +
                                                                    AppUtil.getLocalIpStr(VideoDetailActivity.this));

                                                            realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                        } else if (TextUtils.equals("SHD", item.getMediaResolution()) || TextUtils.equals("SHD", item.getResolution()) || TextUtils.equals("SHD", item.getMediaName())) {
                                                            map.put("SHD", item.getMediaUrl());
                                                            baseHost = item.getBaseHost();
                                                            Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + item.getBaseHost() + "&localip=" +
                                                                    AppUtil.getLocalIpStr(VideoDetailActivity.this));

                                                            realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                        } else if (TextUtils.equals("FHD", item.getMediaResolution()) || TextUtils.equals("FHD", item.getResolution()) || TextUtils.equals("FHD", item.getMediaName())) {
                                                            map.put("FHD", item.getMediaUrl());
                                                            baseHost = item.getBaseHost();
                                                            Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + item.getBaseHost() + "&localip=" +
                                                                    AppUtil.getLocalIpStr(VideoDetailActivity.this));

                                                            realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":" + M3U8HttpServer.PORT + "&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();
                                                        }

                                                    }
                                                }
                                                MyLog.d("TEST----resolutions:" + map.size());
                                                MyLog.d("TEST----realPlayUrl:" + realPlayUrl + ";source:" + source);

                                                if (parsedVideoUrlList.getItems().get(0) != null && parsedVideoUrlList.getItems().get(0).getHeaders() != null) {
                                                    headers = new Gson().fromJson(parsedVideoUrlList.getItems().get(0).getHeaders().toString(), new TypeToken<Map<String, String>>() {
                                                    }.getType());
                                                    MyLog.d("TEST----headers 0:" + headers);
                                                    if (headers != null) {

                                                        App.getProxy(VideoDetailActivity.this).getProxyUrl(realPlayUrl);

                                                        JZDataSource jzDataSource = new JZDataSource(map, title);
                                                        jzDataSource.looping = true;
                                                        jzDataSource.currentUrlIndex = 0;
                                                        jzDataSource.headerMap.putAll(headers);
                                                        MyLog.d("TEST----headers 1:" + headers);

                                                        SwitchVideoModel switchVideoModel = new SwitchVideoModel("高清", realPlayUrl);
                                                        List<SwitchVideoModel> model = new ArrayList<>();
                                                        model.add(switchVideoModel);
                                                        videoplayer.getCurrentPlayer().setUp(model, title, headers);
                                                    } else {
                                                        videoplayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                    }
                                                } else {
                                                    videoplayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                }
                                                setCurrentMovieInfo(realPlayUrl, title);

                                                if (App.freeAd > 0) {
                                                    App.freeAd--;
                                                    videoplayer.getCurrentPlayer().getStartButton().performClick();
                                                } else {
                                                    videoplayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);
                                                }
                                            } else {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                            }

                            @Override
                            public void error(String s, String s1, Object o) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        };

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String urlArgs = null;
                                try {
                                    urlArgs = url + "|" + timestamp + "|1.2.0|" + getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|asdf|bcxvb|" + data;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                methodChannelPlugin.invokeMethod("url", urlArgs, result);
                            }
                        });


                    }

                    @Override
                    public void onException(final Exception e) {
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                e.printStackTrace();
                                dismissLoadingDialog();
                                Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String s, String s1, Object o) {
            }

            @Override
            public void notImplemented() {
            }
        };

        methodChannelPlugin.invokeMethod("sign", signArgs, result);
    }

    private void getRealPlayUrl(final String url, final String title) {
        getRealPlayUrl(url, title, 0);
    }

    private void getRealPlayUrl(final String url, final String title, final long lastViewTime) {
        final long timestamp = System.currentTimeMillis() / 1000;

        SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
        sendToFlutterBean.setIndex(selectPos + "");
        sendToFlutterBean.setUrl(url);
        sendToFlutterBean.setSid(selectSource + "");
        sendToFlutterBean.setVideoId(videoId);
        Gson gson = new Gson();
        String jsondata = gson.toJson(sendToFlutterBean);

        String signArgs = null;
        try {
            signArgs = url + "|" + timestamp + "|1.2.0|" + getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|bvdf|ewrwer|" + jsondata + "|" + Config.getHttpPlay();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object o) {
                String data = String.valueOf(o);
                String[] split = data.split("\\|");
                Log.e("VideoDetailActivity", split[1]);
                String sign = split[1];
                String body = split[0];
                HashMap<String, String> requestBody = new HashMap<>();
                requestBody.put("body", body);
                HttpAPI.getInstance().playVideoPost("?ver=1.2.0&platform=android&appkey=YOUR_APP_KEY", requestBody, ParsedVideoUrlList.class, "" + sign, timestamp + "", new HttpRequestCallBack<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String data, String message) {
                        Log.e("VideoDetailActivity", data + "");
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object o) {
                                ParsedVideoUrlList parsedVideoUrlList = gson.fromJson(o.toString(), ParsedVideoUrlList.class);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();

                                        try {

                                            if (parsedVideoUrlList != null && parsedVideoUrlList.getItems() != null && parsedVideoUrlList.getItems().size() > 0
                                            ) {
                                                String realPlayUrl = "";
                                                List<ParsedVideoUrlList.VideoPlayItem> data = parsedVideoUrlList.getItems();
                                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                                for (ParsedVideoUrlList.VideoPlayItem item : data) {

                                                    if (!TextUtils.isEmpty(item.getMediaUrl())) {
                                                        if (TextUtils.equals("SD", item.getMediaResolution()) || TextUtils.equals("SD", item.getResolution()) || TextUtils.equals("SD", item.getMediaName())) {
                                                            map.put("SD", item.getMediaUrl());
                                                            realPlayUrl = item.getMediaUrl();

                                                        } else if (TextUtils.equals("HD", item.getMediaResolution()) || TextUtils.equals("HD", item.getResolution()) || TextUtils.equals("HD", item.getMediaName())) {
                                                            map.put("HD", item.getMediaUrl());
                                                            realPlayUrl = item.getMediaUrl();

                                                        } else if (TextUtils.equals("SHD", item.getMediaResolution()) || TextUtils.equals("SHD", item.getResolution()) || TextUtils.equals("SHD", item.getMediaName())) {
                                                            map.put("SHD", item.getMediaUrl());
                                                            realPlayUrl = item.getMediaUrl();

                                                        } else if (TextUtils.equals("FHD", item.getMediaResolution()) || TextUtils.equals("FHD", item.getResolution()) || TextUtils.equals("FHD", item.getMediaName())) {
                                                            map.put("FHD", item.getMediaUrl());
                                                            realPlayUrl = item.getMediaUrl();

                                                        }

                                                    }
                                                }
                                                MyLog.d("TEST----resolutions:" + map.size());
                                                MyLog.d("TEST----realPlayUrl:" + realPlayUrl + ";source:" + source);

                                                if (parsedVideoUrlList.getItems().get(0) != null && parsedVideoUrlList.getItems().get(0).getHeaders() != null) {
                                                    headers = new Gson().fromJson(parsedVideoUrlList.getItems().get(0).getHeaders().toString(), new TypeToken<Map<String, String>>() {
                                                    }.getType());
                                                    MyLog.d("TEST----headers 0:" + headers);
                                                    if (headers != null) {

                                                        App.getProxy(VideoDetailActivity.this).getProxyUrl(realPlayUrl);

                                                        JZDataSource jzDataSource = new JZDataSource(map, title);
                                                        jzDataSource.looping = true;
                                                        jzDataSource.currentUrlIndex = 0;
                                                        jzDataSource.headerMap.putAll(headers);
                                                        MyLog.d("TEST----headers 1:" + headers);

                                                        SwitchVideoModel switchVideoModel = new SwitchVideoModel("高清", realPlayUrl);
                                                        List<SwitchVideoModel> model = new ArrayList<>();
                                                        model.add(switchVideoModel);
                                                        videoplayer.getCurrentPlayer().setUp(model, title, headers);
                                                    } else {
                                                        videoplayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                    }
                                                } else {
                                                    videoplayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                }
                                                setCurrentMovieInfo(realPlayUrl, title);

                                                if (App.freeAd > 0) {
                                                    App.freeAd--;
                                                    videoplayer.getCurrentPlayer().getStartButton().performClick();
                                                } else {
                                                    videoplayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);
                                                }
                                            } else {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                            }

                            @Override
                            public void error(String s, String s1, Object o) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        };

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String urlArgs = null;
                                try {
                                    urlArgs = url + "|" + timestamp + "|1.2.0|" + getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|asdf|bcxvb|" + data;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                methodChannelPlugin.invokeMethod("url", urlArgs, result);
                            }
                        });


                    }

                    @Override
                    public void onException(final Exception e) {
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                e.printStackTrace();
                                dismissLoadingDialog();
                                Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String s, String s1, Object o) {
                try {
                    onSourceError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notImplemented() {

            }
        };

        methodChannelPlugin.invokeMethod("sign", signArgs, result);
    }


    private void getCommentData() {
        comments = new ArrayList<>();
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=639903381,1259216788&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 300));
        comments.add(new VideoDetailComment(2, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=165778232,2692113632&fm=27&gp=0.jpg", "小姑娘", "2天前", "这哈哈哈哈哈", 300));
        comments.add(new VideoDetailComment(3, "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=978994519,2726186863&fm=27&gp=0.jpg", "小姑娘", "3天前", "这个sad 发生地方", 400));
        comments.add(new VideoDetailComment(4, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "4天前", "这个时候森茅塞顿开福克斯的", 34440));
        comments.add(new VideoDetailComment(5, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "5天前", "这个电影不粗错哦", 304));
        comments.add(new VideoDetailComment(6, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 500));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这是看着不数据哦", 300));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 3340));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 300));
        comments.add(new VideoDetailComment(1, "", "小姑娘", "1天前", "这个电影不粗错哦", 300));


        if (comments.size() > 0) {
            recycleViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoDetailActivity.this, LinearLayoutManager.VERTICAL, false);
            recycleViewComment.setLayoutManager(linearLayoutManager);
            recycleViewComment.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(this, 10)));
            VideoDetailCommentAdapter adapter = new VideoDetailCommentAdapter(this, comments);
            adapter.setItemClickListener(this);
            recycleViewComment.setAdapter(adapter);
        } else {
            recycleViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    private void favor() {
        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        HttpApiServiceProvider.getInstance().provideApiService().favor(Long.parseLong(videoId))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        dismissLoadingDialog();
                        isFavor = true;
                        Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_xihuan_true)).into(ivFavor);
                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoadingDialog();
                        showToast(throwable.getMessage());
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void cancelFavor() {
        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        HttpApiServiceProvider.getInstance().provideApiService().cancelFavor(Long.parseLong(videoId))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        dismissLoadingDialog();
                        isFavor = false;
                        if (App.theme == 0) {
                            Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_like)).into(ivFavor);
                        } else if (App.theme == 1) {
                            Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_white_theme_like)).into(ivFavor);
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoadingDialog();
                        showToast(throwable.getMessage());
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        try {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoplayer.getCurrentPlayer().setIsDestroy(true);
        GSYVideoManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        MyLog.d("TEST----onStop save history");
        saveHistoryMovie(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            Log.e("VideoDetailActivity", "setDestroy");
            GSYVideoManager.releaseAllVideos();
            if (countDownTimer != null) countDownTimer.cancel();
            timer.cancel();
        } catch (Exception e) {

        }
    }


    @Override
    public void onBtnClick(int pos, VideoDetailPlay data) {
        MyLog.d("TEST-----selectPos-0:" + pos);
        selectPos = pos;
        selectPlayUrl = data.getPlayUrl();
        selectSource = data.getSource();

        setItem(data);
    }

    @Override
    public void onBtnClickFullScreen(VideoDetailPlay data, int pos) {


        MyLog.d("TEST-----selectPos-onBtnClickFullScreen:" + pos);
        if (mScreenSelectPlayWindow != null) {
            mScreenSelectPlayWindow.pwindow.dismiss();
        }
        selectPos = pos;
        selectPlayUrl = data.getPlayUrl();
        selectSource = data.getSource();
        fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().notifyDataSetChanged();
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().notifyDataSetChanged();
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(pos);
        setItem(data);
        videoClick(videoId, pos);
    }


    @Override
    @OnClick(R.id.layout_back)
    public void onClickBack() {
        finish();
    }


    @OnClick({R.id.tv_desc, R.id.tv_brief})
    public void onClickDesc() {
        if (fragment == null || fragment.getDialog() == null) {
            fragment = ViewVideoDetailFragment.newInstance(videoDetailData);
            FragmentManager fm = getSupportFragmentManager();

            descTransaction = fm.beginTransaction();
            descTransaction.add(fragment, "ViewVideoDetailFragment");
            descTransaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_favor)
    public void onClickFavor() {
        if (AppInfoSPManager.getInstance().isLogined()) {
            if (isFavor == true) {
                cancelFavor();
            } else {
                favor();
            }
        } else {
            IntentManager.start2LoginActivity(this);
        }
    }

    @OnClick(R.id.iv_download)
    public void onClickDownload() {

        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }

        try {
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays() == null) {
                return;
            }

            if (downloadFragment == null || downloadFragment.getDialog() == null) {
                Gson gson = new Gson();
                String jsonPlays = gson.toJson(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays());

                downloadFragment = SelectVideoItemDownloadFragment.newInstance(videoDetailData, selectPos, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays(), baseHost);
                FragmentManager fm = getSupportFragmentManager();

                downloadTransaction = fm.beginTransaction();
                downloadTransaction.add(downloadFragment, "SelectVideoItemDownloadFragment");
                downloadTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @OnClick({R.id.iv_share, R.id.iv_play_share})
    public void onClickShare() {

        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }

        if (TextUtils.isEmpty(videoName)) {
            ToastManager.showToast("没有获取到视频信息");
            return;
        }
        UMImage umImage = new UMImage(this, videoImg);

        UMWeb web = new UMWeb("https://tomato.example/");
        web.setTitle(videoName);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription("番茄视频-高清影视大全");//描述


        new ShareAction(VideoDetailActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        //分享成功
                        ToastManager.showToast("分享成功");
                        ImageUtil.shareCallback(4);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        //取消分享
                        ToastManager.showToast("取消分享");
                    }
                }).open();
    }

    @OnClick(R.id.layout_comment_title)
    public void onClickComment() {
        VideoDetailCommentMoreFragment commentMoreFragment = VideoDetailCommentMoreFragment.newInstance((ArrayList<VideoDetailComment>) comments);
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(commentMoreFragment, "VideoDetailCommentMoreFragment");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_more)
    public void onClickItemMore() {
        try {
            if (selectVideoFragment == null || selectVideoFragment.getDialog() == null) {
                if (selectSourcePos == stlVideoDetailYuan.getCurrentTab()) {
                    selectVideoFragment = SelectVideoItemFragment.newInstance(selectPos, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().getPlays(), title + " 第" + (selectPos + 1) + "集");
                } else {
                    selectVideoFragment = SelectVideoItemFragment.newInstance(-1, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().getPlays(), title + " 第" + (selectPos + 1) + "集");
                }
                FragmentManager fm = getSupportFragmentManager();
                selectVideotransaction = fm.beginTransaction();
                selectVideotransaction.add(selectVideoFragment, "SelectVideoItemFragment");
                selectVideotransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(VideoDetailComment data) {
        VideoDetailCommentMoreFragment commentMoreFragment = VideoDetailCommentMoreFragment.newInstance((ArrayList<VideoDetailComment>) comments);
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(commentMoreFragment, "VideoDetailCommentMoreFragment");
        transaction.commitAllowingStateLoss();
    }


    @OnClick(R.id.iv_right)
    public void onClickRight() {
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }


    public void onEventMainThread(VideoPlayEvent1 event) {

        MyLog.d("TEST-----selectPos-1:" + event.selectPos);
        if (event != null) {
            VideoDetailPlay data = event.play;
            stringBuffer = new StringBuffer();
            selectPos = event.selectPos;
            selectSourcePos = stlVideoDetailYuan.getCurrentTab();
            selectPlayUrl = data.getPlayUrl();
            selectSource = data.getSource();
            if (selectSource < 100) {
                videoplayer.getCurrentPlayer().setUp(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                setCurrentMovieInfo(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                if (App.freeAd > 0) {
                    App.freeAd--;
                    videoplayer.getCurrentPlayer().getStartButton().performClick();
                } else {
                    videoplayer.getCurrentPlayer().startAd(1, this);
                }
            } else {
                if (selectSource > 200 && selectSource < 300) {
                    Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + data.getPlayUrl() + "&localip=" +
                            AppUtil.getLocalIpStr(this));
                    getNRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                } else if (selectSource > 300) {
                    getNgVideo(data.getPlayUrl(), selectPos);
                } else {
                    getRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                }
            }
        }
        videoClick(videoId, selectPos);

        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().setLastVideoPlay(selectPos);
        fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().notifyDataSetChanged();
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void showInit() {
        try {
            if (TextUtils.isEmpty(currentMovieTitle)) {
                currentMovieTitle = videoDetailData.getTitle();
            }

            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter() == null) {
                showToast("没有获取到播放信息");
                return;
            }

            TvVideoDetailPlay play = new TvVideoDetailPlay();
            play.setPlays(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays());
            EventBus.getDefault().postSticky(play);
            startDLNAService();
            IntentManager.start2SearchTVActivity02(VideoDetailActivity.this, currentMovieUrl, title, source + "", selectPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDLNAService() {

        DLNAContainer.getInstance().clear();
        startService(new Intent(App.getContext(), DLNAService.class));
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void showRationaleForInit(PermissionRequest request) {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc)));
        }

        PermissionGuardDialogUtil.showRationaleDialog(this, request, permissionGroups);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onInitDenied() {
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onInitNeverAskAgain() {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialog(this, permissionGroups);
    }

    private void setCurrentMovieInfo(String movieUrl, String title) {
        currentMovieTitle = title;
        currentMovieUrl = movieUrl;
    }

    @Override
    public void onShareClick(int type) {
        if (type == 0) {
            onClickShare();
        } else {
            popupWindow = new MyPopupWindow(this);
            popupWindow.inflaterLayoutRight(R.layout.window_play_share, R.id.layout_root, DisplayUtil.dip2px(this, 150), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {
                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });

            TextView tv_share_wx = popupWindow.view.findViewById(R.id.tv_share_wx);
            TextView tv_share_wxc = popupWindow.view.findViewById(R.id.tv_share_wxc);
            tv_share_wx.setOnClickListener(this);
            tv_share_wxc.setOnClickListener(this);
        }
    }

    @Override
    public void onScreenTv() {
        if (!AppUtil.isNetworkAvailable(VideoDetailActivity.this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @Override
    public void onNextMovie() {
        try {
            plays = fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays();
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter() != null) {
                if (selectPos >= plays.size() - 1)
                    return;
                selectPos++;
                selectPlayUrl = plays.get(selectPos).getPlayUrl();
                selectSource = plays.get(selectPos).getSource();
                if (selectPos >= plays.size()) {
                    ToastManager.showToast("没有下一集了");
                    return;
                }
                onVideoClick(plays.get(selectPos), selectPos);
                fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(selectPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVideoClick(VideoDetailPlay data, int pos) {

        MyLog.d("TEST---onBtnClick --pos:" + pos);
        MyLog.d("TEST---onBtnClick --000:" + data.getSource());
        stringBuffer = new StringBuffer();
        selectPos = pos;
        selectPlayUrl = data.getPlayUrl();
        selectSource = data.getSource();
        source = data.getSource();
        if (selectSource < 100) {
            videoplayer.getCurrentPlayer().setUp(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            setCurrentMovieInfo(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            if (App.freeAd > 0) {
                App.freeAd--;
                videoplayer.getCurrentPlayer().getStartButton().performClick();
            } else {
                videoplayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (selectSource > 200 && selectSource < 300) {
                getNRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (selectSource > 300) {
                getNgVideo(data.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + data.getPlayUrl());
                getRealPlayUrl(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            }
        }
        videoClick(videoId, pos);
    }

    MyPopupWindow mScreenSelectPlayWindow;

    @Override
    public void onSelectPlayClick() {
        try {
            mScreenSelectPlayWindow = new MyPopupWindow(this);
            mScreenSelectPlayWindow.inflaterLayoutRight(R.layout.window_play_select_video, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 2, DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });

            RecyclerView recyclerView = mScreenSelectPlayWindow.view.findViewById(R.id.recycleView);

            recyclerView.setLayoutManager(new NewFlowLayoutManger(1));
            recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(this, 10)));
            ArrayList<VideoDetailPlay> play = (ArrayList<VideoDetailPlay>) this.fragmentPagerAdapterCompat.getFragment(this.selectSourcePos).getAdapter().getPlays();
            for (int i = 0; i < play.size(); i++) {
                if (play.get(i).getSelected() == 1) {
                    selectPos = i;
                    selectPlayUrl = play.get(i).getPlayUrl();
                    selectSource = play.get(selectPos).getSource();
                }
            }
            play.get(selectPos).setSelected(1);
            SelectVideoItemAdapterFullScreen adapter = new SelectVideoItemAdapterFullScreen(this, (ArrayList<VideoDetailPlay>) this.fragmentPagerAdapterCompat.getFragment(this.selectSourcePos).getAdapter().getPlays());
            adapter.lastVideoPlay = play.get(selectPos);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.smoothScrollToPosition(selectPos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    MyPopupWindow speedWindow = null;

    @Override
    public void onSpeedClick(int currentPos) {

        if (speedWindow == null) {
            speedWindow = new MyPopupWindow(this);
            speedWindow.inflaterLayoutLeft(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });


            RecyclerView recyclerView = speedWindow.view.findViewById(R.id.recycleView);
            TextView tv_name = speedWindow.view.findViewById(R.id.tv_name);
            tv_name.setText("倍速");
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<Speed> list = new ArrayList<>();
            list.add(new Speed(0, "0.5X"));
            list.add(new Speed(1, "0.75X"));
            list.add(new Speed(2, "1.0X"));
            list.add(new Speed(3, "1.5X"));
            list.add(new Speed(4, "1.75X"));
            list.add(new Speed(5, "2.0X"));
            list.add(new Speed(6, "3.0X"));
            selectSpeedAdapter = new SelectSpeedAdapter(this, list, currentPos);
            selectSpeedAdapter.setItemClickListener(this);
            recyclerView.setAdapter(selectSpeedAdapter);

            RelativeLayout layout_select = speedWindow.view.findViewById(R.id.layout_select);
            layout_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (speedWindow != null) {
                        speedWindow.dismiss();
                    }
                }
            });
        } else {
            speedWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3, DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });
        }
    }

    SelectSpeedAdapter selectSpeedAdapter;

    @Override
    public void onSpeedClick(Speed data) {
        if (speedWindow != null) {
            speedWindow.dismiss();
        }
        try {
            if (videoplayer != null) {
                videoplayer.getCurrentPlayer().setSpeed(data.getPosition());
                selectSpeedAdapter.setCurrendPos(data.getPosition());
                selectSpeedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                startShare(0);
                break;
            case R.id.tv_share_wxc:
                startShare(1);
                break;
        }
    }

    private void startShare(int index) {

        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        if (index == 0) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        UMImage umImage = new UMImage(this, videoImg);
        UMWeb web = new UMWeb("https://tomato.example/");
        web.setTitle(videoName);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription("番茄视频-高清影视大全");//描述
        new ShareAction(this).setPlatform(share_media).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        //分享成功
                        ToastManager.showToast("分享成功");
                        ImageUtil.shareCallback(4);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        //取消分享
                        ToastManager.showToast("取消分享");
                    }
                }).share();
    }

    @Override
    public void onBtnClick(VideoDetailPlay data, int pos) {

        MyLog.d("TEST---onBtnClick --pos:" + pos);
        MyLog.d("TEST---onBtnClick --000:" + data.getSource());
        stringBuffer = new StringBuffer();
        selectPos = pos;
        selectPlayUrl = data.getPlayUrl();
        selectSourcePos = stlVideoDetailYuan.getCurrentTab();
        selectSource = data.getSource();
        source = data.getSource();
        if (selectSource < 100) {
            videoplayer.getCurrentPlayer().setUp(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            videoplayer.setUp(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            setCurrentMovieInfo(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            if (App.freeAd > 0) {
                App.freeAd--;
                videoplayer.getCurrentPlayer().getStartButton().performClick();
            } else {
                videoplayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (selectSource > 200 && selectSource < 300) {
                Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + data.getPlayUrl() + "&localip=" +
                        AppUtil.getLocalIpStr(this));
                getNRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (selectSource > 300) {
                getNgVideo(data.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + data.getPlayUrl());
                getRealPlayUrl(data.getPlayUrl(), title + " 第" + (pos + 1) + "集");
            }
        }
        videoClick(videoId, pos);
    }

    @Override
    public void onSourceError() {

        if (fragmentPagerAdapterCompat.getCount() == 1)
            ToastManager.showToast("播放失败");
        else {
            if (errorTime < fragmentPagerAdapterCompat.getCount()) {
                ToastManager.showToast("播放失败自动换源中，请稍后");
                videoplayer.getCurrentPlayer().setErrorPlay(true);
                errorTime++;
                if (selectSourcePos + 1 < fragmentPagerAdapterCompat.getCount()) {
                    selectSourcePos++;
                    if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().size() <= selectPos) {
                        onSourceError();
                        return;
                    }
                    selectSource = fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().get(selectPos).getSource();
                    stlVideoDetailYuan.setCurrentTab(selectSourcePos);
                    setItem(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().get(selectPos));
                } else {
                    selectSourcePos = 0;
                    if (fragmentPagerAdapterCompat.getFragment(0).getAdapter().getPlays().size() <= selectPos) {
                        selectPos = 0;
                    }
                    selectSource = fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().get(selectPos).getSource();
                    stlVideoDetailYuan.setCurrentTab(selectSourcePos);
                    setItem(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().get(selectPos));
                }
            }
        }
    }

    private void feedBack() {
        HttpApiServiceProvider.getInstance().provideApiService().errorFeedBack(videoId, selectPlayUrl, "android", "1.2.0", selectPos + "", "")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        Toast.makeText(VideoDetailActivity.this, "播放视频失败，已反馈后台", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement element) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {

                    }
                });
    }

    private void setItem(VideoDetailPlay data) {
        videoplayer.setThumbImage(videoDetailData.getImgUrl());

        if (data.getSource() < 100) {
            videoplayer.getCurrentPlayer().setUp(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            setCurrentMovieInfo(data.getPlayUrl(), title);
            if (App.freeAd > 0) {
                App.freeAd--;
                videoplayer.getCurrentPlayer().getStartButton().performClick();
            } else {
                videoplayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (selectSource > 200 && selectSource < 300) {
                Log.e("VideoDetailActivity", AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT + "/mdzzng?url=" + data.getPlayUrl() + "&localip=" +
                        AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT);
                getNRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (selectSource > 300) {
                getNgVideo(data.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + data.getPlayUrl());
                getRealPlayUrl(data.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            }
        }
        videoClick(videoId, selectPos);
    }

    private void getNgVideo(final String url, final int selectPos1) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    if (ngVideoBean == null) {
                        Uri uri = Uri.parse(url);
                        String videoId = uri.getQueryParameter("videoId").toString();
                        String s = NgysUtils.nanguaVideoRequest(videoId, App.getInstance().getZhiZhangNgBean());
                        NGToekBean toekBean = new Gson().fromJson(s, NGToekBean.class);
                        ngVideoBean = new Gson().fromJson(NgysUtils.decryptResponseKeyNew(toekBean.getData().getResponse_key()), NGVideoBean.class);
                    }

                    String realPlayUrl = " ";
                    if (ngVideoBean.getList().get(selectPos1).getBoard_720() != null) {
                        realPlayUrl = ngVideoBean.getList().get(selectPos1).getBoard_720();
                    } else {
                        realPlayUrl = ngVideoBean.getList().get(selectPos1).getBoard_480();
                    }
                    String finalRealPlayUrl = realPlayUrl;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoDetailActivity.this.setCurrentMovieInfo(url, title);
                            videoplayer.getCurrentPlayer().setUp(finalRealPlayUrl, title + "第" + (selectPos1 + 1) + "集");
                            videoplayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("获取视频失败");
                        }
                    });
                }
            }
        };
        thread.start();
    }

    StringBuffer stringBuffer = new StringBuffer("");

    @Override
    public void onScreenChangge(int code) {
        stringBuffer.append(code + "-");
    }


    @Override
    public void finish() {
        MyLog.d("TEST---this.selectPlayUrl:" + selectPlayUrl);
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            saveHistoryMovie(new SaveMovieCallback() {
                @Override
                public void onNext(HistoryMovie historyMovie) {
                    EventBus.getDefault().post(new RefreshHistoryEvent(historyMovie));
                    VideoDetailActivity.super.finish();
                }

                @Override
                public void onCompleted() {
                    VideoDetailActivity.super.finish();
                }

                @Override
                public void onError() {
                    VideoDetailActivity.super.finish();
                }
            });

        } else {
            super.finish();
        }
    }

    private long lastViewTime;

    @Override
    public void startPlay() {
        MyLog.d("TEST-----startPlay method lastViewTime:" + lastViewTime);
        if (videoplayer != null && lastViewTime > 0) {
            try {
                MyLog.d("TEST-----seekToHistory:" + lastViewTime);
                videoplayer.getCurrentPlayer().setSeekOnStart(lastViewTime);
                lastViewTime = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBack(boolean isBack) {
    }

    MyPopupWindow ratioWindow;
    SelectSpeedAdapter ratioAdapter;

    @Override
    public void onRatioClick(int currentPos) {

        if (ratioWindow == null) {
            ratioWindow = new MyPopupWindow(this);
            ratioWindow.inflaterLayoutRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });


            RelativeLayout layout_select = ratioWindow.view.findViewById(R.id.layout_select);
            layout_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ratioWindow.dismiss();
                }
            });

            RecyclerView recyclerView = ratioWindow.view.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<Speed> list = new ArrayList<>();
            list.add(new Speed(0, "自适应"));
            list.add(new Speed(1, "拉伸"));
            list.add(new Speed(2, "铺满"));
            list.add(new Speed(3, "16:9"));
            list.add(new Speed(4, "4:3"));
            ratioAdapter = new SelectSpeedAdapter(this, list, currentPos);
            ratioAdapter.setItemClickListener(new SelectSpeedAdapter.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(Speed data) {
                    videoplayer.getCurrentPlayer().setRatio(data.getPosition());
                    ratioAdapter.setCurrendPos(data.getPosition());
                    ratioAdapter.notifyDataSetChanged();
                    if (ratioWindow != null) {
                        ratioWindow.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(ratioAdapter);
        } else {
            ratioWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3, DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });
        }
    }


    MyPopupWindow sleepWindow;
    ArrayList<Speed> sleep;
    SelectSpeedAdapter sleepAdapter;


    @Override
    public void onSleep() {
        if (sleepWindow == null) {
            sleepWindow = new MyPopupWindow(this);
            sleepWindow.inflaterLayoutRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });


            RelativeLayout layout_select = sleepWindow.view.findViewById(R.id.layout_select);
            TextView tv_name = sleepWindow.view.findViewById(R.id.tv_name);
            tv_name.setText("定时关闭");
            layout_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sleepWindow.dismiss();
                }
            });

            RecyclerView recyclerView = sleepWindow.view.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            sleep = new ArrayList<>();
            sleep = new ArrayList<>();
            sleep.add(new Speed(0, "不开启"));
            sleep.add(new Speed(1, "播完本集"));
            sleep.add(new Speed(2, "30分钟"));
            sleep.add(new Speed(3, "60分钟"));
            sleep.add(new Speed(4, "90分钟"));

            sleepAdapter = new SelectSpeedAdapter(this, sleep, 0);
            sleepAdapter.setItemClickListener(new SelectSpeedAdapter.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(Speed data) {
                    try {
                        if (videoplayer != null) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                sleep.set(3, new Speed(3, "60分钟"));
                                sleep.set(2, new Speed(2, "30分钟"));
                                sleep.set(4, new Speed(4, "90分钟"));
                                sleepAdapter.notifyDataSetChanged();
                            }
                            switch (data.getPosition()) {
                                case 0:
                                    videoplayer.getCurrentPlayer().setMySleep(false);
                                    break;
                                case 1:
                                    videoplayer.getCurrentPlayer().setMySleep(true);
                                    break;
                                case 2:
                                    countDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            sleep.set(2, new Speed(2, changeTime((int) l / 1000)));
                                            sleepAdapter.notifyItemChanged(2);
                                        }

                                        @Override
                                        public void onFinish() {
                                            videoplayer.showSleepDialog();
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            if (videoplayer.isInPlayingState()) {
                                                videoplayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                        }
                                    };
                                    countDownTimer.start();

                                    break;
                                case 3:
                                    countDownTimer = new CountDownTimer(60 * 60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            sleep.set(3, new Speed(3, changeTime((int) l / 1000)));
                                            sleepAdapter.notifyItemChanged(3);
                                        }

                                        @Override
                                        public void onFinish() {
                                            videoplayer.showSleepDialog();
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            if (videoplayer.isInPlayingState()) {
                                                videoplayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                        }
                                    };
                                    countDownTimer.start();

                                    break;
                                case 4:
                                    countDownTimer = new CountDownTimer(90 * 60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            sleep.set(4, new Speed(4, changeTime((int) l / 1000)));
                                            sleepAdapter.notifyItemChanged(4);
                                        }

                                        @Override
                                        public void onFinish() {
                                            videoplayer.showSleepDialog();
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            if (videoplayer.isInPlayingState()) {
                                                videoplayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                        }
                                    };
                                    countDownTimer.start();

                                    break;
                            }

                        }
                    } catch (Exception e) {

                    }
                    sleepAdapter.setCurrendPos(data.getPosition());
                    sleepAdapter.notifyDataSetChanged();
                    if (sleepWindow != null) {
                        sleepWindow.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(sleepAdapter);
        } else {
            sleepWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void dismissCallback() {

                }
            });
        }

    }

    @Override
    public void onAutoSleep() {
        sleep.set(3, new Speed(3, "60分钟"));
        sleep.set(2, new Speed(2, "30分钟"));
        sleep.set(4, new Speed(4, "90分钟"));
        if (null != sleepAdapter) {
            sleepAdapter.setCurrendPos(0);
            sleepAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onWindowClick() {
        float currentSpeed = videoplayer.getCurrentPlayer().getSpeed();
        videoplayer.getCurrentPlayer().onVideoPause();
        MyLog.d("TEST---speed:" + currentSpeed);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                HistoryMovie dbmovie = new HistoryMovie();
                dbmovie.setVideoId(videoId);
                dbmovie.setTitle(videoDetailData.getTitle());
                dbmovie.setImgUrl(videoDetailData.getImgUrl());
                dbmovie.setViewTime(DateUtil.getFormatTime(new Date()));
                dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                dbmovie.setLastViewJi(selectPos);
                MyLog.d("TEST---ji:" + selectPos);
                dbmovie.setLastPlayUrl(selectPlayUrl);
                dbmovie.setSource(selectSource);

                if (videoplayer != null && videoplayer.getGSYVideoManager() != null && videoplayer.getGSYVideoManager().getDuration() != 0) {

                    if (videoplayer != null && videoplayer.getGSYVideoManager() != null) {

                        MyLog.d("TEST--currentposion:" + videoplayer.getGSYVideoManager().getCurrentPosition());
                        MyLog.d("TEST--currentposion:" + JZUtils.stringForTime(videoplayer.getGSYVideoManager().getCurrentPosition()));
                        dbmovie.setLastViewTime(videoplayer.getGSYVideoManager().getCurrentPosition());
                        dbmovie.setTotalTime(videoplayer.getGSYVideoManager().getDuration());
                        MyLog.d("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                    }
                }
                if (videoplayer.isIfCurrentIsFullscreen()) {
                    videoplayer.startWindowFullscreen(this, false, true);
                }
                FloatWindow.destroy();
                FloatPlayerView playerView = new FloatPlayerView(this, dbmovie, headers, videoplayer.getMUrl(), currentSpeed);


                FloatWindow
                        .with(getApplicationContext())
                        .setView(playerView)
                        .setWidth(0, 0.6f)                               //设置控件宽高
                        .setHeight(0, 0.4f)
                        .setX(0, 0.8f)                                   //设置控件初始位置
                        .setY(1, 0.3f)
                        .setMoveType(2)
                        .setFilter(false)
                        .setMoveStyle(500, new BounceInterpolator())
                        .build();
                FloatWindow.get().show();
                finish();
            }
        }
    }

    public String changeTime(int seconds) {
        int sec = seconds % 3600;
        int hour = 0;
        int min = 0;
        if (seconds >= 3600) {
            hour = seconds / 3600;
            if (sec != 0) {
                if (sec >= 60) {
                    min = sec / 60;
                    sec = sec % 60;

                    if (sec == 0) sec = 0;
                } else {
                    min = 0;
                }
            } else {
                min = 0;

                sec = 0;
            }

        } else {
            min = seconds / 60;

            sec = seconds % 60;
            if (sec == 0) sec = 0;
        }

        return hour + ":" + min + ":" + sec;

    }

    private void saveHistoryMovie(final SaveMovieCallback callback) {

        if (TextUtils.isEmpty(selectPlayUrl)) {
            if (callback != null) callback.onCompleted();
            return;
        }
        Observable.create(new Observable.OnSubscribe<HistoryMovie>() {
            @Override
            public void call(Subscriber<? super HistoryMovie> subscriber) {
                HistoryMovie dbmovie = new HistoryMovie();

                dbmovie.setVideoId(videoId);
                dbmovie.setTitle(videoDetailData.getTitle());
                dbmovie.setImgUrl(videoDetailData.getImgUrl());
                dbmovie.setViewTime(DateUtil.getFormatTime(new Date()));
                dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                dbmovie.setLastViewJi(selectPos);
                MyLog.d("TEST---ji:" + selectPos);
                dbmovie.setLastPlayUrl(selectPlayUrl);
                dbmovie.setSource(selectSource);

                if (videoplayer != null && videoplayer.getGSYVideoManager() != null && videoplayer.getGSYVideoManager().getDuration() != 0
                        && videoplayer != null && videoplayer.getGSYVideoManager() != null) {
                    MyLog.d("TEST--currentposion:" + videoplayer.getGSYVideoManager().getCurrentPosition());
                    MyLog.d("TEST--currentposion:" + JZUtils.stringForTime(videoplayer.getGSYVideoManager().getCurrentPosition()));

                    dbmovie.setLastViewTime(videoplayer.getGSYVideoManager().getCurrentPosition());
                    dbmovie.setTotalTime(videoplayer.getGSYVideoManager().getDuration());
                    MyLog.d("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                }

                MovieService.getInstance().saveMovie(dbmovie);
                subscriber.onNext(dbmovie);
            }
        })
                .subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistoryMovie>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onNext(HistoryMovie historyMovie) {
                        if (callback != null) callback.onNext(historyMovie);
                    }
                });
    }

    private interface SaveMovieCallback {
        void onNext(HistoryMovie historyMovie);

        void onCompleted();

        void onError();
    }

    public void initThemeUi() {
        if (App.theme == 0) {

        } else if (App.theme == 1) {
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.white));
            tvName.setTextColor(getResources().getColor(R.color.black));
            ivFavor.setImageDrawable(getResources().getDrawable(R.drawable.icon_white_theme_like));
            ivDownload.setImageDrawable(getResources().getDrawable(R.drawable.icon_white_theme_download));
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_white_theme_share));
            ivChangeHe.setImageDrawable(getResources().getDrawable(R.drawable.icon_change_he_black));
            stlVideoDetailYuan.setTextSelectColor(Color.parseColor("#000000"));
            stlVideoDetailYuan.setTextUnselectColor(Color.parseColor("#BFBFBF"));
            tvBrief.setTextColor(Color.parseColor("#888796"));
            tvTitle.setTextColor(Color.parseColor("#000000"));
            tvRecommend.setTextColor(Color.parseColor("#000000"));
        }
    }

    private void initLeboTV() {
    }

    private void native2Dart() {
    }
}
