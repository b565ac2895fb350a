/*
 * Shows one counter's current value and changes it. Each tap on add_count_iv or plus_count_iv
 * moves the value by one, saves a new CounterModel record with the running add and plus totals,
 * and saves a CountsModel history entry stamped with the current time. History entry numbers come
 * from two sequences kept in AppInfoSPManager, which are written back on every tap. Delete and
 * reset go through confirmation dialogs whose answers arrive as EventBus events. onResume reloads
 * the stored state each time the screen returns to the foreground, and the history button opens
 * CounterDetailActivity for the same counter name.
 */
package com.norvatix.scorer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatix.scorer.R;
import com.norvatix.scorer.event.AskFragEvent;
import com.norvatix.scorer.event.DelAskFragEvent;
import com.norvatix.scorer.fragment.AskFragment;
import com.norvatix.scorer.fragment.DelAskFragment;
import com.norvatix.scorer.manager.AppInfoSPManager;
import com.norvatix.scorer.model.CounterModel;
import com.norvatix.scorer.model.CountsModel;
import com.norvatix.scorer.model.MovieService;
import com.norvatix.scorer.util.DateUtil;
import com.norvatix.scorer.util.IntentManager;
import com.norvatix.scorer.util.ScreenShot;
import com.norvatix.scorer.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * desc   : 详情页面（加减计数）
 */
public class CounterMoreActivity extends BaseActivity {
    @BindView(R.id.quit_iv)
    ImageView quitIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.counter_name_tv)
    TextView counterNameTv;
    @BindView(R.id.add_count_iv)
    ImageView addCountIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.plus_count_iv)
    ImageView plusCountIv;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.his_ll)
    LinearLayout hisLl;
    @BindView(R.id.reset_ll)
    LinearLayout resetLl;
    @BindView(R.id.screen_ll)
    LinearLayout screenLl;

    /**
     * Read from the intent extra; it is the key for every query and save on this screen.
     */
    private String mCurrentCounterName = "";
    private List<CounterModel> counterModels;
    /**
     * The value on screen. It is parsed from the first stored record, then changed locally by each
     * tap before being saved.
     */
    private int mCount = 0;
    /**
     * The last-used sequence numbers for add and plus history entries. The AppInfoSPManager
     * getters take no counter name.
     */
    private int recHisAddCount = 0;
    private int recHisPlusCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_more);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handleIntent();
        initData();
        initUi();
    }

    private void initUi() {
        countTv.setText("" + mCount);
        counterNameTv.setText(mCurrentCounterName);
    }

    /**
     * Expects the query to return at least one record, because index 0 is read without a size
     * check; that first record is treated as the counter's current state. Its counts string must
     * parse as an int, or parseInt throws NumberFormatException.
     */
    private void initData() {
        recHisAddCount = AppInfoSPManager.getInstance().getRecHisAddCount();
        recHisPlusCount = AppInfoSPManager.getInstance().getRecHisPlusCount();
        //查询出当前计数器的记录
        counterModels = MovieService.getInstance().getAllCountRecordForCounterName(mCurrentCounterName);
        if (counterModels.get(0) != null && counterModels.get(0).getCounts() != null) {
            mCount = Integer.parseInt(counterModels.get(0).getCounts());
        }
    }

    @Override
    protected void onResume() {
        // On first start this runs right after onCreate, so the data is loaded twice. After that
        // it reloads each time the activity comes back to the foreground.
        super.onResume();
        initData();
        initUi();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCurrentCounterName = bundle.getString("currentCounterName");
        }
    }

    @OnClick({R.id.quit_iv, R.id.add_count_iv, R.id.plus_count_iv, R.id.delete_ll, R.id.his_ll, R.id.reset_ll, R.id.screen_ll})
    public void onClick(View view) {
        // Start values used when the first record is null, so the totals saved by a tap count up
        // from zero.
        int addCount = 0;
        int plusCount = 0;
        switch (view.getId()) {
            case R.id.quit_iv:
                finish();
                break;
            case R.id.his_ll:
                IntentManager.start2CounterDetailActivity(this, mCurrentCounterName);
                break;
            case R.id.add_count_iv:
                // The sequence is advanced and saved before any record is written. Example: the
                // first record has counts 5, addCount 2 and plusCount 1. One tap shows 6 and saves
                // counts "6", addCount 3, plusCount 1 and type "add", plus a history entry of type
                // "1" with currentPoint "6".
                recHisAddCount = recHisAddCount + 1;
                AppInfoSPManager.getInstance().setRecHisAddCount(recHisAddCount);
                if (counterModels.get(0) != null) {
                    addCount = counterModels.get(0).getAddCount();
                    plusCount = counterModels.get(0).getPlusCount();
                }
                mCount += 1;
                addCount += 1;
                CounterModel counterModelAdd = new CounterModel();
                counterModelAdd.setCounterName(mCurrentCounterName);
                counterModelAdd.setCounts("" + mCount);
                counterModelAdd.setAddCount(addCount);
                counterModelAdd.setPlusCount(plusCount);
                counterModelAdd.setType("add");
                MovieService.getInstance().saveCountRecord(counterModelAdd);
                countTv.setText("" + mCount);
                CountsModel countsModel = new CountsModel();
                countsModel.setMCurrentCounterName(mCurrentCounterName);
                countsModel.setCurrentCount("" + recHisAddCount);
                countsModel.setUpdateTime(DateUtil.getFormatTime(new Date()));
                countsModel.setCurrentPoint("" + mCount);
                countsModel.setType("1");
                MovieService.getInstance().saveHisCountsRecord(countsModel);
                break;
            case R.id.plus_count_iv:
                // Mirrors the add case: it lowers the value by one, adds one to the plus total,
                // and saves type "plus" with a history entry of type "0". From counts 5 and
                // plusCount 1, it saves counts "4" and plusCount 2.
                recHisPlusCount = recHisPlusCount + 1;
                AppInfoSPManager.getInstance().setRecHisPlusCount(recHisPlusCount);
                if (counterModels.get(0) != null) {
                    plusCount = counterModels.get(0).getPlusCount();
                    addCount = counterModels.get(0).getAddCount();
                }
                mCount -= 1;
                plusCount += 1;
                CounterModel counterModelPlus = new CounterModel();
                counterModelPlus.setCounterName(mCurrentCounterName);
                counterModelPlus.setCounts("" + mCount);
                counterModelPlus.setPlusCount(plusCount);
                counterModelPlus.setAddCount(addCount);
                counterModelPlus.setType("plus");
                MovieService.getInstance().saveCountRecord(counterModelPlus);
                countTv.setText("" + mCount);
                CountsModel hisCounts = new CountsModel();
                hisCounts.setMCurrentCounterName(mCurrentCounterName);
                hisCounts.setCurrentCount("" + recHisPlusCount);
                hisCounts.setCurrentPoint("" + mCount);
                hisCounts.setUpdateTime(DateUtil.getFormatTime(new Date()));
                hisCounts.setType("0");
                MovieService.getInstance().saveHisCountsRecord(hisCounts);
                break;
            case R.id.delete_ll:
                // Only opens the confirmation dialog; the deletion itself happens in the
                // DelAskFragEvent handler.
                DelAskFragment delAskFragment = DelAskFragment.newInstance();
                delAskFragment.show(getSupportFragmentManager(), "deleteCounter");
                break;
            case R.id.reset_ll:
                AskFragment askFragment = AskFragment.newInstance();
                askFragment.show(getSupportFragmentManager(), "resetCount");
                break;
            case R.id.screen_ll:
                // After the shot, the toast shows the path returned by ScreenShot.getPath.
                ScreenShot.shoot(this);
                ToastManager.showToast("截图成功！图片路径为：" + ScreenShot.getPath());
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the first loaded record, the one initData read, then closes the screen.
     */
    public void onEventMainThread(DelAskFragEvent event) {
        MovieService.getInstance().deleteCountMemberRecord(counterModels.get(0));
        finish();
    }

    /**
     * Reset writes a record with counts "0"; the new model's add and plus totals and its type are
     * left unset.
     */
    public void onEventMainThread(AskFragEvent event) {
        mCount = 0;
        countTv.setText("" + mCount);
        CounterModel counterModel = new CounterModel();
        counterModel.setCounterName(mCurrentCounterName);
        counterModel.setCounts("" + mCount);
        MovieService.getInstance().saveCountRecord(counterModel);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
