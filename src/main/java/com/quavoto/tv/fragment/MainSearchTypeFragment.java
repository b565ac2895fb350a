/*
 * Shows a one-column list of hot search keywords loaded from the network. onCreateView binds the
 * views, builds the adapter and applies the theme, then starts the keyword request. On success the
 * whole response is wrapped in a single SearchHistoryHotBean and handed to the MultiTypeAdapter,
 * which draws it with SearchMovieHotViewBinder. The adapter is attached to the RecyclerView only
 * once data arrives, so the list stays empty until the first successful reply.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.viewholder.SearchMovieHotViewBinder;
import com.quavoto.tv.bean.SearchHistoryHotBean;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.ViewBinderFactory;
import com.quavoto.tv.widget.multitype.ClassLinker;
import com.quavoto.tv.widget.multitype.ItemViewBinder;
import com.quavoto.tv.widget.multitype.Items;
import com.quavoto.tv.widget.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainSearchTypeFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null by the binding's unbind.
     */
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search_type_background)
    RelativeLayout llSearchTypeBackground;

    /**
     * Created in initUI; it gets its items and is attached to recyclerView only in the request's
     * success callback.
     */
    private MultiTypeAdapter adapter;
    private Items items;
    private List<SearchHistoryHotBean> beans;

    /**
     * A span count of 1 makes the grid lay rows out like a vertical list.
     */
    private static final int SPAN_COUNT = 1;

    /**
     * The Bundle is empty, and no code here reads arguments.
     */
    public static MainSearchTypeFragment newInstance() {
        MainSearchTypeFragment mainTypeFragment = new MainSearchTypeFragment();
        Bundle args = new Bundle();
        mainTypeFragment.setArguments(args);
        return mainTypeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_type, container, false);
        // Binding must come before initUI, since initUI and initThemeUi use recyclerView and
        // llSearchTypeBackground, which are null until bound.
        ButterKnife.bind(this, view);
        initUI();
        // Started after initUI so that adapter already exists when the success callback uses it.
        loadKeywords();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUI() {
        adapter = new MultiTypeAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Every binder the factory produces is registered for the one bean class, and the class
        // linker below picks which one draws each item.
        ItemViewBinder[] itemViewBinders = ViewBinderFactory.getInstance().produce();
        adapter.register(SearchHistoryHotBean.class)
                .to(itemViewBinders)
                .withClassLinker(new ClassLinker<SearchHistoryHotBean>() {
                    @Override
                    public @NonNull
                    Class<? extends ItemViewBinder<SearchHistoryHotBean, ?>> index(int position,
                                                                                   @NonNull SearchHistoryHotBean video) {
                        // Position and bean contents are ignored, so every SearchHistoryHotBean is
                        // drawn by this binder.
                        return SearchMovieHotViewBinder.class;
                    }
                });

        initThemeUi();
    }

    private void loadKeywords() {
        HttpApiServiceProvider.getInstance().provideApiService().videoKeywords()
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<SearchHistoryHotBean.HotResult>>() {
                    @Override
                    protected void onSuccess(List<SearchHistoryHotBean.HotResult> data, String msg) {
                        // Each success builds fresh lists instead of appending, so a repeated load
                        // replaces the row. For example, a reply with 10 HotResult entries becomes
                        // one list row holding all 10.
                        items = new Items();
                        beans = new ArrayList<>();
                        SearchHistoryHotBean searchHistoryHotBean = new SearchHistoryHotBean();
                        searchHistoryHotBean.type = 3;
                        searchHistoryHotBean.hots = data;
                        beans.add(searchHistoryHotBean);

                        items.addAll(beans);
                        adapter.setItems(items);
                        // Attaching here rather than in initUI keeps the RecyclerView without an
                        // adapter until a reply succeeds.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    // A failure reply leaves the list unchanged: empty if no earlier load
                    // succeeded.
                    @Override
                    protected void onFail(int errCode, String errMsg, List<SearchHistoryHotBean.HotResult> data) {

                    }

                    @Override
                    protected void onException(Throwable t) {
                        // Exceptions are only printed; the UI is not updated.
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Only theme value 1 changes the background to white; any other value keeps the layout's own
     * background.
     */
    private void initThemeUi() {
        // theme 1: light background
        if (App.theme == 1) {
            llSearchTypeBackground.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
