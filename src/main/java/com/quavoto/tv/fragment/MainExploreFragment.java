/*
 * Explore tab: a refreshable one-column list whose adapter shows a header, a banner group, one ad
 * and pages of movie albums. Loading is chained: initUI adds the header, then getBanners, getAd
 * and getMovies each start the next step whether their request succeeded, failed or threw, which
 * keeps that order. Pull-to-refresh reloads page 0 and rebuilds the list from the cached header,
 * banner and ad. Load-more fetches the next page. The background follows App.theme and is
 * reapplied on each ChangeThemeEvent.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainIndexExploreAdItemViewBinder;
import com.quavoto.tv.adapter.newviewholder.ExploreAlbumtemViewBinderNew;
import com.quavoto.tv.adapter.newviewholder.ExploreBannerItemViewBinder;
import com.quavoto.tv.adapter.newviewholder.ExploreHeaderItemViewBinder;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.ExploreHeader;
import com.quavoto.tv.bean.ExploreResult;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.bean.HomeBannerResult;
import com.quavoto.tv.bean.HomeMovieAlbum;
import com.quavoto.tv.bean.NewExploreMovieAlbum;
import com.quavoto.tv.event.ChangeThemeEvent;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.MyRecyclerView;
import com.quavoto.tv.widget.RefreshRecyclerView;
import com.quavoto.tv.widget.multitype.Items;
import com.quavoto.tv.widget.multitype.MultiTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainExploreFragment extends BaseFragment {

	/**
	 * Number of albums asked for per request. It is sent as a string, as is page.
	 */
	private static final int pageSize = 5;
	/**
	 * Zero-based index of the album page last requested.
	 */
	private int page = 0;

	private View view;

	@BindView(R.id.ll_main_explore)
	LinearLayout llMainExplore;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.rv_movie)
	RefreshRecyclerView rvMovie;

	private MultiTypeAdapter adapter;
	/**
	 * The list the adapter shows. Every loader appends to it and then calls notifyDataSetChanged.
	 */
	private Items items;

	/**
	 * Kept after the first load so refreshMovies can put them back in front of the new movies.
	 */
	private HomeBannerResult bannerResult;
	private Ad ad;
	private ExploreHeader exploreHeader;

	private List<HomeBannerResult> recommendDatas = new ArrayList<>();
	private List<HomeBanner> banners = new ArrayList<>();
	private List<HomeMovieAlbum> albums = new ArrayList<>();

	private boolean isLast = false;//影片是否已经最后一页
	private boolean isFirstLoad = true;

	private boolean isUserVisiable = false;

	public MainExploreFragment() {

	}

	public static MainExploreFragment newInstance() {
		MainExploreFragment fragment = new MainExploreFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across calls, so inflating, binding, EventBus registration and the
		// first load happen only once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_main_explore, null, false);
			ButterKnife.bind(this, view);

			// Without this registration, onEventMainThread never receives ChangeThemeEvent. It is
			// undone in onDestroy.
			EventBus.getDefault().register(this);

			initUI();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isUserVisiable = isVisibleToUser;
		MyLog.d("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	private void initUI() {
		adapter = new MultiTypeAdapter();
		// One span gives one item per row.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
		rvMovie.setLayoutManager(manager);
		rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting page means a load-more after the refresh asks for page 1.
				isFirstLoad = false;
				page = 0;
				refreshMovies();
			}
		});
		rvMovie.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// On the last page no request is made, but the load-more indicator must still be
				// ended.
				if (isLast) {
					rvMovie.loadMoreComplete();
					return;
				}
				// page is increased before the request and rolled back if it fails, so the next
				// load-more asks for the same page again.
				page++;
				getMovies();
			}
		});
		// The adapter picks a binder by the item's class. These four are the types this list adds.
		adapter.register(ExploreHeader.class, new ExploreHeaderItemViewBinder());
		adapter.register(HomeBannerResult.class, new ExploreBannerItemViewBinder());
		adapter.register(Ad.class, new MainIndexExploreAdItemViewBinder());
		adapter.register(NewExploreMovieAlbum.class, new ExploreAlbumtemViewBinderNew());

		items = new Items();
		adapter.setItems(items);

		rvMovie.setAdapter(adapter);

		// 0 gives the color_main_black background and 1 gives white. Any other value keeps the
		// layout's own background.
		if (App.theme == 0) {
			llMainExplore.setBackgroundColor(getResources().getColor(R.color.color_main_black));
		}else if (App.theme == 1){
			llMainExplore.setBackgroundColor(getResources().getColor(R.color.white));
		}

		// The header goes in first, then the banner, ad and movie requests follow one after
		// another.
		initHeaderData();

		getBanners();

	}

	private void initHeaderData() {
		exploreHeader = new ExploreHeader();
		items.add(exploreHeader);
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	private void getBanners() {
		HttpApiServiceProvider.getInstance().provideApiService().exploreBanner("1.2.0", "android", "fanqie")
				.compose(RxUtil.<List<HomeBanner>>netWorkSchedules())
				.subscribe(new ApiResultCallBack<List<HomeBanner>>() {
					@Override
					protected void onSuccess(List<HomeBanner> results, String msg) {
						// An empty or null banner list adds nothing, but the chain still goes on
						// to the ad.
						if (results != null && results.size() > 0) {
							bannerResult = new HomeBannerResult();
							bannerResult.setBanners(results);
							items.add(bannerResult);
							if (adapter != null) adapter.notifyDataSetChanged();
						}

						// getAd is called from all three callbacks, so a banner failure does not
						// stop the ad and movies from loading.
						getAd();
					}

					@Override
					protected void onFail(int code, String msg, List<HomeBanner> results) {
						showToast(msg);
						getAd();
					}

					@Override
					protected void onException(Throwable e) {
						e.printStackTrace();
						getAd();
					}
				});
	}

	private void getAd() {
		HttpApiServiceProvider.getInstance().provideApiService().adBanner("explore", "android", "1.2.0")
				.compose(RxUtil.<List<Ad>>netWorkSchedules()).subscribe(new ApiResultCallBack<List<Ad>>() {
			@Override
			protected void onSuccess(List<Ad> results, String msg) {
				// Only the first ad in the result is shown.
				if (results != null && results.size() > 0 && results.get(0) != null) {
					ad = results.get(0);
					if (ad != null) items.add(ad);
					if (adapter != null) adapter.notifyDataSetChanged();
				}

				getMovies();
			}

			@Override
			protected void onFail(int code, String msg, List<Ad> results) {

				getMovies();
			}

			@Override
			protected void onException(Throwable e) {
				getMovies();
			}
		});
	}

	private void getMovies() {
		HttpApiServiceProvider.getInstance().provideApiService()
				.exploreMovieNew("1.2.0", "android", String.valueOf(page), String.valueOf(pageSize))
				.compose(RxUtil.<ExploreResult>netWorkSchedules())
				.subscribe(new ApiResultCallBack<ExploreResult>() {
					@Override
					protected void onSuccess(ExploreResult results, String msg) {
						// A null result keeps the previous isLast value.
						if (results != null) isLast = results.isLast();

						// Called on every outcome so the load-more indicator always ends.
						rvMovie.loadMoreComplete();

						if (results != null && results.getItems() != null && results.getItems().size() > 0) {
							items.addAll(results.getItems());
							if (adapter != null) adapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void onFail(int code, String msg, ExploreResult results) {
						rvMovie.loadMoreComplete();
						// If the first load (page 0, started from getAd) fails, page becomes -1
						// and the next load-more asks for page 0 again.
						page--;
						showToast(msg);
					}

					@Override
					protected void onException(Throwable e) {
						rvMovie.loadMoreComplete();
						page--;
						e.printStackTrace();
					}
				});
	}

	/**
	 * Does nothing while items is empty. Otherwise it reattaches the adapter and redraws it.
	 */
	private void setData() {
		if (items.size() == 0) return;

		adapter.setItems(items);
		rvMovie.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void refreshMovies() {
		// Always asks for page "0", whatever the page field holds.
		HttpApiServiceProvider.getInstance().provideApiService()
				.exploreMovieNew("1.2.0", "android", "0", String.valueOf(pageSize))
				.compose(RxUtil.<ExploreResult>netWorkSchedules())
				.subscribe(new ApiResultCallBack<ExploreResult>() {
					@Override
					protected void onSuccess(ExploreResult results, String msg) {
						isLast = results.isLast();
						rvMovie.refreshComplete();

						// Rebuilds the list in the same order as the first load: header, banner,
						// ad, then the new page. Pages loaded earlier are dropped.
						items.clear();
						if (exploreHeader != null) items.add(exploreHeader);
						if (bannerResult != null) items.add(bannerResult);
						if (ad != null) items.add(ad);
						if (results.getItems() != null) items.addAll(results.getItems());
						if (adapter != null) adapter.notifyDataSetChanged();
					}

					@Override
					protected void onFail(int code, String msg, ExploreResult results) {
						// On failure the current items stay in place, and only the refresh
						// indicator ends.
						rvMovie.refreshComplete();
						showToast(msg);
					}

					@Override
					protected void onException(Throwable e) {
						rvMovie.refreshComplete();
						e.printStackTrace();
					}
				});
	}

	/**
	 * Delivered on the main thread by EventBus because of the registration in onCreateView. It
	 * reapplies the background and redraws every item.
	 */
	public void onEventMainThread(ChangeThemeEvent event) {
		changeUi();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Uses the same theme mapping as initUI: 0 gives black, 1 gives white, and other values change
	 * nothing.
	 */
	private void changeUi() {
		if (App.theme == 0) {
            llMainExplore.setBackgroundColor(getResources().getColor(R.color.color_main_black));
        }else if (App.theme == 1){
            llMainExplore.setBackgroundColor(getResources().getColor(R.color.white));
        }
	}
}
