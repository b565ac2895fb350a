/*
 * Shows every stored match record in a vertical list and lets the user clear them all. onCreate
 * binds the views, registers with EventBus, loads all records from MovieService and only then
 * builds the adapter, because initUi hands the list that initData loaded to the adapter. Tapping
 * the delete text shows a DelAskFragment. When a DelAskFragEvent arrives, each loaded record is
 * deleted through the service, and the list is then reloaded and swapped into the adapter. The
 * activity unregisters from the bus in onDestroy.
 */
package com.norvatix.scorer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatix.scorer.R;
import com.norvatix.scorer.adapter.HistoryRecAdapter;
import com.norvatix.scorer.event.DelAskFragEvent;
import com.norvatix.scorer.fragment.DelAskFragment;
import com.norvatix.scorer.model.HistoryModel;
import com.norvatix.scorer.model.MovieService;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HistoryRecActivity extends BaseActivity {

    @BindView(R.id.quit_iv)
    ImageView quitIv;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.delete_all_tv)
    TextView deleteAllTv;

    private List<HistoryModel> historyModels;
    private HistoryRecAdapter historyRecAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_rec);
        ButterKnife.bind(this);
        // Registration must come before any DelAskFragEvent can be posted, or onEventMainThread
        // would not be called.
        EventBus.getDefault().register(this);
        initData();
        initUi();
    }

    private void initData() {
        historyModels = MovieService.getInstance().getAllRecord();
    }

    private void initUi() {
        historyRecAdapter = new HistoryRecAdapter(this, historyModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRv.setLayoutManager(linearLayoutManager);
        historyRv.setAdapter(historyRecAdapter);
    }

    @OnClick({R.id.quit_iv, R.id.delete_all_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit_iv:
                finish();
                break;


            case R.id.delete_all_tv:
                DelAskFragment mDelAskFragment = DelAskFragment.newInstance();
                mDelAskFragment.show(getSupportFragmentManager(), "deleteHisFrag");
                break;
        }
    }

    /**
     * Deletes the records held in historyModels, not a fresh query, so the service is asked to
     * delete exactly what the list showed.
     */
    public void onEventMainThread(DelAskFragEvent event) {
        // With a null or empty list no deletion is attempted, but the reload below still runs.
        if (historyModels != null && historyModels.size() > 0) {
            for (int i = 0; i < historyModels.size(); i++) {
                MovieService.getInstance().deleteMemberRecord(historyModels.get(i));
            }
        }
        // Reloading from the service, instead of clearing the local list, makes the screen show
        // whatever records the service still returns after the deletions.
        historyModels = MovieService.getInstance().getAllRecord();
        historyRecAdapter.setItemDataChange(historyModels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
