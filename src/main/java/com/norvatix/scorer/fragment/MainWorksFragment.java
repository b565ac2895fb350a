/*
 * Lists saved counters in a RecyclerView and lets the user step each one up or down, saving every
 * change plus a history entry. initData loads the two running tap totals from AppInfoSPManager and
 * the counters from MovieService. initUI then switches between the list and the empty placeholder
 * and attaches a fresh adapter whose click callbacks do the updates. Both run from onCreateView
 * and again on every onResume. Tapping the create button shows a full-screen ad, and only the ad's
 * close callback creates a counter, which also resets both running totals to zero.
 */
package com.norvatix.scorer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norvatix.scorer.App;
import com.norvatix.scorer.R;
import com.norvatix.scorer.adapter.CounterAdapter;
import com.norvatix.scorer.manager.AppInfoSPManager;
import com.norvatix.scorer.model.CounterModel;
import com.norvatix.scorer.model.CountsModel;
import com.norvatix.scorer.model.MovieService;
import com.norvatix.scorer.util.DateUtil;
import com.norvatix.scorer.util.ToastManager;

import java.util.Date;
import java.util.List;

public class MainWorksFragment extends BaseFragment {
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.non_ll)
    LinearLayout nonLl;
    @BindView(R.id.create_counter_et)
    EditText createCounterEt;
    @BindView(R.id.create_tv)
    TextView createTv;
    @BindView(R.id.counter_rv)
    RecyclerView counterRv;

    /**
     * After every save this is replaced by a new query to MovieService, so it follows storage
     * rather than being edited in place.
     */
    private List<CounterModel> counterModels;
    private CounterAdapter counterAdapter;
    /**
     * Holds the value of the counter changed last; onPlus reads it back to fill in its history
     * entry.
     */
    private int mCurrentCount = 0;
    /**
     * These are running totals of add and decrement taps across all counters. Each tap copies them
     * into AppInfoSPManager, and they are reset to zero whenever a counter is created.
     */
    private int recHisAddCount = 0;
    private int recHisPlusCount = 0;

    public static MainWorksFragment newInstance() {
        MainWorksFragment fragment = new MainWorksFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_main_works, container, false);
        ButterKnife.bind(this, layout);
        initData();
        initUI();
        return layout;
    }

    private void initUI() {
        // A null or empty list shows the nonLl placeholder in place of the list.
        if(counterModels!=null&&counterModels.size()>0){
            counterRv.setVisibility(View.VISIBLE);
            nonLl.setVisibility(View.GONE);
        }else {
            counterRv.setVisibility(View.GONE);
            nonLl.setVisibility(View.VISIBLE);
        }
        // Each call builds a new adapter and listener, and setAdapter swaps the old adapter out,
        // so repeated calls from onResume replace the handlers rather than adding more.
        counterAdapter = new CounterAdapter(getActivity(), counterModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        counterRv.setLayoutManager(layoutManager);
        counterRv.setAdapter(counterAdapter);
        counterAdapter.setItemClickListener(new CounterAdapter.OnRecordClickListener() {
            @Override
            public void onAdd(CounterModel model, int position) {
                recHisAddCount++;
                // 记录当前总添加次数
                AppInfoSPManager.getInstance().setRecHisAddCount(recHisAddCount);

                // A null count string counts as zero, so a counter's first add stores "1". A count
                // string that is not a number makes parseInt throw NumberFormatException.
                int current = 0;
                if (model.getCounts() != null) {
                    current = Integer.parseInt(model.getCounts());
                }
                current += 1;
                // 记录计数器当前积分
                mCurrentCount = current;
                // Example: a stored "5" becomes "6". Type "add" with addCount 1 marks this step as
                // a single increment.
                model.setCounts(current + "");
                // 记录本次操作为+1
                model.setType("add");
                model.setAddCount(1);
                // 储存当前计数器
                MovieService.getInstance().saveCountRecord(model);

                // Reloads all counters from storage after the save and gives them to the adapter,
                // so the list shows the saved values.
                counterModels = MovieService.getInstance().getAllCountRecord();
                counterAdapter.setItemDataChange(counterModels);

                // 计数器 进行“加”操作历史记录
                CountsModel countsModel = new CountsModel();
                countsModel.setMCurrentCounterName(model.getCounterName());
                // The history entry's count field gets the running add total across all counters,
                // not this counter's own tally. currentPoint holds the counter's new value, and
                // type "1" marks an add.
                countsModel.setCurrentCount(recHisAddCount + "");
                countsModel.setUpdateTime(DateUtil.getFormatTime(new Date()));
                // 记录当前+1后积分
                countsModel.setCurrentPoint(current+"");
                countsModel.setType("1");
                MovieService.getInstance().saveHisCountsRecord(countsModel);
            }

            @Override
            public void onPlus(CounterModel model, int position) {
                // Works like onAdd with the sign reversed. A stored "5" becomes "4", plusCount is
                // set to -1, and the history entry uses the running decrement total with type "0".
                recHisPlusCount++;
                // 记录当前总减次数
                AppInfoSPManager.getInstance().setRecHisPlusCount(recHisPlusCount);
                int current = 0;
                if (model.getCounts() != null) {
                    current = Integer.parseInt(model.getCounts());
                }

                // 记录计数器当前积分
                mCurrentCount = current - 1;

                model.setCounts((current - 1) + "");

                // 记录本次操作为-1
                model.setType("plus");
                model.setPlusCount(-1);

                // 储存当前计数器
                MovieService.getInstance().saveCountRecord(model);

                counterModels = MovieService.getInstance().getAllCountRecord();
                counterAdapter.setItemDataChange(counterModels);


                // 计数器 进行“减”操作历史记录
                CountsModel countsModel = new CountsModel();
                countsModel.setMCurrentCounterName(model.getCounterName());
                countsModel.setCurrentCount(recHisPlusCount + "");
                // Reads mCurrentCount, which was set above to current - 1, so it matches the value
                // just saved.
                countsModel.setCurrentPoint(mCurrentCount+"");
                countsModel.setUpdateTime(DateUtil.getFormatTime(new Date()));
                countsModel.setType("0");
                MovieService.getInstance().saveHisCountsRecord(countsModel);
            }
        });
    }

    /**
     * Taps after a resume continue counting from the saved totals rather than from zero.
     */
    private void initData() {
        // 获得当前计数器总添加次数
        recHisAddCount = AppInfoSPManager.getInstance().getRecHisAddCount();
        // 获得当前计数器总减次数
        recHisPlusCount = AppInfoSPManager.getInstance().getRecHisPlusCount();
        counterModels = MovieService.getInstance().getAllCountRecord();
    }

    @OnClick(R.id.create_tv)
    public void onClickToCreate() {
        // Nothing is saved here; counter creation waits until the ad closes.
        playAd();
    }

    /**
     * @desc 播放广告，关闭后创建计数器
     */
    private void playAd() {
        // Only onAdClose calls createCounter. The other callbacks are empty, so showing, skipping
        // or finishing the video creates nothing by itself.
        App.getInstance().showTTad(getActivity(), new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            //广告窗口关闭的回调
            @Override
            public void onAdClose() {
                createCounter();
            }

        });
    }

    /**
     * @desc 清零所有计数器的添加总量和减总量
     */
    public void clearRecHisAddPlusCounts() {
        // Zeroes both totals in memory and in AppInfoSPManager, so the next add or decrement
        // history entry on any counter starts again from 1.
        recHisAddCount = 0;
        recHisPlusCount = 0;
        AppInfoSPManager.getInstance().setRecHisAddCount(recHisAddCount);
        AppInfoSPManager.getInstance().setRecHisPlusCount(recHisPlusCount);
    }

    /**
     * @desc 创建
     */
    private void createCounter() {
        String name = createCounterEt.getText().toString();
        // An empty name shows a toast and returns, without saving anything or resetting the
        // totals.
        if (TextUtils.isEmpty(name)) {
            ToastManager.showToast("\u8bf7\u8f93\u5165\u8ba1\u6570\u5668\u540d\u79f0");
            return;
        }
        // 清零所有计数器的添加总量和减总量
        clearRecHisAddPlusCounts();
        // 当前计数器的加 和减次数
        int addCount = 0;
        int plusCount = 0;
        // The new model gets zero add and decrement counts and a timestamp. Its counts field is
        // left unset, and onAdd and onPlus treat a null count as zero.
        CounterModel model = new CounterModel();
        model.setCounterName(name);
        model.setPlusCount(plusCount);
        model.setAddCount(addCount);
        model.setUpdateTime(DateUtil.getFormatTime(new Date()));
        MovieService.getInstance().saveCountRecord(model);
        ToastManager.showToast("\u521b\u5efa\u6210\u529f\uff01");
        // 重置 clear一下列表
        counterModels = MovieService.getInstance().getAllCountRecord();
        // This repeats the placeholder toggle from initUI because initUI is not rerun after
        // creation. It relies on the adapter built by initUI already existing.
        if(counterModels!=null&&counterModels.size()>0){
            counterRv.setVisibility(View.VISIBLE);
            nonLl.setVisibility(View.GONE);
        }else {
            counterRv.setVisibility(View.GONE);
            nonLl.setVisibility(View.VISIBLE);
        }
        counterAdapter.setItemDataChange(counterModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up whatever storage now holds and rebuilds the adapter with it.
        initData();
        initUI();
    }
}
