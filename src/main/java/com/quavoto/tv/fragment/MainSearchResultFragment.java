/*
 * Shows search results for one keyword in a vertical list and loads them page by page. setKeyword
 * resets to page 0 and starts a request. onLoadMore asks for the next page unless the previous
 * response marked the end. getVideos sends keyword, page and pageCount to the search API, and its
 * callbacks share page, isFirstLoad, isLast and movies: a first page replaces the list, later
 * pages are appended, and a failed later page rolls page back. An empty first page shows the
 * not-found hint and a feedback button, which opens a dialog prefilled with the keyword.
 */
package com.quavoto.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainSearchResultAdapter;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.bean.SearchMovieResult;
import com.quavoto.tv.fragment.dialog.AddMovieFeedBackDialogFragment;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.MyRecyclerView;
import com.quavoto.tv.widget.RefreshRecyclerView;
import com.quavoto.tv.widget.SimpleDividerNoneDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainSearchResultFragment extends BaseFragment implements MyRecyclerView.OnLoadMoreListener {
    /**
     * This is the page size sent with each request, and it is also the threshold for deciding that
     * a response was the last page.
     */
    private static final int pageCount = 20;
    @BindView(R.id.rv_search)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.search_tishi)
    TextView searchTishi;
    @BindView(R.id.rl_main_search_result)
    RelativeLayout rlMainSearchResult;
    @BindView(R.id.iv_search_result_nofound)
    ImageView ivSearchResultNofound;
    @BindView(R.id.iv_search_result_feedback)
    ImageView ivSearchResultFeedback;
    private MainSearchResultAdapter adapter;
    private String keyword;
    private boolean isLast = false; //是否是最后一页
    private List<HomeMovie> movies = new ArrayList<>();
    /**
     * True until the first response arrives for the current keyword. It decides whether results
     * replace or extend the list, and whether a load-more indicator needs closing.
     */
    private boolean isFirstLoad = true;

    /**
     * Zero-based page index, sent as a string. onLoadMore raises it before a request, and a failed
     * load-more lowers it again.
     */
    private int page = 0;

    public MainSearchResultFragment() {
    }

    public static MainSearchResultFragment newInstance() {
        MainSearchResultFragment fragment = new MainSearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search_resultt, container, false);
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUI() {
        adapter = new MainSearchResultAdapter(getActivity(), movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerNoneDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off; new content arrives only through setKeyword or load-more.
        recyclerView.setRefreshable(false);
        recyclerView.setLoadMoreListener(this);
        initThemeUi();
    }

    private void getVideos() {
        HttpApiServiceProvider.getInstance().provideApiService()
                .searchMovie(keyword, String.valueOf(page), String.valueOf(pageCount))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onSuccess(SearchMovieResult result, String msg) {
                        // A full page of 20 items leaves isLast false. A page of 13 items, a null
                        // result, a null item list or the server's own last flag all set it to
                        // true, which makes onLoadMore a no-op.
                        isLast = result == null || result.isLast() || result.getItems() == null
                                || result.getItems().size() < pageCount;
                        // Only a load-more request has an indicator showing; the first page's
                        // request does not start one.
                        if (!isFirstLoad) {
                            recyclerView.loadMoreComplete();
                        }
                        if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                            searchTishi.setVisibility(View.GONE);
                            ivSearchResultFeedback.setVisibility(View.GONE);
                            ivSearchResultNofound.setVisibility(View.GONE);
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                // The list reference is swapped for the response's list, and
                                // setItems passes it to the adapter. Later pages are appended into
                                // that same list.
                                movies = result.getItems();
                            } else {
                                movies.addAll(result.getItems());
                            }
                            adapter.setItems(movies);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the previous keyword's results and shows
                            // the toast, hint text, not-found image and feedback button. An empty
                            // later page changes nothing except isLast.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                movies.clear();
                                adapter.setItems(movies);
                                adapter.notifyDataSetChanged();

                                if (movies.size() == 0) {
                                    Toast.makeText(MainSearchResultFragment.this.getContext(), "搜索结果为空，请更换搜索词", Toast.LENGTH_SHORT).show();
                                    searchTishi.setVisibility(View.VISIBLE);
                                    ivSearchResultNofound.setVisibility(View.VISIBLE);
                                    ivSearchResultFeedback.setVisibility(View.VISIBLE);
                                } else {

                                    searchTishi.setVisibility(View.VISIBLE);
                                    ivSearchResultFeedback.setVisibility(View.VISIBLE);
                                    ivSearchResultNofound.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, SearchMovieResult result) {
                        showToast(msg);
                        // Closes the load-more indicator so that scrolling can trigger another
                        // attempt at the same page.
                        if (!isFirstLoad) {
                            recyclerView.loadMoreComplete();
                            page--;
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        if (!isFirstLoad) {
                            recyclerView.loadMoreComplete();
                            page--;
                        }
                    }
                });

    }

    /**
     * The keyword is stored even when it is empty, so the feedback dialog uses it, but an empty
     * keyword starts no request. The request callbacks touch the bound views, so this should be
     * called only after onCreateView.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword))
            return;
        isFirstLoad = true;
        page = 0;
        getVideos();
    }

    /**
     * Asking for page 3 after page 2 succeeded sets page to 3 before getVideos sends it.
     */
    @Override
    public void onLoadMore() {
        if (isLast)
            return;
        page++;
        getVideos();
    }

    /**
     * Opens the feedback dialog for the current keyword under the tag "movie_feedback".
     */
    @OnClick(R.id.iv_search_result_feedback)
    public void onViewClicked() {
        AddMovieFeedBackDialogFragment dialogFragment = AddMovieFeedBackDialogFragment.newInstance(keyword);
        dialogFragment.show(getFragmentManager(), "movie_feedback");
    }

    /**
     * Theme 1 gives the page a white background, a theme-specific not-found image and a tinted
     * hint text. Other themes keep the layout defaults.
     */
    private void initThemeUi() {
        if (App.theme == 1) {
            rlMainSearchResult.setBackgroundColor(getResources().getColor(R.color.white));
            ivSearchResultNofound.setImageDrawable(getResources().getDrawable(R.drawable.icon_white_theme_search_nofound));
            searchTishi.setTextColor(Color.parseColor("#E29D93"));
        }
    }
}
