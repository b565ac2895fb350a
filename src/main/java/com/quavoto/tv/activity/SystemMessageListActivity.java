/*
 * Shows the system message list, fetched page by page from messageList with 20 items per page and
 * gathered into one list that backs the adapter. onCreate binds the views, sets up the header and
 * recycler in initUI and initData, then requests page 0. Each load-more at the bottom raises page
 * and requests again, until a reply reports the last page. isFirstLoad decides whether a reply
 * ends the refresh or the load-more indicator, and whether its items replace or extend beans. page
 * is rolled back when a later page fails, so that page can be asked for again.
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

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.SystemMessageAdapter;
import com.quavoto.tv.bean.SystemMessageBean;
import com.quavoto.tv.bean.SystemMessageResult;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.MyRecyclerView;
import com.quavoto.tv.widget.RefreshRecyclerView;
import com.quavoto.tv.widget.SpacesItemBottomDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :消息列表
 */
public class SystemMessageListActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_message_list)
    RefreshRecyclerView recyclerView;


    private SystemMessageAdapter adapter;
    /**
     * Null on first creation when handed to the adapter.
     */
    private List<SystemMessageBean> beans;
    /**
     * Set from each successful reply; while true, load-more does nothing.
     */
    private boolean isLast;
    /**
     * Stays true until a reply succeeds, so whichever request succeeds first, a retry included,
     * fills the list from scratch.
     */
    private boolean isFirstLoad = true;

    private int coinTotalCount = 0;

    private static final int pageSize = 20;
    /**
     * Zero-based page index sent to the server; load-more raises it before each request.
     */
    private int page = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);

        // Binding must come before initUI and initData, which both use the bound views.
        ButterKnife.bind(this);
        initUI();

        initData();

        getData();
    }

    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_header_new));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("系统消息");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        // Pull-to-refresh is off, so the list only grows through load-more.
        recyclerView.setRefreshable(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With nothing more to fetch, page is left unchanged and no request is sent.
                if (isLast) {
                    return;
                }
                page++;
                getData();
            }
        });
    }

    private void initData() {

        // The list is handed over again through setItems on each successful reply, because the
        // first reply replaces beans with a new list.
        adapter = new SystemMessageAdapter(this, beans);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemBottomDecoration(DisplayUtil.dip2px(this, 10)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


    }

    // 获取系统消息列表
    private void getData() {
        HttpApiServiceProvider.getInstance().provideApiService().
                messageList(page, pageSize).compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<SystemMessageResult>() {
                    @Override
                    protected void onSuccess(SystemMessageResult result, String msg) {
                        // A null result counts as not last, so load-more keeps trying.
                        isLast = result != null && result.isLast();
                        if (isFirstLoad) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }

                        // Example: page 0 returns 20 items and beans becomes that list; page 1
                        // returns 5, beans grows to 25 and the whole list is redrawn.
                        if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                beans = result.getItems();
                            } else {
                                // Later pages are appended to the list object taken from the first
                                // reply, so that list must accept additions.
                                beans.addAll(result.getItems());
                            }
                            adapter.setItems(beans);
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty first reply still shows an empty list; an empty later page
                            // changes nothing but the load-more indicator.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                if (beans == null) {
                                    beans = new ArrayList<>();
                                } else {
                                    beans.clear();
                                }
                                adapter.setItems(beans);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, SystemMessageResult result) {
                        dismissLoadingDialog();
                        showToast(msg);
                        // Only the indicator for this kind of request is stopped. isFirstLoad
                        // stays set, so a failed first load is still treated as first; a failed
                        // later page is asked for again on the next load-more.
                        if (isFirstLoad) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                            // Example: load-more raised page from 1 to 2 and the request failed;
                            // page returns to 1, and the next load-more asks for page 2 again.
                            page--;
                        }

                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Handled like a failed reply but without a toast; the page counter is
                        // rolled back the same way.
                        e.printStackTrace();
                        dismissLoadingDialog();
                        if (isFirstLoad) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                            page--;
                        }

                    }
                });
    }

}
