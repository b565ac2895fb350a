/*
 * Shows a user profile tab: the signed-in user's avatar and name, a horizontal strip of recently
 * watched movies, and rows that open settings, login, history, favorites, feedback, invite and
 * download screens or an outside web page. Login state and profile fields are read from
 * AppInfoSPManager on each refresh, while getUserInfo fetches a fresh User over the network,
 * stores it with AppUtil.saveUserInfo and reads it back for display. The history strip is rebuilt
 * from MovieService in initUI, onResume and the login event handler, and it is hidden when no
 * entries come back. EventBus events for login, logout and theme change update the views in place,
 * and changeTheme recolors the page for App.theme 0 or 1. ButterKnife binds the views in
 * onCreateView, so initUI and getUserInfo must run after that bind.
 */
package com.quavoto.tv.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.ViewHistoryMovieAdapter;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.bean.ViewHistoryMovieBean;
import com.quavoto.tv.event.ChangeThemeEvent;
import com.quavoto.tv.event.LoginSuccessEvent;
import com.quavoto.tv.event.LogoutEvent;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.SpacesItemRightDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscription;

/**
 * Two lifetimes meet here: the EventBus registration spans onCreate to onDestroy, while the bound
 * views and the user info request span onCreateView to onDestroyView.
 */
public class MainMyFragmentFQ extends BaseFragment {


    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static MainMyFragmentFQ newInstance() {
        MainMyFragmentFQ fragment = new MainMyFragmentFQ();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here rather than in onCreateView subscribes to login, logout and theme
        // events once per fragment instance, not once per created view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the user was logged out at view creation, because getUserInfo returns before
        // it subscribes.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
    }

    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_main_my_fq_version)
    TextView tvMainMyFqVersion;

    @BindView(R.id.layout_record)
    RelativeLayout layoutRecord;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.layout_favor)
    LinearLayout layoutFavor;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.view_play_list)
    RecyclerView viewPlayList;
    @BindView(R.id.layout_record_content)
    FrameLayout layoutRecordContent;
    @BindView(R.id.rl_main_my_fq)
    RelativeLayout rlMainMyFq;
    @BindView(R.id.userInfo_layout)
    RelativeLayout userInfoLayout;

    @BindView(R.id.tv_download_title)
    TextView tvDownloadTitle;
    @BindView(R.id.tv_favor_title)
    TextView tvFavorTitle;
    @BindView(R.id.tv_feedback_title)
    TextView tvFeedbackTitle;
    @BindView(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;
    @BindView(R.id.tv_shared_title)
    TextView tvSharedTitle;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.iv_version_logo)
    ImageView ivVersionLogo;
    @BindView(R.id.ll_main_my_fq_top)
    LinearLayout llMainMyFqTop;

    /**
     * Latest history list, fetched with limit 6; each refresh replaces it and hands it to a new
     * adapter.
     */
    private List<HistoryMovie> movies;
    /**
     * Null until a refresh finds at least one history entry; each later refresh with entries
     * replaces it with a new instance.
     */
    private ViewHistoryMovieAdapter adapter;
    private static List<ViewHistoryMovieBean> movieBeans;
    /** The running user info request; its answer touches this view, so it goes with the view. */
    private Subscription userInfoSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my_fq, container, false);
        // Binding must come before initUI and getUserInfo, which use the bound views directly.
        ButterKnife.bind(this, view);
        initUI();
        getUserInfo();
        return view;
    }

    private void initUI() {
        // When logged out nothing is set here; changeTheme at the end of this method supplies the
        // logged-out avatar and name.
        if (AppInfoSPManager.getInstance().isLogined()) {
            Glide
                    .with(getActivity())
                    .load(AppInfoSPManager.getInstance().getUserAvator())
                    .apply(RequestOptions.bitmapTransform(
                            new CircleCrop()
                    ))
                    .into(ivAvator);
            tvName.setText(AppInfoSPManager.getInstance().getUsername());
        }
        // A fixed string; it does not read the installed package version.
        tvMainMyFqVersion.setText("V1.2.0");
        //历史记录
        layoutRecord.setVisibility(View.VISIBLE);
        // Fetched with limit 6 each time the strip is rebuilt; the same block repeats in onResume
        // and the login event handler, so a change must be made in all three.
        movies = MovieService.getInstance().getAllMoviesLimit(6);
        viewPlayList.setVisibility(View.VISIBLE);

        if (movies.size() > 0) {
            layoutRecordContent.setVisibility(View.VISIBLE);
            adapter = new ViewHistoryMovieAdapter(getActivity(), movies);
            // Horizontal and not reversed, so the first entry MovieService returns is the leftmost
            // item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            viewPlayList.setLayoutManager(layoutManager);
            // RecyclerView keeps every decoration added to it, and this same RecyclerView is set
            // up again on each refresh; without this check, three refreshes would stack three
            // spacing decorations.
            if (viewPlayList.getItemDecorationCount() == 0) {
                viewPlayList.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(getActivity(), 5)));
            }
            viewPlayList.setItemAnimator(new DefaultItemAnimator());
            viewPlayList.setAdapter(adapter);
        } else {
            layoutRecordContent.setVisibility(View.GONE);
        }
        // Runs after the history block, so when logged out it hides the history content again even
        // if entries were found; on first display onResume then shows it again when entries exist.
        changeTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again on every resume, so changes made in the login or user info
        // screens show up without an event.
        if (AppInfoSPManager.getInstance().isLogined()) {
            Glide
                    .with(getActivity())
                    .load(AppInfoSPManager.getInstance().getUserAvator())
                    .apply(RequestOptions.bitmapTransform(
                            new CircleCrop()
                    ))
                    .into(ivAvator);
            tvName.setText(AppInfoSPManager.getInstance().getUsername());
        } else {
            layoutRecordContent.setVisibility(View.GONE);
            // Only themes 0 and 1 set an avatar here; any other App.theme value leaves the
            // previous image.
            if (App.theme == 0) {
                ivAvator.setImageResource(R.drawable.icon_new_login);
            } else if (App.theme == 1) {
                ivAvator.setImageResource(R.drawable.icon_white_theme_unlogin);
            }
            tvName.setText(R.string.str_click_login1);
        }
        // Runs after the logged-out branch, so a logged-out user with stored history still sees
        // the strip: that branch's GONE is overwritten with VISIBLE here.
        movies = MovieService.getInstance().getAllMoviesLimit(6);
        if (movies.size() > 0) {
            layoutRecordContent.setVisibility(View.VISIBLE);
            adapter = new ViewHistoryMovieAdapter(getActivity(), movies);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            viewPlayList.setLayoutManager(layoutManager);
            if (viewPlayList.getItemDecorationCount() == 0) {
                viewPlayList.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(getActivity(), 5)));
            }
            viewPlayList.setItemAnimator(new DefaultItemAnimator());
            viewPlayList.setAdapter(adapter);
        } else {
            layoutRecordContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.layout_setting)
    public void onClickSetting() {
        IntentManager.start2SettingActivity(getActivity());
    }

    /**
     * Bound to both the header and the avatar; the screen opened depends on login state at the
     * moment of the tap.
     */
    @OnClick({R.id.userInfo_layout, R.id.iv_avator})
    public void onClickLogin() {
        if (AppInfoSPManager.getInstance().isLogined()) {
            IntentManager.start2UserInfoActivity(getActivity());
        } else {
            IntentManager.start2LoginActivity(getActivity());
        }

    }

    @OnClick({R.id.layout_record, R.id.layout_record_content})
    public void onClickRecord() {
        IntentManager.start2ViewHistoryListActivity(getActivity());
    }

    @OnClick(R.id.layout_info)
    public void onClickInfo() {
        // A generic VIEW intent with a web address lets whichever installed app handles links show
        // the page.
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://portal.example/");
        mIntent.setData(content_url);
        getActivity().startActivity(mIntent);
    }

    @OnClick(R.id.layout_favor)
    public void onClickFavor() {
        // Favorites need an account, so a tap while logged out opens login instead.
        if (AppInfoSPManager.getInstance().isLogined()) {
            IntentManager.start2FavorListActivity(getActivity());
        } else {
            IntentManager.start2LoginActivity(getActivity());
        }
    }

    @OnClick(R.id.layout_feedback)
    public void onClickFeedback() {
        IntentManager.start2FeedbackActivity(getActivity());
    }

    @OnClick(R.id.layout_share)
    public void onClickShare() {
        IntentManager.start2InviteActivity(getActivity());
    }

    /**
     * The method name is generic, but it is bound only to the download row.
     */
    @OnClick(R.id.layout_download)
    public void onViewClicked() {
        IntentManager.start2MyDownloadActivity(getActivity());
    }

    private void getUserInfo() {
        // Without a login no request is sent, and userInfoSubscription keeps whatever value it had
        // before.
        if (!AppInfoSPManager.getInstance().isLogined()) {
            return;
        }

        userInfoSubscription = HttpApiServiceProvider.getInstance()
                .provideApiService()
                .getUserInfo()
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<User>() {
                    @Override
                    protected void onSuccess(User data, String message) {
                        MyLog.d("TEST----api success:" + message);
                        if (data != null) {
                            // The server's User is saved first, and the view then reads the avatar
                            // and name back from AppInfoSPManager, so what is shown is what was
                            // stored.
                            AppUtil.saveUserInfo(data);
                            // An empty avatar value keeps the image already shown instead of
                            // loading an empty address.
                            if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvator())) {
                                Glide.with(getActivity())
                                        .load(AppInfoSPManager.getInstance().getUserAvator())
                                        .apply(RequestOptions.bitmapTransform(
                                                new CircleCrop()
                                        ))
                                        .into(ivAvator);
                            }
                            tvName.setText(AppInfoSPManager.getInstance().getUsername());
                        }
                    }

                    @Override
                    protected void onFail(int code, String message, User data) {
                        // Both failure paths dismiss the loading dialog, although this method
                        // itself never shows one.
                        dismissLoadingDialog();
                        MyLog.d("TEST----api error:" + message);
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        ex.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }


    /*region event*******************************************************************************************************/

    public void onEventMainThread(LoginSuccessEvent event) {
        // Starts a profile refresh and also shows the stored avatar and name at once, so the
        // header fills in before the network answer arrives.
        getUserInfo();
        // Nothing else in this class hides layoutInfo; this call only makes it visible.
        layoutInfo.setVisibility(View.VISIBLE);
        Glide
                .with(getActivity())
                .load(AppInfoSPManager.getInstance().getUserAvator())
                .apply(RequestOptions.bitmapTransform(
                        new CircleCrop()
                ))
                .into(ivAvator);
        tvName.setText(AppInfoSPManager.getInstance().getUsername());
        // Rebuilds the history strip the same way as onResume and initUI.
        movies = MovieService.getInstance().getAllMoviesLimit(6);
        if (movies.size() > 0) {
            layoutRecordContent.setVisibility(View.VISIBLE);
            adapter = new ViewHistoryMovieAdapter(getActivity(), movies);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            viewPlayList.setLayoutManager(layoutManager);
            if (viewPlayList.getItemDecorationCount() == 0) {
                viewPlayList.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(getActivity(), 5)));
            }
            viewPlayList.setItemAnimator(new DefaultItemAnimator());
            viewPlayList.setAdapter(adapter);
        } else {
            layoutRecordContent.setVisibility(View.GONE);
        }
    }

    /**
     * Only the history strip and the name are reset; the avatar changes to the logged-out image on
     * the next onResume or theme change.
     */
    public void onEventMainThread(LogoutEvent event) {//退出登录
        layoutRecordContent.setVisibility(View.GONE);
        tvName.setText(R.string.str_click_login1);
    }

    public void onEventMainThread(ChangeThemeEvent event) {//切换皮肤
        changeTheme();
        // no adapter exists while the history list is empty
        if (adapter != null) {
            // notifyDataSetChanged rebinds every visible item, so the strip's item views are drawn
            // again after the theme switch.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Each branch sets the same backgrounds, title colors, divider colors and alphas, so a switch
     * overwrites what the other theme set; the logged-out avatar and name are set here as well.
     */
    private void changeTheme() {
        if (App.theme == 0) {
            rlMainMyFq.setBackgroundColor(getResources().getColor(R.color.color_main_black));
            llMainMyFqTop.setBackgroundColor(getResources().getColor(R.color.color_main_black));
            tvDownloadTitle.setTextColor(getResources().getColor(R.color.white));
            tvFavorTitle.setTextColor(getResources().getColor(R.color.white));
            tvFeedbackTitle.setTextColor(getResources().getColor(R.color.white));
            tvHistoryTitle.setTextColor(getResources().getColor(R.color.white));
            tvInfoTitle.setTextColor(getResources().getColor(R.color.white));
            tvSettingTitle.setTextColor(getResources().getColor(R.color.white));
            tvSharedTitle.setTextColor(getResources().getColor(R.color.white));
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_new_login));
            viewLeft.setBackgroundColor(Color.parseColor("#2e3043"));
            viewRight.setBackgroundColor(Color.parseColor("#2e3043"));
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvMainMyFqVersion.setTextColor(Color.parseColor("#2E3043"));
            ivVersionLogo.setImageResource(R.drawable.icon_version_logo);
            // Image alpha uses a 0 to 255 scale, unlike the 0 to 1 view alpha below, so 100 gives
            // about 39 percent opacity (100 / 255).
            ivVersionLogo.setImageAlpha(100);
            viewLeft.setAlpha(1);
            viewRight.setAlpha(1);
            tvMainMyFqVersion.setAlpha(1);
            // Logged-out state is restored here because changeTheme runs from initUI as well as
            // from the theme event.
            if (!AppInfoSPManager.getInstance().isLogined()) {
                layoutRecordContent.setVisibility(View.GONE);
                ivAvator.setImageResource(R.drawable.icon_new_login);
                tvName.setText(R.string.str_click_login1);
            }

        } else if (App.theme == 1) {
            rlMainMyFq.setBackgroundColor(getResources().getColor(R.color.white));
            llMainMyFqTop.setBackgroundColor(getResources().getColor(R.color.white));
            tvDownloadTitle.setTextColor(getResources().getColor(R.color.black));
            tvFavorTitle.setTextColor(getResources().getColor(R.color.black));
            tvFeedbackTitle.setTextColor(getResources().getColor(R.color.black));
            tvHistoryTitle.setTextColor(getResources().getColor(R.color.black));
            tvInfoTitle.setTextColor(getResources().getColor(R.color.black));
            tvSettingTitle.setTextColor(getResources().getColor(R.color.black));
            tvSharedTitle.setTextColor(getResources().getColor(R.color.black));
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_white_theme_login));
            viewLeft.setBackgroundColor(Color.parseColor("#E74347"));
            viewRight.setBackgroundColor(Color.parseColor("#E74347"));
            tvName.setTextColor(getResources().getColor(R.color.black));
            tvMainMyFqVersion.setTextColor(Color.parseColor("#E74247"));
            ivVersionLogo.setImageResource(R.drawable.icon_white_theme_version_logo);
            // A view alpha of 0.2 makes the dividers and the version text 20 percent opaque,
            // against fully opaque in theme 0.
            viewLeft.setAlpha((float) 0.2);
            viewRight.setAlpha((float) 0.2);
            tvMainMyFqVersion.setAlpha((float) 0.2);
            if (!AppInfoSPManager.getInstance().isLogined()) {
                layoutRecordContent.setVisibility(View.GONE);
                ivAvator.setImageResource(R.drawable.icon_white_theme_unlogin);
                tvName.setText(R.string.str_click_login1);
            }
        }
    }
    /*endregion event****************************************************************************************************/

}
