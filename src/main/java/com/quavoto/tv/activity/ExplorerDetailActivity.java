/*
 * Shows one album's videos in a three-column grid under a header that can share the album.
 * onCreate reads albumId and name from the intent extras and sets up the header, including the
 * theme override. It then fills the top card with fixed image and text and requests the album's
 * video list with albumId. When that reply arrives, the server's album title may replace the
 * header title, and the grid is built from the reply's video list. The share icon is wired to
 * onClickShare through the ButterKnife binding, and the shared page always takes its title from
 * the intent's name, not from the server title.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.ExploreAlbumMovieAdapter;
import com.quavoto.tv.bean.AlbumMovieListBean;
import com.quavoto.tv.bean.WolongCoinDetailBean;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.ImageUtil;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.ToastManager;
import com.quavoto.tv.widget.RecyclerHomeItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ExplorerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_right2)
    ImageView ivRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_movie_list)
    RecyclerView viewMovieList;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_explore_detail)
    FrameLayout flExploreDetail;
    @BindView(R.id.rl_explore_detail_background)
    RelativeLayout rlExploreDetailBackground;

    private static List<WolongCoinDetailBean> beans;
    /**
     * Set from each successful reply and read by setData right after; it is null until then.
     */
    private ArrayList<AlbumMovieListBean.VideoListBean> movies;
    private String albumId;
    private String albumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_detail);
        ButterKnife.bind(this);
        // This runs before initUI, so initUI shows albumName as the title until the server
        // response in getMovies sets a non-empty album title.
        handleIntent();
        initUI();
        initData();
        getMovies();
    }

    /**
     * The fixed setup comes first and initThemeUi runs last, so for theme 1 its colours and back
     * icon replace the white defaults set here.
     */
    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing (null) name and an empty one both leave the title blank.
        if(TextUtils.isEmpty(albumName)) {
            tvTitle.setText("");
        }else {
            tvTitle.setText(albumName);
        }

        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_share);
        initThemeUi();
    }

    /**
     * Without extras both fields stay null, and getMovies then sends a null album id.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            albumId = bundle.getString("albumId");
            albumName = bundle.getString("name");
        }
    }

    /**
     * Loads a fixed remote image, cropped to a circle, plus fixed name and description text; none
     * of it depends on the album.
     */
    private void initData() {
        GlideApp.with(this)
                .load("https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=2347394988,3363611946&fm=58&bpow=500&bpoh=725")
                .circleCrop()
                .into(ivImage);
        tvName.setText("周星驰到底是个什么样的人");
        tvDesc.setText("周星驰是一个传奇人物,关于他本人有很多矛盾性,好多人对他的评价都很极端。当年有一段时间所有的娱乐头条都指向周");
    }

    private void getMovies() {
        HttpApiServiceProvider.getInstance().provideApiService().albumMovieList(albumId)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<AlbumMovieListBean>() {
                    @Override
                    protected void onSuccess(AlbumMovieListBean data, String msg) {
                        // The album title replaces the header only when the reply carries a
                        // non-empty one; otherwise the intent's name stays.
                        if(!TextUtils.isEmpty(data.getAlbumTitle())) {
                            tvTitle.setText(data.getAlbumTitle());
                        }
                        // The cast holds only when the returned list is an ArrayList at runtime;
                        // any other List type throws ClassCastException here.
                        movies = (ArrayList<AlbumMovieListBean.VideoListBean>) data.getVideoList();
                        setData();
                    }

                    // On failure the grid is never set up and only the message is shown; on an
                    // exception the request_failed string is shown instead.
                    @Override
                    protected void onFail(int code, String msg, AlbumMovieListBean data) {
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    /**
     * Builds a fresh adapter over movies; the item decoration is given the same span count, 3, as
     * the grid manager, along with two dp values converted to pixels.
     */
    private void setData() {
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        viewMovieList.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(ExplorerDetailActivity.this, 2), DisplayUtil.dip2px(ExplorerDetailActivity.this, 1), 3));
        viewMovieList.setLayoutManager(manager);
        ExploreAlbumMovieAdapter adapter = new ExploreAlbumMovieAdapter(ExplorerDetailActivity.this, movies);
        viewMovieList.setAdapter(adapter);
    }

    /**
     * The shared page uses albumName as its title, even when the header shows a server title, and
     * the launcher icon as its thumbnail; only the two listed share targets are offered.
     */
    @OnClick(R.id.iv_right2)
    public void onClickShare() {
        UMImage thumb = new UMImage(ExplorerDetailActivity.this, R.drawable.ic_launcher);
        UMWeb web = new UMWeb("https://share.example/");
        web.setTitle(albumName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("番茄视频-高清影视大全");//描述
        new ShareAction(ExplorerDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media){

                    }

                    // A completed share shows a toast and reports to ImageUtil.shareCallback with
                    // 4; the start and error callbacks do nothing, and cancel only shows a toast.
                    @Override
                    public void onResult(SHARE_MEDIA media){
                        ToastManager.showToast("分享成功");
                        ImageUtil.shareCallback(4);
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable e){

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media){
                        ToastManager.showToast("取消分享");
                    }
                })
                .open();
    }

    /**
     * Only a theme value of 1 changes anything; any other value keeps the header as initUI left
     * it.
     */
    private void initThemeUi() {
        if(App.theme == 1) {
            layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
            ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            rlExploreDetailBackground.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
