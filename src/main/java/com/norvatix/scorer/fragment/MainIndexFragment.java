/*
 * Runs a two-team scoreboard: onClick raises or lowers each side's score, swaps the sides, starts
 * and pauses a seconds timer, takes a screenshot, opens history, asks for a reset and starts a
 * save. Each score is an int shown as two single-digit views, tens and units, redrawn after every
 * change. The timer is a java.util.Timer made in initUi; each start schedules a TimerTask that
 * increments cnt on the UI thread once a second and shows it as hh:mm:ss. Saving shows a
 * full-screen ad and stores a HistoryModel from the ad's close callback, and an AskFragEvent
 * tagged resetFrag clears the board.
 */
package com.norvatix.scorer.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norvatix.scorer.App;
import com.norvatix.scorer.R;
import com.norvatix.scorer.event.AskFragEvent;
import com.norvatix.scorer.model.HistoryModel;
import com.norvatix.scorer.model.MovieService;
import com.norvatix.scorer.util.DateUtil;
import com.norvatix.scorer.util.IntentManager;
import com.norvatix.scorer.util.ScreenShot;
import com.norvatix.scorer.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainIndexFragment extends BaseFragment {

    @BindView(R.id.history_tv)
    TextView historyTv;
    @BindView(R.id.match_name_et)
    EditText matchNameEt;
    @BindView(R.id.team1_name_et)
    EditText team1NameEt;
    @BindView(R.id.zhu_one_score_tv)
    TextView zhuOneScoreTv;
    @BindView(R.id.zhu_two_score_tv)
    TextView zhuTwoScoreTv;
    @BindView(R.id.zhu_add_score_iv)
    ImageView zhuAddScoreIv;
    @BindView(R.id.zhu_reduce_score_iv)
    ImageView zhuReduceScoreIv;
    @BindView(R.id.exchange_tv)
    TextView exchangeTv;
    @BindView(R.id.ke_one_score_tv)
    TextView keOneScoreTv;
    @BindView(R.id.ke_two_score_tv)
    TextView keTwoScoreTv;
    @BindView(R.id.team2_name_et)
    EditText team2NameEt;
    @BindView(R.id.ke_add_score_iv)
    ImageView keAddScoreIv;
    @BindView(R.id.ke_reduce_score_iv)
    ImageView keReduceScoreIv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.hour_title_tv)
    TextView hourTitleTv;
    @BindView(R.id.minute_title_tv)
    TextView minuteTitleTv;
    @BindView(R.id.second_title_tv)
    TextView secondTitleTv;
    @BindView(R.id.start_count_tv)
    TextView startCountTv;
    @BindView(R.id.stop_count_tv)
    TextView stopCountTv;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.layout_root)
    ScrollView layoutRoot;
    @BindView(R.id.screen_tv)
    TextView screenTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.reset_tv)
    TextView resetTv;
    private Chronometer timer;
    /**
     * Elapsed seconds shown in timeTv; only a timer tick increments it and clearZero sets it to 0,
     * so a pause keeps the count and the next start continues from it.
     */
    private int cnt = 0;
    /**
     * Created in initUi each time the view is created and cancelled in onDestroyView; each start
     * schedules a new TimerTask on it.
     */
    private Timer timer1;
    private TimerTask timerTask;
    /**
     * Home score, kept in 0..99 by the add and reduce handlers; shiweishu and geweishu hold its
     * last displayed tens and units digits.
     */
    private int zhuScore = 0;
    private int shiweishu = 0;
    private int geweishu = 0;
    /**
     * Away score, kept in 0..99 like zhuScore, with kshiweishu and kgeweishu as its tens and units
     * digits.
     */
    private int keScore = 0;
    private int kshiweishu = 0;
    private int kgeweishu = 0;

    public static MainIndexFragment newInstance() {
        MainIndexFragment fragment = new MainIndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onEventMainThread receives events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_index, container, false);
        ButterKnife.bind(this, view);
        initUi();
        return view;
    }

    @OnClick({R.id.history_tv, R.id.zhu_add_score_iv, R.id.zhu_reduce_score_iv,
            R.id.start_count_tv, R.id.stop_count_tv, R.id.ke_add_score_iv,
            R.id.ke_reduce_score_iv, R.id.exchange_tv, R.id.save_tv, R.id.screen_tv, R.id.reset_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_tv:
                IntentManager.start2HistoryRecActivity(getActivity());
                break;
            case R.id.zhu_add_score_iv:
                // At 99 the score wraps by being set to 0 and then incremented, so the value after
                // 99 is 1, not 0.
                if (zhuScore == 99) {
                    zhuScore = 0;
                }
                zhuScore++;
                // Example: 23 puts tens 2 in zhuTwoScoreTv and units 3 in zhuOneScoreTv; scores
                // below 10 show 0 in the tens view.
                if (zhuScore > 9) {
                    shiweishu = zhuScore / 10;
                    geweishu = zhuScore % 10;
                    zhuTwoScoreTv.setText(shiweishu + "");
                    zhuOneScoreTv.setText(geweishu + "");
                } else {
                    zhuTwoScoreTv.setText("0");
                    zhuOneScoreTv.setText(zhuScore + "");
                }
                break;
            case R.id.zhu_reduce_score_iv:
                // At 0 the handler returns with nothing changed, so the score never goes negative.
                if (zhuScore <= 0) {
                    return;
                }
                zhuScore--;
                if (zhuScore < 10) {
                    zhuTwoScoreTv.setText("0");
                    zhuOneScoreTv.setText(zhuScore + "");
                } else {
                    shiweishu = zhuScore / 10;
                    geweishu = zhuScore % 10;
                    zhuTwoScoreTv.setText(shiweishu + "");
                    zhuOneScoreTv.setText(geweishu + "");
                }
                break;
            case R.id.start_count_tv:
                /**
                 * 开始计时
                 */
                startCount();
                // Only one of the start and pause buttons is visible at a time, so the two actions
                // alternate.
                stopCountTv.setVisibility(View.VISIBLE);
                startCountTv.setVisibility(View.GONE);
                break;
            case R.id.stop_count_tv:
                /**
                 * 暂停计时
                 */
                stopCount();
                stopCountTv.setVisibility(View.GONE);
                startCountTv.setVisibility(View.VISIBLE);
                break;
            case R.id.ke_add_score_iv:
                if (keScore == 99) {
                    keScore = 0;
                }
                keScore++;
                if (keScore > 9) {
                    kshiweishu = keScore / 10;
                    kgeweishu = keScore % 10;
                    // On the away side the views are used the other way round: keOneScoreTv shows
                    // the tens and keTwoScoreTv the units, so 47 shows 4 and 7 in that order.
                    keOneScoreTv.setText(kshiweishu + "");
                    keTwoScoreTv.setText(kgeweishu + "");
                } else {
                    keOneScoreTv.setText("0");
                    keTwoScoreTv.setText(keScore + "");
                }
                break;
            case R.id.ke_reduce_score_iv:
                if (keScore <= 0) {
                    return;
                }
                keScore--;
                if (keScore < 10) {
                    keOneScoreTv.setText("0");
                    keTwoScoreTv.setText(keScore + "");
                } else {
                    kshiweishu = keScore / 10;
                    kgeweishu = keScore % 10;
                    keOneScoreTv.setText(kshiweishu + "");
                    keTwoScoreTv.setText(kgeweishu + "");
                }
                break;
            case R.id.exchange_tv:
                /**
                 * 左右换边
                 */
                String zhuTeamNameTxt = team1NameEt.getText().toString();
                String keTeamNameTxt = team2NameEt.getText().toString();
                team1NameEt.setText(keTeamNameTxt);
                team2NameEt.setText(zhuTeamNameTxt);

                int oldZhuScore = zhuScore;
                int oldKeScore = keScore;
                zhuScore = oldKeScore;
                keScore = oldZhuScore;
                if (zhuScore > 9) {
                    shiweishu = zhuScore / 10;
                    geweishu = zhuScore % 10;
                    zhuTwoScoreTv.setText(shiweishu + "");
                    zhuOneScoreTv.setText(geweishu + "");
                } else {
                    zhuTwoScoreTv.setText("0");
                    zhuOneScoreTv.setText(zhuScore + "");
                }
                if (keScore > 9) {
                    kshiweishu = keScore / 10;
                    kgeweishu = keScore % 10;
                    keOneScoreTv.setText(kshiweishu + "");
                    keTwoScoreTv.setText(kgeweishu + "");
                } else {
                    keOneScoreTv.setText("0");
                    keTwoScoreTv.setText(keScore + "");
                }
                break;
            case R.id.save_tv:
                // Nothing is saved here: saveRec is called only from the ad listener's onAdClose,
                // so its checks and toasts come after the ad is closed.
                playAd();
                break;
            case R.id.screen_tv:
                ScreenShot.shoot(getActivity());
                // The toast shows whatever path ScreenShot.getPath returns after shoot has run.
                ToastManager.showToast("截图成功！图片路径为：" + ScreenShot.getPath());
                break;
            case R.id.reset_tv:
                // The tag resetFrag is the value onEventMainThread checks before clearing the
                // board.
                AskFragment.newInstance().show(getActivity().getSupportFragmentManager(),"resetFrag");
                break;
        }
    }

    /**
     * 获取完整屏幕截图
     */
    public Bitmap screenShotWholeScreen() {
        // 获取View
        View dView = getActivity().getWindow().getDecorView();
        // 允许当前窗口保存缓存信息
        dView.setDrawingCacheEnabled(true);
        // The decor view's drawing cache is built and copied into a new Bitmap; caching is left
        // enabled afterwards.
        dView.buildDrawingCache();
        return Bitmap.createBitmap(dView.getDrawingCache());
    }

    /**
     * 显示广告
     */
    private void playAd() {
        // Of the listener's callbacks only onAdClose does anything.
        App.getInstance().showTTad(getActivity(),
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        saveRec();
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });
    }

    /**
     * 保存比赛纪录
     *
     */
    private void saveRec() {
        // Match name, home name and away name are checked in that order; the first empty one shows
        // a toast and returns before any record is built.
        String matchName = matchNameEt.getText().toString();
        if (TextUtils.isEmpty(matchName)) {
            ToastManager.showToast("请输入比赛名称");
            return;
        }
        String zhuTeamName = team1NameEt.getText().toString();
        if (TextUtils.isEmpty(zhuTeamName)) {
            ToastManager.showToast("请输入主队队名");
            return;
        }
        String keTeamName = team2NameEt.getText().toString();
        if (TextUtils.isEmpty(keTeamName)) {
            ToastManager.showToast("请输入客队队名");
            return;
        }
        HistoryModel model = new HistoryModel();
        model.setMatchName(matchName);
        model.setZhuTeamName(zhuTeamName);
        model.setKeTeamName(keTeamName);
        // Scores are stored as decimal strings, and the match time as timeTv's current text, for
        // example 00:01:05.
        model.setZhuTeamScore(zhuScore + "");
        model.setKeTeamScore(keScore + "");
        model.setMatchCountTime(timeTv.getText().toString());
        model.setUpdateTime(DateUtil.getFormatTime(new Date()));
        MovieService.getInstance().saveRecord(model);
        ToastManager.showToast("保存成功");
    }

    /**
     * 初始化Ui
     *
     */
    private void initUi() {
        timer1 = new Timer();
    }

    private void startCount() {
        // A new TimerTask is made on every start because java.util.Timer refuses to schedule a
        // task that was already scheduled or cancelled.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick already under way when the view goes finds no activity: nothing to show.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Timer runs the task on its own background thread, so the view update is posted
                // to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick adds the second that has just passed.
                        timeTv.setText(getStringTime(++cnt));
                    }
                });
            }
        };
        // The first tick comes a second after the start, then one tick every 1000 ms.
        timer1.schedule(timerTask, 1000, 1000);
    }

    /**
     * @param cnt 时间总数，以秒
     * @return 返回一时分秒
     */
    private String getStringTime(int cnt) {
        // Example: 3725 seconds gives hour 1, minute 2 (125 / 60) and second 5, formatted as
        // 01:02:05; hours are not wrapped at 24.
        int hour = cnt / 3600;
        int minute = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    private void clearZero(){
        // The timer is not stopped here, so a running count goes on from 0 on the next tick.
        cnt=0;
        timeTv.setText("00:00:00");

        matchNameEt.setText("");
        team1NameEt.setText("");
        team2NameEt.setText("");

        zhuScore = 0;
        keScore = 0;
        zhuTwoScoreTv.setText("0");
        zhuOneScoreTv.setText("0");

        keOneScoreTv.setText("0");
        keTwoScoreTv.setText("0");
    }

    private void stopCount() {
        // For a scheduled repeating task cancel returns true, so a normal pause stops only this
        // task and keeps timer1 for the next start; timer1 is cancelled only when cancel returns
        // false.
        if (!timerTask.cancel()) {
            timerTask.cancel();
            timer1.cancel();
        }
    }

    /**
     * EventBus delivers each posted AskFragEvent here on the main thread while the fragment is
     * registered, so clearZero can touch the views directly.
     */
    public void onEventMainThread(AskFragEvent event) {
        // 计数器页面的清零也发这个事件，只处理计分板自己的
        if ("resetFrag".equals(event.tag)) {
            clearZero();
        }
    }

    /**
     * 页面销毁时停掉计时，否则计时线程在没有 Activity 时还去更新界面
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the Timer drops any scheduled task; a view created again gets a fresh Timer
        // from initUi.
        timer1.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no more events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
