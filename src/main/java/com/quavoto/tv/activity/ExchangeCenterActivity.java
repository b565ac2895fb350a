/*
 * Shows the user's coin balance and a list of exchangeable items, and spends coins on an item when
 * it is tapped. onCreate binds the views, sets up the header and calls getBalance. Only a
 * successful balance reply calls getData, so the list is built with the coin count just fetched,
 * and it never appears if the balance request fails or returns null. Tapping an item comes back
 * through onItemClick, which sends buyVip with that item's service id. On success the reply's coin
 * and VIP values are shown and stored, and getBalance runs again to reload the balance and rebuild
 * the list. Failures in any of the three requests show the server message, while exceptions are
 * only logged.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.ExchangeCenterAdapter;
import com.quavoto.tv.bean.CoinBalance;
import com.quavoto.tv.bean.ExchangeCenterBean;
import com.quavoto.tv.bean.VipBean;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.ToastManager;

import java.util.List;

public class ExchangeCenterActivity extends BaseActivity implements ExchangeCenterAdapter.OnItemClickListener{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coincount)
    TextView tvCoinCount;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_exchange_list)
    RecyclerView viewExchangeList;

    private static List<ExchangeCenterBean> beans;
    private ExchangeCenterAdapter adapter;
    /**
     * Starts at 0 and is set only when a balance reply arrives, just before getData reads it, so
     * each adapter receives the balance from the latest getBalance call.
     */
    private int coinCount = 0;

    /**
     * The order matters: ButterKnife.bind must follow setContentView so the views exist, and
     * initUI must follow bind because it touches the bound header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_center);
        ButterKnife.bind(this);
        initUI();
        getBalance();
    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("兑换中心");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fetches the balance and chains into getData; it is the only caller of getData, so the list
     * refreshes only after a balance reply with non-null data.
     */
    private void getBalance() {
        HttpApiServiceProvider.getInstance().provideApiService().coinBalance()
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<CoinBalance>() {
                    @Override
                    protected void onSuccess(CoinBalance data, String msg) {
                        // With null data neither the count nor the list changes, and no error is
                        // shown.
                        if(data != null) {
                            tvCoinCount.setText(String.valueOf(data.getCoin()));
                            coinCount = data.getCoin();
                            getData();
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, CoinBalance data) {
                        // Neither failure path calls getData, so the list keeps whatever it showed
                        // before, which is nothing on the first load.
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

    /**
     * Each call builds a new adapter over the returned list instead of updating the old one, so
     * the rows reflect both the latest list and the latest coinCount.
     */
    private void getData() {
        HttpApiServiceProvider.getInstance().provideApiService().exchangeList()
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<ExchangeCenterBean>>() {
                    @Override
                    protected void onSuccess(List<ExchangeCenterBean> data, String msg) {
                        if(data != null) {
                            // The adapter keeps the count it was given here; after an exchange
                            // getBalance runs again and rebuilds it with the new count.
                            adapter = new ExchangeCenterAdapter(ExchangeCenterActivity.this, data, coinCount);
                            adapter.setItemClickListener(ExchangeCenterActivity.this);
                            // This setup runs on each successful list load: once per onCreate
                            // and once per exchange.
                            LinearLayoutManager manager = new LinearLayoutManager(ExchangeCenterActivity.this, LinearLayoutManager.VERTICAL, false);
                            viewExchangeList.setLayoutManager(manager);
                            viewExchangeList.setItemAnimator(new DefaultItemAnimator());
                            viewExchangeList.setAdapter(adapter);
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, List<ExchangeCenterBean> data) {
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

    /**
     * Called by the adapter with the tapped row's bean; the bean must be non-null because its
     * service id is read at once.
     */
    @Override
    public void onItemClick(ExchangeCenterBean bean) {
        HttpApiServiceProvider.getInstance().provideApiService().buyVip(bean.getServiceId())
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<VipBean>() {
                    @Override
                    protected void onSuccess(VipBean data, String msg) {
                        if(data != null) {
                            ToastManager.showToast("兑换成功");
                            // The label is updated from the purchase reply right away; coinCount
                            // itself is refreshed only by the getBalance call below.
                            tvCoinCount.setText(String.valueOf(data.getCoin()));
                            // If any of the four setters throws, the exception is only logged and
                            // the balance reload below still runs; setters after the failing one
                            // are skipped.
                            try {
                                AppInfoSPManager.getInstance().setCoin(data.getCoin());
                                AppInfoSPManager.getInstance().setUserVip(data.getVip());
                                AppInfoSPManager.getInstance().setUserVipStart(data.getVipStart());
                                AppInfoSPManager.getInstance().setUserVipEnd(data.getVipEnd());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reloads the balance and then the list, which rebuilds the adapter
                            // with the new coin count.
                            getBalance();

                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, VipBean data) {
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
}
