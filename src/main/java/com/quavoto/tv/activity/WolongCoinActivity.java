/*
 * Shows the user's coin balance and a paged list of coin records, and the go button opens the
 * mission center. onCreate binds views, sets up the list and adapter, and then starts two
 * independent network requests: one for the first list page and one for the balance. The list's
 * load-more callback increments page and fetches again until the server reports the last page. The
 * success handler replaces the list on the first load and appends on later ones, while a failed
 * later load rolls page back.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.WolongCoinAdapter;
import com.quavoto.tv.bean.CoinBalance;
import com.quavoto.tv.bean.CoinList;
import com.quavoto.tv.bean.CoinListResult;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.MyRecyclerView;
import com.quavoto.tv.widget.RefreshRecyclerView;
import com.quavoto.tv.widget.SpacesItemBottomColorDecoration;

import java.util.List;

public class WolongCoinActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.view_coin_list)
    RefreshRecyclerView recyclerView;

    private WolongCoinAdapter adapter;

    /**
     * Stays true until a first-load response succeeds. It picks between refreshComplete and
     * loadMoreComplete and between replacing and appending the list.
     */
    private boolean isFirstLoad = true;

    /**
     * Holds the last balance received, and is shown only after the balance request succeeds.
     */
    private int coinTotalCount = 0;

    /**
     * Stays null until a first response carries items. After that, the first page's list is the
     * one that later pages are appended into.
     */
    private List<CoinList> beans;
    /**
     * Zero-based page index. It is incremented before each load-more request and decremented again
     * when that request fails.
     */
    private int page = 0;
    private static final int pageSize = 50;
    /**
     * Set from each successful list response, and stops further load-more requests.
     */
    private boolean isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wolong_coin_detail);
        ButterKnife.bind(this);

        // initUI and initData must run before getData, because the response callbacks use
        // recyclerView and adapter.
        initUI();
        initData();
        getData();
        getBalance();
    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("番茄币");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // Pull-to-refresh is turned off, so only the initial request and load-more fetch data.
        recyclerView.setRefreshable(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page has arrived, further scroll triggers neither change page nor
                // send a request.
                if (isLast) return;
                page++;
                getData();
            }
        });
    }

    private void initData() {
        // The adapter starts with a null list and receives real items through setItems in the
        // response handlers.
        adapter = new WolongCoinAdapter(this, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemBottomColorDecoration(DisplayUtil.dip2px(this, 1), getResources().getColor(R.color.color_ededed)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        HttpApiServiceProvider.getInstance().provideApiService()
                .coinList(page, pageSize)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<CoinListResult>() {

                    @Override
                    protected void onSuccess(CoinListResult bean, String msg) {
                        // A null response counts as not the last page, so load-more can still try
                        // again.
                        isLast = bean != null && bean.isLast();
                        if (isFirstLoad) recyclerView.refreshComplete();
                        else recyclerView.loadMoreComplete();
                        // An empty or null item list adds nothing. On a later page this leaves the
                        // current list untouched.
                        if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                beans = bean.getItems();
                            } else {
                                beans.addAll(bean.getItems());
                            }
                            adapter.setItems(beans);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                // On an empty first page, beans is still null at this point, so
                                // the adapter gets null.
                                if (beans != null) beans.clear();
                                adapter.setItems(beans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String msg, CoinListResult bean) {
                        // The failure message is shown as a toast.
                        dismissLoadingDialog();
                        showToast(msg);
                        if (isFirstLoad) recyclerView.refreshComplete();
                        else {
                            recyclerView.loadMoreComplete();
                            // Undoes the increment from onLoadMore, so the next scroll retries the
                            // same page. For example, if a request for page 2 fails, page goes
                            // back to 1, and the next load-more asks for 2 again.
                            page--;
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        if (isFirstLoad) recyclerView.refreshComplete();
                        else {
                            recyclerView.loadMoreComplete();
                            page--;
                        }
                    }
                });
    }

    /**
     * Sent in parallel with the list request. It updates only the count text, and does so only
     * when the response body is non-null.
     */
    private void getBalance() {
        HttpApiServiceProvider.getInstance().provideApiService()
                .coinBalance()
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<CoinBalance>() {

                    @Override
                    protected void onSuccess(CoinBalance bean, String msg) {
                        if (bean != null) {
                            coinTotalCount = bean.getCoin();
                            tvCount.setText(String.valueOf(coinTotalCount));
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String msg, CoinBalance bean) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.btn_go)
    public void onClickGo() {
        IntentManager.start2MissionCenterActivity(this);
        finish();
    }
}
