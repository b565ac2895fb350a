/*
 * Hosts the app's main screen, where a tab bar built from parallel arrays drives a view pager
 * whose touches are consumed, so pages change only through tab taps or an EventBus event. onCreate
 * runs a fixed sequence: bind views, register with EventBus and a local broadcast receiver, show
 * an optional tips dialog, build the tabs and pager, start a local M3U8 HTTP server, check for a
 * forced upgrade, then open any pending ad URL. mCurrentTabIndex is the shared selection state,
 * kept in step by tab clicks, the select-index event and theme rebuilds. onDestroy undoes the
 * EventBus and broadcast registrations made in onCreate.
 */
package com.quavoto.tv.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainViewPagerAdapter;
import com.quavoto.tv.bean.UpgradeData;
import com.quavoto.tv.event.ChangeThemeEvent;
import com.quavoto.tv.event.SelectIndexEvent;
import com.quavoto.tv.fragment.TipsDialogFragment;
import com.quavoto.tv.fragment.dialog.V2UpgradeDialogFragment;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.push.ExampleUtil;
import com.quavoto.tv.server.M3U8HttpServer;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.PackageUtils;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.CustomViewPager;
import com.quavoto.tv.widget.DummyTabFactory;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    /**
     * Public static flag that is true only between onResume and onPause, so other code can tell
     * whether this screen is visible.
     */
    public static boolean isForeground = false;
    FragmentTabHost mTabHost;
    MainViewPagerAdapter mAdapter;
    /**
     * Index of the selected tab, written by tab clicks and both event handlers. It starts at 0,
     * which lets initUI skip its initial setCurrentItem.
     */
    private int mCurrentTabIndex = 0;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there was
     * none yet.
     */
    private long mBackPressedTime = 0;

    public static final String TAB_TAG_INDEX = "index";
    public static final String TAB_TAG_DISCOVER = "discover";
    public static final String TAB_TAG_SHARE = "share";
    public static final String TAB_TAG_MY = "my";
    @BindView(R.id.iv_redpacket)
    ImageView ivRedpacket;

    /**
     * Action that MessageReceiver listens for; KEY_MESSAGE and KEY_EXTRAS name the string extras
     * it reads from that broadcast.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.quavoto.tv.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;


    /**
     * Created as a daemon timer (constructor argument true) and cancelled in onDestroy.
     */
    private Timer timer = new Timer(true);
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long TIMERINTTERVAL = 10 * 60 * 1000; //10分钟

    private static final int MSG_MESSAGE = 1001;

    /**
     * These arrays are matched by index. setupTabHost takes its count from mTabString (3), so
     * mTabTag entries past that count get no tab.
     */
    private String[] mTabTag = {TAB_TAG_INDEX, TAB_TAG_DISCOVER, TAB_TAG_SHARE, TAB_TAG_MY};
    private String[] mTabString = {"首页", "发现", "我的"};
    private int[] mTabDrawables = {R.drawable.main_tab_index,  R.drawable.main_tab_discover, R.drawable.main_tab_my};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initUI, which reads mViewPager.
        ButterKnife.bind(this);
        // Enables the onEventMainThread handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        showTishiDialog();
        initUI();
        startServer();
        updateApk();
        startAdPlay();
    }


    /**
     * Opens a stored ad URL once with ACTION_VIEW, then clears it so later launches do not open it
     * again. An empty or missing URL does nothing, and a URL no installed app can open is only
     * cleared.
     */
    private void startAdPlay(){
        String advUrl = AppInfoSPManager.getInstance().getAdUrl();
        // An empty or null URL skips the whole block, including the clear.
        if (!TextUtils.isEmpty(advUrl)) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(advUrl));
            // NEW_TASK lets the viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            AppInfoSPManager.getInstance().clearAdUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    private void initUI() {
        // Applies the stored download task limit to the Aria download config before any UI is
        // built.
        Aria.get(this).getDownloadConfig().setMaxTaskNum(AppInfoSPManager.getInstance().getDownloadTaskNum());
        setupTabHost();
        setupViewPager();
        // Only needed for a non-zero index, since the pager starts on page 0.
        if (mCurrentTabIndex != 0) {
            mViewPager.setCurrentItem(mCurrentTabIndex, false);
        }
    }

    private void startServer() {
        M3U8HttpServer m3u8HttpServer = new M3U8HttpServer();
        m3u8HttpServer.execute();
    }

    private void setupViewPager() {
        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // A limit equal to the tab count (3) keeps every page's fragment alive instead of
        // recreating it when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mTabString.length);

        mViewPager.setShouldIntercept(true);
        // Consume all touches so pages change only through the tabs
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    private void setupTabHost() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host uses the pager's id as its content container, while the pager adapter
        // supplies the real pages.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.view_pager);
        // Removes the dividers between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);

        int count = mTabString.length;
        for (int i = 0; i < count; i++) {
            // Each tab gets a custom indicator from getTabItemView and placeholder content from
            // DummyTabFactory, because the visible page comes from the pager.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabTag[i]).setIndicator(getTabItemView(i)).setContent(new DummyTabFactory(this));
            mTabHost.addTab(tabSpec);
            final int finalI = i;
            // Replaces the widget's own click handling, so a tap updates mCurrentTabIndex, the tab
            // host and the pager together, with no page animation.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String tag = (String) v.getTag();
                    mCurrentTabIndex = finalI;
                    mTabHost.setCurrentTab(finalI);
                    mViewPager.setCurrentItem(finalI, false);
                }
            });
        }
    }

    private View getTabItemView(int index) {
        // Both branches inflate the same layout and tag it with mTabTag[index]. Theme 0 keeps the
        // layout's own background; any other theme paints rl_tab_content white.
        if (App.theme == 0) {
            View view = View.inflate(this, R.layout.layout_tab_content, null);
            view.setTag(mTabTag[index]);

            ImageView localImageView = view.findViewById(R.id.image);
            TextView ivText = view.findViewById(R.id.text_view);

            localImageView.setImageDrawable(getResources().getDrawable(mTabDrawables[index]));
            ivText.setText(mTabString[index]);
            return view;
        } else {
            View view = View.inflate(this, R.layout.layout_tab_content, null);
            view.setTag(mTabTag[index]);

            ImageView localImageView = view.findViewById(R.id.image);
            RelativeLayout rlTabContent = view.findViewById(R.id.rl_tab_content);
            TextView ivText = view.findViewById(R.id.text_view);

            rlTabContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            localImageView.setImageDrawable(getResources().getDrawable(mTabDrawables[index]));
            ivText.setText(mTabString[index]);
            return view;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChanged(String tabId) {
        // A tab that is already current needs no page change.
        if (TextUtils.equals(tabId, mTabTag[mCurrentTabIndex])) {
            return;
        }

        // Otherwise it searches the label array for tabId; if nothing matches, mCurrentTabIndex is
        // left as it was and the pager is set to that same page.
        for (int i = 0; i < mTabTag.length; i++) {
            if (TextUtils.equals(tabId, mTabString[i])) {
                mCurrentTabIndex = i;
                break;
            }
        }
        mViewPager.setCurrentItem(mCurrentTabIndex, false);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 3000 ms exit. Example: a press at t=10000 shows the toast; one at
        // 12500 (2500 ms later) exits; one at 13500 instead (3500 ms later) shows the toast again
        // and resets the time.
        if (currentTime - mBackPressedTime < 3000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            mBackPressedTime = currentTime;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        // Matches the registration made in registerMessageReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds the text "message : <message>\n", adds "extras : <extras>\n" when extras is not
     * empty, and shows it as a toast. Any exception during this is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
        showToast(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that its share and login flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void updateApk() {
        // Sends the current version name and a fixed channel string to the upgrade check. Only a
        // reply with force == 1 shows the upgrade dialog; exceptions are only printed and failures
        // are ignored.
        HttpApiServiceProvider.getInstance().provideApiService().appcheck(PackageUtils.getVersionName(this), "fanqieAndroid")
                .compose(RxUtil.<UpgradeData>netWorkSchedules())
                .subscribe(new ApiResultCallBack<UpgradeData>() {

                    @Override
                    protected void onSuccess(UpgradeData data, String message) {
                        MyLog.d("TEST----api success:" + message + ";data:" + data);
                        if (data.getForce() == 1) {
                            V2UpgradeDialogFragment dialogFragment = V2UpgradeDialogFragment.newInstance(data);
                            FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                            mFragTransaction.add(dialogFragment, "V2UpgradeDialogFragment");
                            // commitAllowingStateLoss avoids the IllegalStateException a plain
                            // commit throws if the reply arrives after the activity has saved its
                            // state.
                            mFragTransaction.commitAllowingStateLoss();
                        }

                    }

                    @Override
                    protected void onException(Throwable th) {
                        th.printStackTrace();
                    }

                    @Override
                    protected void onFail(int resultCode, String message, UpgradeData data) {

                    }
                });
    }


    public void onEventMainThread(SelectIndexEvent event) {
        // The null checks guard against an event that arrives before the tab host and pager exist.
        // The handler always returns to the first tab.
        if (event != null && mTabHost != null && mViewPager != null) {
            mCurrentTabIndex = 0;
            mTabHost.setCurrentTab(mCurrentTabIndex);
            mViewPager.setCurrentItem(mCurrentTabIndex, false);
        }
    }

    /**
     * Rebuilds every tab indicator so getTabItemView applies the current App.theme, and attaches
     * fresh click listeners. The tab shown before stays selected.
     */
    public void onEventMainThread(ChangeThemeEvent event) {
        mTabHost.clearAllTabs();
        setupTabHost();
        mTabHost.setCurrentTab(mCurrentTabIndex);

    }

    private void showTishiDialog() {
        try {
            // Shows the tips dialog only when the splash description is non-empty. A null
            // description throws here and, like any other exception in this block, skips the
            // version-code write below.
            if (!App.getInstance().getAppConfig().getSplashDesc().equals("")) {
                TipsDialogFragment dialogFragment = TipsDialogFragment.newInstance(App.getInstance().getAppConfig().getSplashDesc());
                FragmentManager fm = getSupportFragmentManager();
                dialogFragment.show(fm, "signIn");
            }
            AppInfoSPManager.getInstance().setVersionCode(PackageUtils.getVersionCode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
