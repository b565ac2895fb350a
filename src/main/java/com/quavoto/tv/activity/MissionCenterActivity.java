/*
 * Shows the coin balance and the mission list, each loaded by its own request on every resume, and
 * lets the user claim unfinished missions. A claim marks the Mission in the shared list as done
 * and shows the balance the server returns. showCoin both updates the header and stores the value
 * in AppInfoSPManager. The login check runs before any view is set, and onResume uses isFinishing
 * to skip the requests in that case.
 */
package com.quavoto.tv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.TextRowAdapter;
import com.quavoto.tv.bean.CoinBalance;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心：上面是番茄币余额，下面是服务器给的任务（名称、说明、奖励）。未完成的任务点“领取”，
 * 由服务器判断条件、发放奖励并返回新余额；已完成的显示“已完成”。未登录时先去登录。
 */
public class MissionCenterActivity extends BaseActivity {

    /** 一个任务：done 为 1 表示今天已完成 */
    public static class Mission {
        /**
         * Filled from the missionList reply and read only in this activity; id is sent back when
         * claiming.
         */
        private int id;
        private String title;
        private String desc;
        /**
         * The reward, shown in the row and in the success toast.
         */
        private int coin;
        private int done;
    }

    private final List<Mission> missions = new ArrayList<>();
    /**
     * Typed loosely because only notifyDataSetChanged is called on it.
     */
    private RecyclerView.Adapter<?> adapter;
    private TextView tvCoin;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView: the page opens login and closes, leaving every view field
        // unset.
        if (!AppInfoSPManager.getInstance().isLogined()) {
            showToast("请先登录");
            IntentManager.start2LoginActivity(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_tv_list);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("任务中心");
        tvCoin = findViewById(R.id.tv_coin);
        // The coin header is hidden in the shared list layout and is turned on only here.
        tvCoin.setVisibility(View.VISIBLE);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有任务");
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextRowAdapter<Mission>(this, missions) {
            @Override
            protected void bind(ViewHolder holder, final Mission item) {
                ViewHolder.show(holder.tvTitle, item.title);
                ViewHolder.show(holder.tvTime, "奖励 " + item.coin + " 番茄币");
                ViewHolder.show(holder.tvContent, item.desc);
                ViewHolder.show(holder.tvRight, item.done == 1 ? "已完成" : "领取");
                holder.tvRight.setTextColor(Color.WHITE);
                // Done rows get a gray label, open rows a red claim button.
                holder.tvRight.setBackgroundColor(Color.parseColor(item.done == 1 ? "#555555" : "#E74347"));
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on a done row are ignored, so this list never sends a second claim
                        // for a mission already marked done.
                        if (item.done != 1) finishMission(item);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the redirect case, where tvCoin, tvEmpty and adapter are still null.
        if (isFinishing()) return;
        getBalance();
        getMissions();
    }

    private void showCoin(int coin) {
        tvCoin.setText("番茄币余额：" + coin);
        // Keeps the stored balance equal to the last value the server returned.
        AppInfoSPManager.getInstance().setCoin(coin);
    }

    private void getBalance() {
        HttpApiServiceProvider.getInstance().provideApiService().coinBalance()
                .compose(RxUtil.<CoinBalance>netWorkSchedules())
                .subscribe(new ApiResultCallBack<CoinBalance>() {
                    @Override
                    protected void onSuccess(CoinBalance data, String msg) {
                        if (data != null) showCoin(data.getCoin());
                    }

                    @Override
                    protected void onFail(int code, String msg, CoinBalance data) {
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Balance errors are only logged; the mission list request reports its own
                        // failures.
                        e.printStackTrace();
                    }
                });
    }

    private void getMissions() {
        HttpApiServiceProvider.getInstance().provideApiService().missionList()
                .compose(RxUtil.<List<Mission>>netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Mission>>() {
                    @Override
                    protected void onSuccess(List<Mission> data, String msg) {
                        // The list is replaced, not merged, so a mission the server drops
                        // disappears.
                        missions.clear();
                        if (data != null) missions.addAll(data);
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(missions.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFail(int code, String msg, List<Mission> data) {
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    private void finishMission(final Mission mission) {
        HttpApiServiceProvider.getInstance().provideApiService().finishMission(mission.id)
                .compose(RxUtil.<CoinBalance>netWorkSchedules())
                .subscribe(new ApiResultCallBack<CoinBalance>() {
                    @Override
                    protected void onSuccess(CoinBalance data, String msg) {
                        // The flag is set locally without a refetch; the next resume reloads the
                        // server's state.
                        mission.done = 1;
                        adapter.notifyDataSetChanged();
                        if (data != null) showCoin(data.getCoin());
                        // The toast shows the mission's listed reward, not the difference between
                        // the old and new balances.
                        showToast("领取成功，+" + mission.coin + " 番茄币");
                    }

                    @Override
                    protected void onFail(int code, String msg, CoinBalance data) {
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
