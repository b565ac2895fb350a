/*
 * Shows the user's saved search keywords as tappable tags above a tabbed pager that holds one
 * MainSearchTypeFragment for each entry in App.titles. The keywords are read from AppInfoSPManager
 * as one comma-separated string. Tapping a tag posts a SelectKeyWordEvent on the default EventBus,
 * so whoever listens there runs the search. initUI builds all of this once the views are bound in
 * onCreateView, and updataHistory repeats the same rebuild later. The delete icon wipes the stored
 * string and hides the history section.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.viewholder.SearchTitleItemViewBinder;
import com.quavoto.tv.bean.SearchHistoryHotBean;
import com.quavoto.tv.event.SelectKeyWordEvent;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.widget.TomatoViewPager;
import com.quavoto.tv.widget.multitype.Items;
import com.quavoto.tv.widget.multitype.MultiTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainSearchHistoryFragment extends BaseFragment implements SearchTitleItemViewBinder.OnDelClickListener {

    private static final int SPAN_COUNT = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.vp)
    TomatoViewPager viewPager;
    private MultiTypeAdapter adapter;
    private List<SearchHistoryHotBean> beans;
    private SearchHistoryHotBean bean1;
    private SearchHistoryHotBean bean2;
    private Items items;

    /**
     * Copied into an array when the instance is constructed, so entries added to App.titles
     * afterwards do not appear here. Both the page count and the tab labels come from this array.
     */
    private final String[] mTitles = App.titles.toArray(new String[0]);

    /**
     * Holds one page fragment per entry of mTitles, at the same index. MyPagerAdapter reads it
     * directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    @BindView(R.id.ll_main_search_history_background)
    LinearLayout llMainSearchHistoryBackground;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.layout_history_title)
    RelativeLayout layoutHistoryTitle;
    @BindView(R.id.layout_tag)
    TagFlowLayout layoutTag;

    public MainSearchHistoryFragment() {
    }

    public static MainSearchHistoryFragment newInstance() {
        MainSearchHistoryFragment fragment = new MainSearchHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rereads the stored keywords and rebuilds both the tag list and the pager. The bound views
     * must exist, so this may only be called after onCreateView has run. Each call replaces the
     * pager adapter and its page fragments with new ones.
     */
    public void updataHistory() {
        String keywords = AppInfoSPManager.getInstance().getSearchKeywords();
        MyLog.d("keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            layoutHistoryTitle.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);
            // A value of "a,b,c" gives three tags. Java's split drops trailing empty pieces, so
            // "a,b," also gives two tags, but a leading comma such as ",a" yields an empty first
            // tag.
            String[] keywordsArray = keywords.split(",");
            layoutTag.setAdapter(new TagAdapter<String>(keywordsArray) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);
                    // Theme 1 swaps the tag background and makes the text black; any other theme
                    // keeps the look defined in item_search_tag.
                    if (App.theme == 1) {
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_white_theme_search_tag_bg));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    textView.setText(s);
                    return textView;
                }
            });
            layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes the same array that was given to the TagAdapter, so
                    // each tag maps back to its own keyword.
                    EventBus.getDefault().post(new SelectKeyWordEvent(keywordsArray[position]));
                    return false;
                }
            });
        } else {
            layoutHistoryTitle.setVisibility(View.GONE);
            layoutTag.setVisibility(View.GONE);
        }

        // Clearing first keeps repeated calls from piling up pages, so the list always ends with
        // exactly mTitles.length new instances.
        mFragments.clear();
        for (String title : mTitles) {
            mFragments.add(MainSearchTypeFragment.newInstance());
        }
        // Built on the child fragment manager, which makes the pages nested children of this
        // fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search_history, container, false);
        // Binding has to happen before initUI, because initUI touches the bound views.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Same rebuild as updataHistory, followed by applying the theme to the background and the
     * delete icon.
     */
    private void initUI() {

        String keywords = AppInfoSPManager.getInstance().getSearchKeywords();
        MyLog.d("keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            layoutHistoryTitle.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);
            String[] keywordsArray = keywords.split(",");
            layoutTag.setAdapter(new TagAdapter<String>(keywordsArray) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);
                    if (App.theme == 1) {
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_white_theme_search_tag_bg));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    textView.setText(s);
                    return textView;
                }
            });


            layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    EventBus.getDefault().post(new SelectKeyWordEvent(keywordsArray[position]));
                    return false;
                }
            });


        } else {
            layoutHistoryTitle.setVisibility(View.GONE);
            layoutTag.setVisibility(View.GONE);
        }

        mFragments.clear();
        for (String title : mTitles) {
            mFragments.add(MainSearchTypeFragment.newInstance());
        }
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        initThemeUi();

    }


    /**
     * Both getCount and getPageTitle depend on mFragments and mTitles having the same length,
     * which the fill loops guarantee. That keeps the position argument inside mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Storing an empty string makes the next updataHistory or initUI take the isEmpty branch. The
     * tag adapter is not replaced here; the section is only hidden.
     */
    @OnClick({R.id.iv_del})
    public void onClickClear() {
        AppInfoSPManager.getInstance().setSearchKeywords("");
        layoutHistoryTitle.setVisibility(View.GONE);
        layoutTag.setVisibility(View.GONE);
    }

    /**
     * Drops bean1 and bean2 from beans, then refills items from what is left and refreshes the
     * adapter. It returns early when beans is null.
     */
    @Override
    public void onDelClick() {
        if (beans == null)
            return;
        if (bean1 != null)
            beans.remove(bean1);
        if (bean2 != null)
            beans.remove(bean2);
        items.clear();
        items.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Theme 1 gives the page a white background and a matching clear icon. Other themes keep the
     * colours from the layout.
     */
    private void initThemeUi() {
        if (App.theme == 1) {
            llMainSearchHistoryBackground.setBackgroundColor(getResources().getColor(R.color.white));
            ivDel.setImageDrawable(getResources().getDrawable(R.drawable.icon_history_clear));

        }

    }
}
