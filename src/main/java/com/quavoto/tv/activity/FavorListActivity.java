/*
 * Keeps movies as the single list behind the adapter and fills it page by page from favorList.
 * getData(requestPage) serves both paths: onResume asks for page 0, which replaces the list, and
 * the load-more listener asks for the next page, which is appended. page and isLast change only
 * when a request succeeds. cancelFavor removes the long-pressed movie from the same list once the
 * server confirms.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainSearchResultAdapter;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.bean.SearchMovieResult;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：从服务器分页取收藏的影片（滑到底取下一页），点一部打开详情页，长按取消收藏。
 * 每次回到本页都从第一页重新取，详情页里的收藏变化因此能反映出来。
 */
public class FavorListActivity extends BaseActivity {
    /**
     * Sent to the server as the page size, and also used to detect the last page, since a short
     * page ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private final List<HomeMovie> movies = new ArrayList<>();
    private MainSearchResultAdapter adapter;
    private MyRecyclerView recyclerView;
    private TextView tvEmpty;
    /**
     * Index of the last page loaded successfully; 0 is the first page.
     */
    private int page = 0;
    /**
     * Set once the server says so or a page comes back short; after that, further scrolls only
     * close the load-more indicator.
     */
    private boolean isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_list);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有收藏，在影片详情页点收藏吧");
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainSearchResultAdapter(this, movies);
        adapter.setLongClickListener(new MainSearchResultAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(HomeMovie movie) {
                cancelFavor(movie);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLast) {
                    // Still needed here, otherwise the list stays in its loading state.
                    recyclerView.loadMoreComplete();
                    return;
                }
                getData(page + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume drops the pages loaded earlier; the user scrolls
        // again to reach them.
        getData(0);
    }

    private void getData(final int requestPage) {
        HttpApiServiceProvider.getInstance().provideApiService().favorList(requestPage, PAGE_SIZE)
                .compose(RxUtil.<SearchMovieResult>netWorkSchedules())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onSuccess(SearchMovieResult data, String msg) {
                        // Every outcome calls loadMoreComplete, so the next scroll to the bottom
                        // can start another load.
                        recyclerView.loadMoreComplete();
                        // page advances only on success, so a failed load is retried with the same
                        // page number.
                        page = requestPage;
                        if (requestPage == 0) movies.clear();
                        if (data != null && data.getItems() != null) movies.addAll(data.getItems());
                        // Example: with PAGE_SIZE 20, a reply with 13 items sets isLast even when
                        // the server's flag is false; a full page of 20 relies on the flag.
                        isLast = data == null || data.isLast() || data.getItems() == null || data.getItems().size() < PAGE_SIZE;
                        showList();
                    }

                    @Override
                    protected void onFail(int code, String msg, SearchMovieResult data) {
                        recyclerView.loadMoreComplete();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        recyclerView.loadMoreComplete();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // The empty hint follows the list size after every change.
        tvEmpty.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void cancelFavor(final HomeMovie movie) {
        HttpApiServiceProvider.getInstance().provideApiService().cancelFavor(movie.getVideoId())
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        // Removes the same object the row showed; no reload is made.
                        movies.remove(movie);
                        showList();
                        showToast("已取消收藏《" + movie.getTitle() + "》");
                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }
}
