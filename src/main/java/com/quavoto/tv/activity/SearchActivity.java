/*
 * Switches between two fragments that stay added to the same container, using hide and show rather
 * than replace, and tracks which one is visible in showingResult. search() is the single entry
 * point for the keyboard action, the button and tapped history tags. It saves the keyword first,
 * then shows the result fragment and hands the keyword to it. Back reverses the switch and asks
 * the history fragment to update from the saved keywords.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoto.tv.R;
import com.quavoto.tv.event.SelectKeyWordEvent;
import com.quavoto.tv.fragment.MainSearchHistoryFragment;
import com.quavoto.tv.fragment.MainSearchResultFragment;
import com.quavoto.tv.manager.AppInfoSPManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索：上面是搜索框，下面先是 MainSearchHistoryFragment（搜索历史标签和热门搜索），
 * 搜索后换成 MainSearchResultFragment 显示结果。点历史标签（SelectKeyWordEvent）等于搜那个词。
 * 每次搜索的词存进搜索历史（最新的在前，不重复，最多 10 个，用逗号连接，所以词里的逗号换成空格）。
 * 显示结果时按返回回到搜索历史（历史标签随之更新）。
 */
public class SearchActivity extends BaseActivity {
    /**
     * Upper limit on saved keywords, the new one included.
     */
    private static final int MAX_HISTORY = 10;
    private EditText etSearch;
    private MainSearchHistoryFragment historyFragment;
    private MainSearchResultFragment resultFragment;
    private boolean showingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initBaseUI();
        etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search(etSearch.getText().toString());
                return true;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });
        // After recreation, both fragments come back from the fragment manager under these tags; a
        // new pair is created only when either one is missing.
        historyFragment = (MainSearchHistoryFragment) getSupportFragmentManager().findFragmentByTag("history");
        resultFragment = (MainSearchResultFragment) getSupportFragmentManager().findFragmentByTag("result");
        if (historyFragment == null || resultFragment == null) {
            historyFragment = MainSearchHistoryFragment.newInstance();
            resultFragment = MainSearchResultFragment.newInstance();
            // commitNow applies the change at once, so isHidden below already reflects it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, historyFragment, "history")
                    .add(R.id.fl_content, resultFragment, "result")
                    .hide(resultFragment)
                    .commitNow();
        }
        // Derived from the restored fragment, so the visible screen survives recreation.
        showingResult = !resultFragment.isHidden();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void search(String text) {
        // Commas become spaces because the history is stored as one comma-joined string.
        String keyword = text.trim().replace(',', ' ');
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入要搜索的内容");
            return;
        }
        saveKeyword(keyword);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        if (!showingResult) {
            getSupportFragmentManager().beginTransaction().hide(historyFragment).show(resultFragment).commitNow();
            showingResult = true;
        }
        resultFragment.setKeyword(keyword);
    }

    private void saveKeyword(String keyword) {
        String saved = AppInfoSPManager.getInstance().getSearchKeywords();
        List<String> keywords = new ArrayList<>();
        // The new keyword goes first. Example: saved a,b,c and keyword b give b,a,c; when ten are
        // already saved, the oldest falls off.
        keywords.add(keyword);
        if (!TextUtils.isEmpty(saved)) {
            for (String k : Arrays.asList(saved.split(","))) {
                // Empty pieces from stray commas are skipped, and the keyword itself is not added
                // twice.
                if (!k.isEmpty() && !k.equals(keyword) && keywords.size() < MAX_HISTORY) keywords.add(k);
            }
        }
        AppInfoSPManager.getInstance().setSearchKeywords(TextUtils.join(",", keywords));
    }

    public void onEventMainThread(SelectKeyWordEvent event) {
        etSearch.setText(event.getKeyword());
        // Puts the cursor at the end of the inserted tag text.
        etSearch.setSelection(etSearch.length());
        search(event.getKeyword());
    }

    @Override
    public void onBackPressed() {
        if (showingResult) {
            getSupportFragmentManager().beginTransaction().hide(resultFragment).show(historyFragment).commitNow();
            // Searches made while results were shown changed the saved keywords, so the history
            // fragment is asked to update.
            historyFragment.updataHistory();
            showingResult = false;
            return;
        }
        super.onBackPressed();
    }
}
