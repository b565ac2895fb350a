/*
 * Builds the home tab's mixed list from four requests made one after another: banner, notice, ad
 * and albums. Each callback calls the next step whether it succeeded or not, so the album request
 * always runs last and is the only step that ends the refresh spinner. Each result is kept in its
 * own field, and showItems rebuilds the whole item list from those fields, so a step that fails
 * keeps the value shown before. The view is inflated once and returned again when the view is
 * recreated. EventBus registration follows that first creation and ends in onDestroy. A theme
 * change recolors the background and rebinds every row.
 */
package com.quavoto.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainIndexRecommendAdItemViewBinder;
import com.quavoto.tv.adapter.MainIndexRecommendBannerAdapter;
import com.quavoto.tv.adapter.MainIndexRecommendMovieAdapter;
import com.quavoto.tv.adapter.newviewholder.ExploreBannerItemViewBinder;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.bean.HomeBannerResult;
import com.quavoto.tv.bean.HomeIndexNoticeResult;
import com.quavoto.tv.bean.HomeMovieAlbum;
import com.quavoto.tv.event.ChangeThemeEvent;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.httprequest.HttpRequestCallBack;
import com.quavoto.tv.httprequest.MovieApiServiceProvider;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.RefreshRecyclerView;
import com.quavoto.tv.widget.multitype.ItemViewBinder;
import com.quavoto.tv.widget.multitype.Items;
import com.quavoto.tv.widget.multitype.MultiTypeAdapter;
import com.quavoto.tv.widget.rollpager.LoopPagerAdapter;
import com.quavoto.tv.widget.rollpager.RollPagerView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 首页 tab：轮播横幅、公告、广告和一组组的影片专辑，一个列表从上到下排。
 * 依次请求横幅、公告、广告、专辑（每一步成功失败都接着下一步），下拉时全部重新请求。
 */
public class MainIndexRecommendFragment extends BaseFragment {

    /**
     * Inflated once and kept; later onCreateView calls return this same view.
     */
    private View view;
    private LinearLayout llMainIndex;
    private RefreshRecyclerView rvIndex;
    /**
     * Adapter and items live as long as the fragment, so a recreated view still shows the loaded
     * list.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final Items items = new Items();

    /**
     * Latest results of the four requests; null until loaded, and a failed request leaves the
     * older value in place.
     */
    private HomeBannerResult bannerResult;
    private HomeIndexNoticeResult notice;
    private Ad ad;
    private List<HomeMovieAlbum> albums;

    public static MainIndexRecommendFragment newInstance() {
        MainIndexRecommendFragment fragment = new MainIndexRecommendFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, EventBus registration and the first load run once per fragment instance, not each
        // time the view is requested.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_index_recommend, container, false);
            llMainIndex = view.findViewById(R.id.ll_main_index_recommend);
            rvIndex = view.findViewById(R.id.rv_index);
            // Paired with unregister in onDestroy; the null check above keeps it from registering
            // twice.
            EventBus.getDefault().register(this);
            initUI();
            getBanners();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        // One binder per item class; showItems adds only these four types, so every row finds a
        // binder.
        adapter.register(HomeBannerResult.class, new BannerBinder());
        adapter.register(HomeIndexNoticeResult.class, new NoticeBinder());
        adapter.register(Ad.class, new MainIndexRecommendAdItemViewBinder());
        adapter.register(HomeMovieAlbum.class, new AlbumBinder());
        adapter.setItems(items);
        rvIndex.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIndex.setAdapter(adapter);
        rvIndex.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the whole chain from the banner; the spinner stops when
                // the album step ends.
                getBanners();
            }
        });
        // Sets the background for the current theme at start; the ChangeThemeEvent handler repeats
        // it on each change.
        changeUi();
    }

    /** 按固定顺序重排列表：横幅、公告、广告、专辑 */
    private void showItems() {
        // Cleared first so a value that became null drops out; for example, an empty banner reply
        // removes the banner row.
        items.clear();
        if (bannerResult != null) items.add(bannerResult);
        // The notice row is added only with at least one entry, because NoticeBinder iterates
        // getItems without a null check.
        if (notice != null && notice.getItems() != null && !notice.getItems().isEmpty()) items.add(notice);
        if (ad != null) items.add(ad);
        if (albums != null) {
            for (HomeMovieAlbum album : albums) {
                // Albums that are null or have no videos are skipped, because AlbumBinder reads
                // getVideoList().size() unguarded.
                if (album != null && album.getVideoList() != null && !album.getVideoList().isEmpty()) items.add(album);
            }
        }
        // Full refresh, since any row may have been added or removed.
        adapter.notifyDataSetChanged();
    }

    private void getBanners() {
        MovieApiServiceProvider.getInstance().homeBanner(getActivity(), "1.2.0", "android", "fanqie", new HttpRequestCallBack<List<HomeBanner>>() {
            @Override
            public void onSuccess(List<HomeBanner> data, String msg) {
                // A null or empty list clears the banner row instead of keeping the old one.
                if (data != null && !data.isEmpty()) {
                    bannerResult = new HomeBannerResult();
                    bannerResult.setBanners(data);
                } else {
                    bannerResult = null;
                }
                showItems();
                getNotice();
            }

            @Override
            public void onFailure(int httpStatus, String msg) {
                // On failure the server message is shown, the old banner is kept and the chain
                // moves on to the notice.
                showToast(msg);
                getNotice();
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
                getNotice();
            }
        });
    }

    private void getNotice() {
        MovieApiServiceProvider.getInstance().homeNotice(getActivity(), new HttpRequestCallBack<HomeIndexNoticeResult>() {
            @Override
            public void onSuccess(HomeIndexNoticeResult data, String msg) {
                // Stored as is; showItems decides whether it has anything to show.
                notice = data;
                showItems();
                getAd();
            }

            @Override
            public void onFailure(int httpStatus, String msg) {
                // Failure is silent here, unlike the banner and album steps.
                getAd();
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
                getAd();
            }
        });
    }

    private void getAd() {
        HttpApiServiceProvider.getInstance().provideApiService().adBanner("home", "android", "1.2.0")
                .compose(RxUtil.<List<Ad>>netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> data, String msg) {
                        // Only the first ad is shown; an empty list removes the ad row.
                        ad = data != null && !data.isEmpty() ? data.get(0) : null;
                        showItems();
                        getMovies();
                    }

                    @Override
                    protected void onFail(int code, String msg, List<Ad> data) {
                        // A failed ad request keeps the previous ad.
                        getMovies();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        getMovies();
                    }
                });
    }

    private void getMovies() {
        MovieApiServiceProvider.getInstance().homeMovie(getActivity(), "1.2.0", "android", "fanqie", new HttpRequestCallBack<List<HomeMovieAlbum>>() {
            @Override
            public void onSuccess(List<HomeMovieAlbum> data, String msg) {
                // Every album outcome ends the refresh, since this is the last step of the chain.
                rvIndex.refreshComplete();
                // A null list clears all album rows in showItems.
                albums = data;
                showItems();
            }

            @Override
            public void onFailure(int httpStatus, String msg) {
                rvIndex.refreshComplete();
                showToast(msg);
            }

            @Override
            public void onException(Exception exception) {
                rvIndex.refreshComplete();
                // isAdded guards getString, which needs the fragment attached; showToast alone
                // already checks getActivity.
                if (isAdded()) showToast(getString(R.string.request_failed));
            }
        });
    }

    public void onEventMainThread(ChangeThemeEvent event) {
        // Background first, then every row is rebound so the binders read the new App.theme.
        changeUi();
        adapter.notifyDataSetChanged();
    }

    private void changeUi() {
        // Theme 1 gives white; any other value gives the dark main color.
        llMainIndex.setBackgroundColor(getResources().getColor(App.theme == 1 ? R.color.white : R.color.color_main_black));
    }

    /** 首页轮播：发现页的轮播，页面按横幅地址分（video 开头进影片详情，album 开头进专题，其余用浏览器打开） */
    static class BannerBinder extends ExploreBannerItemViewBinder {
        @Override
        protected LoopPagerAdapter pages(RollPagerView rollPagerView, List<HomeBanner> banners) {
            // Only the pager adapter differs from the parent binder.
            return new MainIndexRecommendBannerAdapter(rollPagerView, banners);
        }
    }

    /** 公告：所有公告连成一行滚动显示 */
    static class NoticeBinder extends ItemViewBinder<HomeIndexNoticeResult, NoticeBinder.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_index_notice, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeIndexNoticeResult item) {
            // Entries are joined with eight spaces and null or empty contents are skipped, so A,
            // empty, B shows A, eight spaces, then B.
            StringBuilder text = new StringBuilder();
            for (HomeIndexNoticeResult.Notice n : item.getItems()) {
                if (n == null || TextUtils.isEmpty(n.getContent())) continue;
                if (text.length() > 0) text.append("        ");
                text.append(n.getContent());
            }
            holder.tvNotice.setText(text);
            holder.tvNotice.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
            // A marquee TextView scrolls only while selected, so this starts the scrolling.
            holder.tvNotice.setSelected(true);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvNotice;

            ViewHolder(View itemView) {
                super(itemView);
                tvNotice = itemView.findViewById(R.id.tv_notice);
            }
        }
    }

    /** 一组影片：标题和三列影片，超过 8 部时可以“换一换” */
    static class AlbumBinder extends ItemViewBinder<HomeMovieAlbum, AlbumBinder.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_explore_album_new, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull HomeMovieAlbum item) {
            holder.tvTitle.setText(item.getAlbumTitle());
            holder.tvTitle.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
            // 同一组重复绑定（换肤）时沿用原 adapter，保留“换一换”翻到的那一批
            if (holder.album != item) {
                // Albums are compared by reference, so a refresh that brings new objects starts
                // again from the first batch.
                holder.album = item;
                holder.movieAdapter = new MainIndexRecommendMovieAdapter(holder.getContext(), item.getVideoList());
                holder.rvMovie.setAdapter(holder.movieAdapter);
            } else {
                // Same album: keep the adapter and the batch it shows now, only redraw it.
                holder.movieAdapter.notifyDataSetChanged();
            }
            // The button appears from 9 videos up.
            holder.tvChange.setVisibility(item.getVideoList().size() >= 9 ? View.VISIBLE : View.GONE);
            // Set on every bind and reads holder.movieAdapter at click time, so it always reaches
            // the adapter of the album now bound.
            holder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.movieAdapter.changeData();
                }
            });
        }

        static class ViewHolder extends BaseViewHolder {
            final TextView tvTitle;
            final TextView tvChange;
            final RecyclerView rvMovie;
            /**
             * Album last bound to this holder, compared by reference in onBindViewHolder.
             */
            HomeMovieAlbum album;
            MainIndexRecommendMovieAdapter movieAdapter;

            ViewHolder(View itemView) {
                super(itemView, itemView.getContext());
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvChange = itemView.findViewById(R.id.tv_change);
                rvMovie = itemView.findViewById(R.id.rv_album_movie);
                // Three columns; nested scrolling is turned off so the inner grid moves with the
                // outer list.
                rvMovie.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rvMovie.setNestedScrollingEnabled(false);
            }
        }
    }
}
