/*
 * Lists the saved history entries of one counter in a vertical RecyclerView; the counter's name
 * comes from the currentCounterName intent extra. onCreate must read the intent, then load the
 * data, then build the adapter, because each step uses what the step before it set. A tap on
 * delete_all_tv opens DelHisAskFragment. The confirmation comes back as a DelHisAskFragEvent
 * through EventBus, and the handler deletes the loaded entries and refreshes the list.
 */
package com.norvatix.scorer.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatix.scorer.R;
import com.norvatix.scorer.adapter.ContentAdapter;
import com.norvatix.scorer.event.DelHisAskFragEvent;
import com.norvatix.scorer.fragment.DelHisAskFragment;
import com.norvatix.scorer.model.CountsModel;
import com.norvatix.scorer.model.MovieService;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * desc   : 历史记录详情页面
 */
public class CounterDetailActivity extends BaseActivity {
    @BindView(R.id.quit_iv)
    ImageView quitIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.delete_all_tv)
    TextView deleteAllTv;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    /**
     * Stays empty when the intent has no extras. getString returns null if the extras lack the
     * key, and every query uses whatever value ends up here.
     */
    private String mCurrentCounterName = "";
    private int mCount = 0;
    private List<CountsModel> countsModels;
    private String addCount = "";
    private String plusCount = "";
    private ContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handleIntent();
        initData();
        initUi();
    }

    private void initUi() {
        contentAdapter = new ContentAdapter(CounterDetailActivity.this, countsModels, addCount, plusCount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CounterDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(contentAdapter);
    }

    private void initData() {
        //查询出当前计数器的所有历史记录
        countsModels = MovieService.getInstance().getAllHisCountForCounterName(mCurrentCounterName);
        // Only the sizes of the add and plus history lists are kept, as strings. With 3 add
        // entries and 2 plus entries, the adapter receives "3" and "-2".
        addCount = "" + MovieService.getInstance().getAllAddHisCountForCounterName(mCurrentCounterName).size();
        plusCount = "-" + MovieService.getInstance().getAllPlusHisCountForCounterName(mCurrentCounterName).size();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCurrentCounterName = bundle.getString("currentCounterName");
        }
    }

    @OnClick(R.id.delete_all_tv)
    public void onClickDelete() {
        DelHisAskFragment delHisAskFragment = DelHisAskFragment.newInstance();
        delHisAskFragment.show(getSupportFragmentManager(), "clearHisCounts");
    }


    /**
     * EventBus calls this on the main thread for each posted DelHisAskFragEvent while the activity
     * is registered. It deletes the entries one at a time, then queries again so the adapter shows
     * whatever remains. A null or empty list skips both steps.
     */
    public void onEventMainThread(DelHisAskFragEvent event) {

        if (countsModels != null && countsModels.size() > 0) {
            for (int i = 0; i < countsModels.size(); i++) {
                MovieService.getInstance().deleteHisCounts(countsModels.get(i));
            }
            countsModels = MovieService.getInstance().getAllHisCountForCounterName(mCurrentCounterName);
            contentAdapter.setItemDataChange(countsModels);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.quit_iv)
    public void onClickToQuit() {
        finish();
    }
}
