/*
 * Shows the locally saved watch history in a three-column grid and lets the user select and delete
 * records. The activity owns the header button, delete bar and empty view. ViewHistoryMovieAdapter
 * owns the edit flag and the selected list. Every selection change comes back through the
 * adapter's Runnable to showSelection, which rewrites the select-all and delete labels.
 * loadHistory rereads MovieService and is called at start, after a deletion, and on each
 * RefreshHistoryEvent.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.ViewHistoryMovieAdapter;
import com.quavoto.tv.event.RefreshHistoryEvent;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史：本机保存的全部观看记录（MovieService），从新到旧排成网格，点一部回到详情页接着看。
 * 右上角“编辑”进入编辑模式：点卡片选择，底部可全选和删除；“取消”退出。
 * 详情页关闭时发的 RefreshHistoryEvent 让列表重新读取。
 */
public class ViewHistoryListActivity extends BaseActivity {

    ImageView ivRight;
    ImageView ivRight2;
    TextView tvDel;
    RelativeLayout rlHistoryList;
    LinearLayout llViewHistoryListBottom;
    ImageView ivLeft;
    TextView tvLeft;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout layoutHeader;
    RecyclerView rvMovie;
    LinearLayout layoutDel;
    TextView tvAll;

    private ViewHistoryMovieAdapter adapter;
    private View tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_list);
        ButterKnife.bind(this);
        initBaseUI();
        tvTitle.setText("观看历史");
        tvRight.setText("编辑");
        tvEmpty = findViewById(R.id.tv_empty);
        // The adapter starts with an empty list that loadHistory fills. The listener is set before
        // any selection can happen.
        adapter = new ViewHistoryMovieAdapter(this, new ArrayList<HistoryMovie>());
        adapter.setSelectionListener(new Runnable() {
            @Override
            public void run() {
                showSelection();
            }
        });
        // The grid scrolls vertically, so the adapter's fixed-width branch for horizontal lists is
        // not taken here.
        rvMovie.setLayoutManager(new GridLayoutManager(this, 3));
        rvMovie.setAdapter(adapter);
        loadHistory();
        // Registration comes after the adapter and views exist, because onEventMainThread calls
        // loadHistory, which uses them. greenrobot EventBus delivers methods with this name on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops later events from reaching this activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadHistory() {
        List<HistoryMovie> movies = MovieService.getInstance().getAllMovies();
        // setItems also drops selected records that are no longer in the list.
        adapter.setItems(movies);
        boolean empty = movies.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(empty ? View.GONE : View.VISIBLE);
        // With nothing to select, edit mode is left so the delete bar does not stay visible.
        if (empty) setEditMode(false);
        // Called even outside edit mode, because setItems may have shrunk the selection without
        // running the listener.
        showSelection();
    }

    private void setEditMode(boolean edit) {
        adapter.setEditMode(edit);
        tvRight.setText(edit ? "取消" : "编辑");
        layoutDel.setVisibility(edit ? View.VISIBLE : View.GONE);
        showSelection();
    }

    private void showSelection() {
        // isAllSelected is false for an empty list. With 3 of 5 selected the labels read "全选" and
        // "删除(3)".
        tvAll.setText(adapter.isAllSelected() ? "取消全选" : "全选");
        int count = adapter.getSelected().size();
        tvDel.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    public void onClickRight() {
        setEditMode(!adapter.isEditMode());
    }

    public void onClickAll() {
        // toggleSelectAll runs the selection listener itself, so the labels update without a call
        // here.
        adapter.toggleSelectAll();
    }

    public void onClickDel() {
        // The copy is needed because getSelected returns the adapter's live list, which
        // setEditMode(false) clears before the toast reads its size.
        List<HistoryMovie> selected = new ArrayList<>(adapter.getSelected());
        if (selected.isEmpty()) {
            showToast("请先选择要删除的记录");
            return;
        }
        for (HistoryMovie movie : selected) {
            MovieService.getInstance().deleteMovie(movie);
        }
        // Leaving edit mode clears the selection before the list is reread.
        setEditMode(false);
        loadHistory();
        showToast("已删除" + selected.size() + "条记录");
    }

    public void onEventMainThread(RefreshHistoryEvent event) {
        loadHistory();
    }
}
