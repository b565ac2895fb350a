package com.quavoto.tv.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.activity.DownloadService;
import com.quavoto.tv.adapter.SelectVideoItemAdapterDownload;
import com.quavoto.tv.bean.DownloadInfo;
import com.quavoto.tv.bean.NGToekBean;
import com.quavoto.tv.bean.NGVideoBean;
import com.quavoto.tv.bean.ParsedVideoUrlList;
import com.quavoto.tv.bean.SelectPosition;
import com.quavoto.tv.bean.SendToFlutterBean;
import com.quavoto.tv.bean.VideoDetail;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.event.DownloadNextEvent;
import com.quavoto.tv.event.MethodChannelPlugin;
import com.quavoto.tv.event.RefreshDataEvent;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.Config;
import com.quavoto.tv.http.HttpPlayServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.model.DownloadMoviePlay;
import com.quavoto.tv.model.DownloadMovieService;
import com.quavoto.tv.server.M3U8HttpServer;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.LoadingDialogUtil;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.NgysUtils;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.ToastManager;
import com.quavoto.tv.widget.SpacesItemRightBottomDecoration;

import de.greenrobot.event.EventBus;

import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SelectVideoItemDownloadFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterDownload.OnButtonClickListener {

    public static final int max_count = 5;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private SelectVideoItemAdapterDownload adapter;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.rl_videoitem_download)
    RelativeLayout rlVideoitemDownload;
    @BindView(R.id.tv_videoitem_download_yihuancun)
    TextView tvVideoitemDownloadYihuancun;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.view_videoitem_download_top)
    View viewVideoitemDownloadTop;
    @BindView(R.id.view_videoitem_download_bottom)
    View viewVideoitemDownloadBottom;
    @BindView(R.id.layout_select_density)
    LinearLayout layoutSelectDensity;

    private VideoDetail movie;
    private int selectPos;
    private List<VideoDetailPlay> plays;
    private String baseHost;
    private String jsonPlay;

    private List<DownloadMoviePlay> dbDownloadMoviePlays;

    private View view;

    private BottomSheetBehavior<View> mBottomSheetBehavior;

    private int selectDownloadPos = -1;

    public static SelectVideoItemDownloadFragment newInstance(VideoDetail video, int selectPos, ArrayList<VideoDetailPlay> plays, String baseHost) {
        SelectVideoItemDownloadFragment fragment = new SelectVideoItemDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectPos", selectPos);
        bundle.putSerializable("plays", plays);
        bundle.putString("nRealUrl", baseHost);
        bundle.putSerializable("movie", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomDialogStyle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }



    @Override
    public void onStart() {
        super.onStart();

        //MATCH_PARENT表示使用整个屏幕的高
        if (getDialog() != null) {
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);
                //注册监听
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);

                //设置高度
                getActivity().getWindowManager().getDefaultDisplay();
                int height = DisplayUtil.getScreenHeight(getActivity());
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videoitem_download, container, false);
        ButterKnife.bind(this, view);
        Aria.download(this).register();
        handleIntent();
        initUI();
        return view;
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            selectPos = bundle.getInt("selectPos");
            plays = (List<VideoDetailPlay>) bundle.getSerializable("plays");
            baseHost = bundle.getString("nRealUrl");
            movie = (VideoDetail) bundle.getSerializable("movie");
            Gson gson = new Gson();
            Type type = new TypeToken<List<VideoDetailPlay>>() {
            }.getType();
            JsonElement jsonElement = gson.toJsonTree(plays, type);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            jsonPlay = jsonArray.toString();
            if (null != movie) {
                movie.setPlayJson(jsonPlay);
            }
        }
    }


    private void initUI() {
        layoutSelectDensity.setVisibility(View.GONE);
        MyLog.d("TEST-----initUI videoID:" + movie.getVideoId());
        dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
        if (null == dbDownloadMoviePlays) {
            dbDownloadMoviePlays = new ArrayList<>();
        }
        // Drop finished records whose file is missing or empty
        Iterator<DownloadMoviePlay> iterator = dbDownloadMoviePlays.iterator();
        while (iterator.hasNext()) {
            DownloadMoviePlay p = iterator.next();
            if (TextUtils.isEmpty(p.getFilePath()) && p.getDownloadState() == 2) {
                DownloadMovieService.getInstance().deleteDownloadMoviePlay(p);
                iterator.remove();
            }
            if (!TextUtils.isEmpty(p.getFilePath()) && p.getDownloadState() == 2) {
                File file = new File(p.getFilePath());
                if (file.exists() && file.length()>0) {

                } else {
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(p);
                    iterator.remove();
                }
            }
        }
        MyLog.d("TEST---dbDownloadMoviePlays size:" + dbDownloadMoviePlays.size());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(getActivity(), 10)));

        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
            plays.get(i).setDownload(0);
            for (int j = 0; j < dbDownloadMoviePlays.size(); j++) {
                if (i == dbDownloadMoviePlays.get(j).getJishu()) {
                    plays.get(i).setDownload(1);
                }
            }
        }
        plays.get(selectPos).setSelected(1);

        adapter = new SelectVideoItemAdapterDownload(getActivity(), plays, baseHost);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        tvCount.setText(String.valueOf((dbDownloadMoviePlays.size())));
        initThemeUi();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };


    @Override
    public void onBtnClick(int selectDownloadPos, VideoDetailPlay playsBean, String itemName) {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            ToastManager.showToast("当前无网络链接");
            return;
        }
        isDownloadAll = false;
        MyLog.d("TEST------itemsource:" + playsBean.getSource());
        this.selectDownloadPos = selectDownloadPos;
        downloadPlaysNew.add(playsBean);
        tvCount.setText(String.valueOf(downloadPlaysNew.size()));
        String playUrl = playsBean.getPlayUrl();
        playUrl.substring(playUrl.indexOf("m3u8/ng") + 7);
        LoadingDialogUtil.showLoadingDialog(getActivity(), "正在加入下载任务");
        MyLog.d("TEST-----start-selectPos:" + selectDownloadPos + ";title:" + playsBean.getTitle());
        if (playsBean.getSource() < 100) {
            checkDataFormat(new SelectPosition(selectDownloadPos), playUrl, playUrl, playsBean, null);
        } else if (playsBean.getSource() > 300) {
            getNgVideo(new SelectPosition(selectDownloadPos), playUrl, playsBean);
        } else {
            getRealPlayUrl(new SelectPosition(selectDownloadPos), playsBean, playsBean.getSource(), playUrl);
        }
    }

    private boolean isEnableSelectAll() {
        boolean isAll = false;
        for (VideoDetailPlay playsBean : plays) {
            if (playsBean.getDownload() != 1) {
                isAll = true;
                break;
            }
        }
        return isAll;
    }

    private long lastClickTime = 0; // 上次点击的时间

    @OnClick(R.id.tv_all)
    public void onClickAll() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval <= 1000) {
            // Click too fast within one second;
            ToastManager.showToast("您的手速太快了");
            return;
        }
        // 更新最后一次点击的时间
        lastClickTime = currentTime;

        if (!AppUtil.isNetworkAvailable(getActivity())) {
            ToastManager.showToast("当前无网络链接");
            return;
        }

        if (!isEnableSelectAll()) {
            ToastManager.showToast("已经全部下载了");
            return;
        }
        startPos = 0;
        VideoDetailPlay playsBean = plays.get(startPos);
        if (null == playsBean) {
            return;
        }
        if (playsBean.getDownload() == 1) {
            isDownloadAll = true;
            LoadingDialogUtil.showLoadingDialog(getActivity(), "正在加入下载任务");
            DownloadNextEvent downloadNextEvent = new DownloadNextEvent();
            EventBus.getDefault().postSticky(downloadNextEvent);
        } else {
            isDownloadAll = true;
            selectDownloadPos = startPos;
            downloadPlaysNew.add(playsBean);
            playsBean.setDownload(1);
            adapter.notifyDataSetChanged();
            tvCount.setText(String.valueOf(downloadPlaysNew.size()));
            String playUrl = playsBean.getPlayUrl();
            LoadingDialogUtil.showLoadingDialog(getActivity(), "正在加入下载任务");
            MyLog.d("TEST-----start-selectPos:" + startPos + ";title:" + playsBean.getTitle());
            if (playsBean.getSource() < 100) {
                checkDataFormat(new SelectPosition(startPos), playUrl, playUrl, playsBean, null);
            } else if (playsBean.getSource() > 300) {
                getNgVideo(new SelectPosition(startPos), playUrl, playsBean);
            } else {
                getRealPlayUrl(new SelectPosition(startPos), playsBean, playsBean.getSource(), playUrl);
            }
        }
    }

    private List<VideoDetailPlay> downloadPlaysNew = new ArrayList<>();

    @OnClick(R.id.tv_item_more)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_videoitem_download_yihuancun)
    public void onClick2DownloadList() {
        dismissAllowingStateLoss();
        IntentManager.start2MyDownloadActivity(getActivity());
    }

    protected void onPre(DownloadTask task) {
    }

    void taskStart(DownloadTask task) {
        MyLog.d("TEST-----onTaskStart:" + task.isComplete() + ", state = " + task.getState());
        M3U8Entity m3U8Entity = task.getDownloadEntity().getM3U8Entity();
        MyLog.d("TEST-----onTaskStart:" + task.getDownloadEntity()+"entity filepath:" + m3U8Entity.getFilePath() + "entity keypath:" + m3U8Entity.keyPath + "entity method:" + m3U8Entity.method + "entity iv:" + m3U8Entity.iv);
    }

    void onWait(DownloadTask task) {

    }

    protected void running(DownloadTask task) {
        MyLog.d("TEST-----running id:" + task.getEntity().getId() + ";percent:" + task.getPercent() + ";url:" + task.getKey());
        for (int i = 0; i < downloadPlaysNew.size(); i++) {
            VideoDetailPlay item = downloadPlaysNew.get(i);
            if (TextUtils.equals(task.getKey(), item.getDownloadUrl())) {
                item.setDownloadProgress(task.getPercent());
            }
        }
    }

    void taskResume(DownloadTask task) {
        MyLog.d("TEST-----taskResume:" + task.getPercent());
    }

    void taskStop(DownloadTask task) {

    }

    void taskCancel(DownloadTask task) {

    }

    void taskFail(DownloadTask task, Exception e) {

    }

    void taskComplete(DownloadTask task) {
        MyLog.d("TEST-----taskComplete:" + task.getPercent());
    }

    void onPeerComplete(String path, String m3u8Url, int curPeer) {

    }

    void onPeerFail(String path, String m3u8Url, int curPeer) {

    }

    void onPeerStart(String path, String m3u8Url, int totalPeer) {

    }

    private void getRealPlayUrl(final SelectPosition selectPosition, final VideoDetailPlay playItem, final int source, String url) {
        MethodChannelPlugin methodChannelPlugin = MethodChannelPlugin.registerWith(getActivity(), App.flutterEngine.getDartExecutor().getBinaryMessenger());
        long timeStamp = System.currentTimeMillis() / 1000;
        SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
        sendToFlutterBean.setIndex(selectPosition.position + "");
        sendToFlutterBean.setUrl(playItem.getPlayUrl());
        sendToFlutterBean.setSid(source + "");
        sendToFlutterBean.setVideoId(movie.getVideoId() + "");
        Gson gson = new Gson();
        String body = gson.toJson(sendToFlutterBean);

        String paramStr;
        try {
            paramStr = playItem.getPlayUrl() + "|" + timeStamp + "|1.2.0|" + getActivity().getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|123123|1456156|" + body + "|" + Config.getHttpPlay();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            paramStr = null;
        }
        methodChannelPlugin.invokeMethod("sign", paramStr, new MethodChannel.Result() {
            @Override
            public void success(Object o) {
                final String[] strings = String.valueOf(o).split("\\|");
                Log.e("SelectVideoItemDownloadFragment", strings[1]);
                Log.e("postbody", strings[0]);
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strings[0]);
                HttpPlayServiceProvider.getInstance().provideApiService()
                        .getRealPlayUrl(timeStamp + "", strings[1], "1.2.0", "android", "fanqie", jsonBody)
                        .compose(RxUtil.<String>netWorkSchedules())
                        .subscribe(new ApiResultCallBack<String>() {
                            @Override
                            protected void onSuccess(final String data, String msg) {
                                Log.e("SelectVideoItemDownloadFragment", data + "");
                                final MethodChannel.Result result = new MethodChannel.Result() {
                                    @Override
                                    public void success(Object o) {
                                        ParsedVideoUrlList videoBean = gson.fromJson(o.toString(), ParsedVideoUrlList.class);
                                        try {

                                            if (null != videoBean && null != videoBean.getItems() && videoBean.getItems().size() > 0) {
                                                String realPlayUrl = "";
                                                List<ParsedVideoUrlList.VideoPlayItem> items = videoBean.getItems();
                                                MyLog.d("TEST----choosing the play url by resolution");
                                                for (ParsedVideoUrlList.VideoPlayItem mItem : items) {
                                                    if (TextUtils.isEmpty(mItem.getMediaUrl())) {
                                                        continue;
                                                    }
                                                    if (TextUtils.equals("FHD", mItem.getMediaResolution()) || TextUtils.equals("FHD", mItem.getResolution()) || TextUtils.equals("FHD", mItem.getMediaName())) {
                                                        realPlayUrl = source > 200 ? AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "&url=" + mItem.getMediaUrl() + "&host=" + mItem.getBaseHost() : mItem.getMediaUrl();
                                                        break;
                                                    } else if (TextUtils.equals("SHD", mItem.getMediaResolution()) || TextUtils.equals("SHD", mItem.getResolution()) || TextUtils.equals("SHD", mItem.getMediaName())) {
                                                        realPlayUrl = source > 200 ? AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "&url=" + mItem.getMediaUrl() + "&host=" + mItem.getBaseHost() : mItem.getMediaUrl();
                                                        break;
                                                    } else if (TextUtils.equals("HD", mItem.getMediaResolution()) || TextUtils.equals("HD", mItem.getResolution()) || TextUtils.equals("HD", mItem.getMediaName())) {
                                                        realPlayUrl = source > 200 ? AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "&url=" + mItem.getMediaUrl() + "&host=" + mItem.getBaseHost() : mItem.getMediaUrl();
                                                        break;
                                                    } else if (TextUtils.equals("SD", mItem.getMediaResolution()) || TextUtils.equals("SD", mItem.getResolution()) || TextUtils.equals("SD", mItem.getMediaName())) {
                                                        realPlayUrl = source > 200 ? AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "/mdzzng?localip=" + AppUtil.getLocalIpStr(getContext()) + ":" + M3U8HttpServer.PORT + "&url=" + mItem.getMediaUrl() + "&host=" + mItem.getBaseHost() : mItem.getMediaUrl();
                                                        break;
                                                    }
                                                }
                                                MyLog.d("TEST----realPlayUrl:" + realPlayUrl + ";source:" + source);
                                                MyLog.d("TEST-----start2-selectPos:" + selectPosition.position + ";title:" + playItem.getTitle());
                                                if (null != videoBean.getItems().get(0) && null != videoBean.getItems().get(0).getHeaders()) {

                                                    Type type = new TypeToken<Map<String, String>>() {
                                                    }.getType();
                                                    Map<String, String> headerMap = new Gson().fromJson(videoBean.getItems().get(0).getHeaders().toString(), type);
                                                    MyLog.d("TEST----headers 0:" + headerMap);
                                                    if (null != headerMap) {
                                                        checkDataFormat(selectPosition, url, realPlayUrl, playItem, headerMap);
                                                    } else {
                                                        checkDataFormat(selectPosition, url, realPlayUrl, playItem, null);
                                                    }
                                                } else {
                                                    checkDataFormat(selectPosition, url, realPlayUrl, playItem, null);
                                                }
                                            } else {
                                                ToastManager.showToast("获取视频失败");
                                                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LoadingDialogUtil.dismissLoadingDialog(getActivity());
                                        }
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                                        LoadingDialogUtil.dismissLoadingDialog(getActivity());
                                        ToastManager.showToast("获取视频失败");
                                    }

                                    @Override
                                    public void notImplemented() {
                                    }
                                };
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String paramStr = null;
                                        try {
                                            paramStr = url + "|" + timeStamp + "|1.2.0|" + getActivity().getPackageManager().getApplicationInfo("com.norvatix.scorer", 0).sourceDir + "|asdfgfd|sdgfd|" + data;
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        methodChannelPlugin.invokeMethod("url", paramStr, result);
                                    }
                                });
                            }

                            @Override
                            protected void onException(Throwable e) {
                                e.printStackTrace();
                                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                                ToastManager.showToast("数据有点问题，请稍后重试");
                            }

                            @Override
                            protected void onFail(int status, String msg, String detail) {
                                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                                ToastManager.showToast("数据有点问题，请稍后重试");
                            }
                        });
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                ToastManager.showToast("获取视频失败");
            }

            @Override
            public void notImplemented() {

            }
        });

    }

    public int count = 0;
    int startPos = 0;
    boolean isDownloadAll = false;

    public void checkDataFormat(final SelectPosition selectPosition, final String url, final String realPlayUrl, final VideoDetailPlay playItem, final java.util.Map<String, String> headerMap) {
        if (count >= max_count) {
            count = 0;
            isDownloadAll = false; // a download-all run ends here too, so its loading dialog closes
            return;
        }
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        MyLog.d("TEST--get url:" + realPlayUrl);
        Request.Builder requestBuilder = new Request.Builder()
                .url(realPlayUrl)
                .get();

        if (headerMap != null) {
            Iterator iter = headerMap.entrySet().iterator();
            while (iter.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                requestBuilder.addHeader(key, val);
            }
        }
        requestBuilder.addHeader("ver", "1.2.0");
        requestBuilder.addHeader("AppId", "video2018");
        requestBuilder.addHeader("platform", "Android");
        // the user's token goes only to the app's own API host, not to outside media hosts
        if (AppInfoSPManager.getInstance().isLogined() && TextUtils.equals(Uri.parse(realPlayUrl).getAuthority(), Uri.parse(Config.getHttpDomain()).getAuthority())) {
            requestBuilder.addHeader("Authorization", "Bearer " + AppInfoSPManager.getInstance().getUsertoken());
        }


        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showToast("数据验证失败,请稍后再试");
                            LoadingDialogUtil.dismissLoadingDialog(getActivity());
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Scan the first lines for a nested playlist or an encryption key
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    int i = 0;
                    boolean isAnotherM3u8 = false;
                    String newRealPlayUrl = "";
                    while ((line = reader.readLine()) != null) {
                        if (i >= 10) {
                            break;
                        }
                        MyLog.d("TEST-----line data:" + line + ";isAnotherM3u8:" + isAnotherM3u8);
                        if (isAnotherM3u8) {
                            newRealPlayUrl = line;
                        }
                        if (line.startsWith("#EXT-X-STREAM-INF")) {
                            isAnotherM3u8 = true;
                        }
                        if (line.startsWith("#EXT-X-KEY")) {
                            selectPosition.isKeyMovie = 1;
                        }
                        i++;
                    }
                    MyLog.d("TEST----isAnotherM3u8:" + isAnotherM3u8 + ";newRealPlayUrlSuffix:" + newRealPlayUrl);
                    if (isAnotherM3u8 && !TextUtils.isEmpty(newRealPlayUrl)) {
                        URL urlAnother = new URL(realPlayUrl);
                        MyLog.d("TEST---url protocol:" + urlAnother.getProtocol() + ";host:" + urlAnother.getHost() + ";content:");
                        StringBuffer newRealPlay;
                        if (playItem.getSource() == 103 || playItem.getSource() == 111 || playItem.getSource() == 303) {
                            newRealPlay = new StringBuffer(realPlayUrl.substring(0, realPlayUrl.lastIndexOf("/")));

                        } else {
                            newRealPlay = new StringBuffer(urlAnother.getProtocol() + "://" + urlAnother.getAuthority());
                        }
                        MyLog.d("newRealPlay:" + newRealPlay);

                        if (newRealPlayUrl.startsWith("/")) {
                            newRealPlay.append(newRealPlayUrl);
                        } else {
                            newRealPlay.append("/" + newRealPlayUrl);
                        }
                        MyLog.d("newRealPlay1:" + newRealPlay);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    count++;
                                    checkDataFormat(selectPosition, url, newRealPlay.toString(), playItem, headerMap);
                                }
                            });
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDownload(selectPosition, url, realPlayUrl, playItem, headerMap);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isDownloadAll = false; // the run ends here, so the dialog below closes
                }
                response.close();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDownloadAll) {
                                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                            }
                        }
                    });
                }
            }
        });
    }

    private synchronized void startDownload(final SelectPosition selectPosition, final String url, final String realPlayUrl, final VideoDetailPlay playItem, final java.util.Map<String, String> headerMap) {
        count = 0;
        MyLog.d("TEST-----selectPosition:" + selectPosition.position);
        MyLog.d("TEST----Aria开始下载咯，url是：" + realPlayUrl);
        MyLog.d("TEST----selectDownloadPos：" + selectDownloadPos + ";movie.getTitle():" + movie.getTitle());
        MyLog.d("T:" + selectPosition.position + ";title:" + playItem.getTitle());
        movie.setDownloadUrl(realPlayUrl);
        playItem.setDownloadUrl(realPlayUrl);
        DownloadInfo downloadInfo = new DownloadInfo(movie, playItem, selectDownloadPos, selectPosition.position, url, realPlayUrl, selectPosition.isKeyMovie, headerMap);
        MyLog.d("TEST---isDownloadAll:" + isDownloadAll);
        if (isDownloadAll) {
            DownloadNextEvent downloadNextEvent = new DownloadNextEvent();

            EventBus.getDefault().post(downloadNextEvent);
        }
        Intent startIntent = new Intent(getActivity(), DownloadService.class);
        startIntent.putExtra("downloadInfo", downloadInfo);
        getActivity().startService(startIntent);
    }

    public void onEventMainThread(DownloadNextEvent event) {
        MyLog.d("TEST---isDownloadAll2:" + isDownloadAll);
        startPos++;
        MyLog.d("TEST---isDownloadAll2 startPos:" + startPos + ";plays.size:" + plays.size());
        if (startPos >= plays.size()) {
            LoadingDialogUtil.dismissLoadingDialog(getActivity());
            isDownloadAll = false;
            return;
        }
        VideoDetailPlay playsBean = plays.get(startPos);
        if (null == playsBean) {
            return;
        }
        if (playsBean.getDownload() == 1) {
            DownloadNextEvent downloadNextEvent = new DownloadNextEvent();
            EventBus.getDefault().post(downloadNextEvent);
        } else {
            selectDownloadPos = startPos;
            downloadPlaysNew.add(playsBean);
            playsBean.setDownload(1);
            adapter.notifyDataSetChanged();
            String playUrl = playsBean.getPlayUrl();
            tvCount.setText(String.valueOf(downloadPlaysNew.size()));
            MyLog.d("TEST-----DownloadNextEvent-startPos isDownloadAll2:" + startPos + ";title:" + playsBean.getTitle() + ";source:" + playsBean.getSource());
            if (playsBean.getSource() < 100) {
                checkDataFormat(new SelectPosition(startPos), playUrl, playUrl, playsBean, null);
            } else if (playsBean.getSource() > 300) {
                getNgVideo(new SelectPosition(startPos), playUrl, playsBean);
            } else {
                getRealPlayUrl(new SelectPosition(startPos), playsBean, playsBean.getSource(), playUrl);
            }
        }
    }

    private NGVideoBean ngVideoBean;

    private void getNgVideo(final SelectPosition selectPos, String url, final VideoDetailPlay ngItem) {
        final String finalUrl = url;
        new Thread() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(finalUrl);

                    if (ngVideoBean == null) {
                        String nanguaVideoRequest = NgysUtils.nanguaVideoRequest("" + uri.getQueryParameter("videoId").toString(), App.getInstance().getZhiZhangNgBean());
                        NGToekBean bean = new Gson().fromJson(nanguaVideoRequest, NGToekBean.class);
                        ngVideoBean = new Gson().fromJson(NgysUtils.decryptResponseKeyNew(bean.getData().getResponse_key()), NGVideoBean.class);
                    }

                    //拿到播放地址
                    String boardRes = ngVideoBean.getList().get(selectPos.position).getBoard_720() != null ? ngVideoBean.getList().get(selectPos.position).getBoard_720() : ngVideoBean.getList().get(selectPos.position).getBoard_480();

                    ngItem.setNgVideoId(Long.valueOf(uri.getQueryParameter("videoId")));
                    movie.setNgVideoId(Long.valueOf(uri.getQueryParameter("videoId")));
                    ngItem.setVideoId(movie.getVideoId());

                    MyLog.d("TEST-------videoId" + boardRes);
                    checkDataFormat(selectPos, boardRes, boardRes, ngItem, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.showToast("获取视频失败");
                                LoadingDialogUtil.dismissLoadingDialog(getActivity());
                            }
                        });
                    }
                }
            }
        }.start();
    }

    public void onEventMainThread(RefreshDataEvent event) {
        MyLog.d("TEST-----event RefreshDataEvent");
        if (null != adapter) {
            MyLog.d("TEST-----onEventMainThread2222");
            for (int i = 0; i < plays.size(); i++) {
                plays.get(i).setDownload(0);
            }
            dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
            if (null == dbDownloadMoviePlays) {
                dbDownloadMoviePlays = new ArrayList<>();
            }
            for (int i = 0; i < plays.size(); i++) {
                plays.get(i).setSelected(0);
                for (int j = 0; j < dbDownloadMoviePlays.size(); j++) {
                    if (i == dbDownloadMoviePlays.get(j).getJishu()) {
                        plays.get(i).setDownload(1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            tvCount.setText(String.valueOf((dbDownloadMoviePlays.size())));
            Spanned sp = Html.fromHtml("<font color='#999999'>剩余</font>" + "<font color='#009BFE'>&nbsp;" + AppUtil.getAvailableSize() + "&nbsp;G </font>" + "<font color='#999999'>可用</font>");
            tvSpace.setText(sp);
        }
    }

    private void initThemeUi() {
        if (App.theme == 0) {

        } else if (App.theme == 1) {
            tvClose.setTextColor(Color.BLACK);
            tvTitle.setTextColor(Color.BLACK);
            tvAll.setTextColor(Color.BLACK);
            rlVideoitemDownload.setBackgroundColor(Color.WHITE);
            layoutHeader.setBackgroundColor(Color.WHITE);
            tvVideoitemDownloadYihuancun.setTextColor(Color.BLACK);
            layoutBottom.setBackgroundColor(Color.WHITE);
            viewVideoitemDownloadBottom.setVisibility(View.VISIBLE);
            viewVideoitemDownloadTop.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_select_density)
    public void onClickSelectDensity() {

    }
}
