/*
 * Builds one list from the database, with downloading rows before downloaded ones, and re-reads it
 * on every resume and every RefreshDataEvent. Each row's state comes from two sources. The
 * database's downloadState decides whether it is finished. For unfinished rows, Aria's live task
 * state, looked up by the stored task id, picks the label and decides whether a tap pauses or
 * resumes. isActive is the shared definition of a busy task, which DownloadService also uses to
 * decide when to stop.
 */
package com.quavoto.tv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.IEntity;
import com.bumptech.glide.Glide;
import com.quavoto.tv.R;
import com.quavoto.tv.event.RefreshDataEvent;
import com.quavoto.tv.model.DownloadMoviePlay;
import com.quavoto.tv.model.DownloadMovieService;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.M3U8OptionUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：未完成的在前、已完成的在后，每行显示进度和状态。点未完成的一行暂停或继续（继续时启动
 * DownloadService 记录进度），点已完成的一行打开 VideoDownloadDetailActivity 播放，点“删除”确认后删掉（连同文件）。
 * DownloadService 每次进度或状态变化都发 RefreshDataEvent，本页据此重读。
 */
public class MyDownloadActivity extends BaseActivity {
    private final List<DownloadMoviePlay> plays = new ArrayList<>();
    private DownloadAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_list);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("我的下载");
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有下载，在影片详情页点下载吧");
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // Registered for the whole life of the page, so refreshes also arrive while it is in the
        // background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load() {
        plays.clear();
        // The order of these two calls puts unfinished rows first.
        plays.addAll(DownloadMovieService.getInstance().getAllDownloadingMovies());
        plays.addAll(DownloadMovieService.getInstance().getAllDownloadedMovies());
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(plays.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread, so the list and views
     * can be touched here.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        load();
    }

    /** Aria's states of a task that runs or is about to. */
    static boolean isActive(int ariaState) {
        // STATE_RUNNING is included, so a caller that must tell running from waiting has to check
        // it first, as stateText does.
        return ariaState == IEntity.STATE_RUNNING || ariaState == IEntity.STATE_WAIT
                || ariaState == IEntity.STATE_PRE || ariaState == IEntity.STATE_POST_PRE;
    }

    private void onItemClick(DownloadMoviePlay play) {
        // In the row's downloadState, 2 means complete.
        if (play.getDownloadState() == 2) {
            IntentManager.start2VideoDownloadDetailActivity(this, String.valueOf(play.getVideoId()),
                    play.getFilePath(), play.getTitle(), play.getJishu());
            return;
        }
        // A busy task is paused; any other state, failure included, is resumed.
        if (isActive(Aria.download(this).load(play.getTaskId()).getTaskState())) {
            Aria.download(this).load(play.getTaskId()).ignoreCheckPermissions().stop();
        } else {
            // Started without extras, so the service only registers as the listener that records
            // progress; without it the resumed task would not update its row.
            startService(new Intent(this, DownloadService.class));
            // The .m3u8 ending comes from the path DownloadService chose; segmented tasks need the
            // same option again to resume.
            if (play.getFilePath() != null && play.getFilePath().endsWith(".m3u8")) {
                Aria.download(this).load(play.getTaskId()).m3u8VodOption(M3U8OptionUtil.getM3U8Option()).ignoreCheckPermissions().resume();
            } else {
                Aria.download(this).load(play.getTaskId()).ignoreCheckPermissions().resume();
            }
        }
    }

    private void confirmDelete(final DownloadMoviePlay play) {
        new AlertDialog.Builder(this)
                .setMessage("删除《" + play.getTitle() + "》第" + (play.getJishu() + 1) + "集的下载？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(play);
                    }
                })
                .show();
    }

    /** 取消 Aria 任务并删掉文件和这条记录；这个视频没有别的集了就连视频记录一起删 */
    private void delete(DownloadMoviePlay play) {
        // The true argument also removes the downloaded file.
        Aria.download(this).load(play.getTaskId()).ignoreCheckPermissions().cancel(true);
        DownloadMovieService db = DownloadMovieService.getInstance();
        // A count of 1 means this is the video's last episode, so the movie record goes with it.
        if (db.getMovieDownloadPlays(play.getVideoId()).size() <= 1) {
            db.deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()), play);
        } else {
            db.deleteDownloadMoviePlay(play);
        }
        // Reloads at once instead of waiting for an event.
        load();
    }

    private String stateText(DownloadMoviePlay play) {
        if (play.getDownloadState() == 2) return "已完成 · 点按播放";
        // Unfinished rows ask Aria for the live state each time they are bound.
        int state = Aria.download(this).load(play.getTaskId()).getTaskState();
        // Checked before isActive because isActive also covers running. Example: a running task
        // with saved progress 45 reads 下载中 45%.
        if (state == IEntity.STATE_RUNNING) return "下载中 " + play.getDownloadProgress() + "% · 点按暂停";
        if (isActive(state)) return "等待下载 · 点按暂停";
        if (state == IEntity.STATE_FAIL) return "下载失败 · 点按重试";
        // Every remaining state, stopped and cancelled included, is shown as paused with its last
        // saved progress.
        return "已暂停 " + play.getDownloadProgress() + "% · 点按继续";
    }

    private class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_download, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DownloadMoviePlay play = plays.get(position);
            Glide.with(MyDownloadActivity.this).load(play.getImgUrl()).into(holder.ivImg);
            holder.tvName.setText(play.getTitle() + " 第" + (play.getJishu() + 1) + "集");
            // Completed rows show a full bar whatever progress was stored.
            holder.pbProgress.setProgress(play.getDownloadState() == 2 ? 100 : play.getDownloadProgress());
            holder.tvState.setText(stateText(play));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(play);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(play);
                }
            });
        }

        @Override
        public int getItemCount() {
            return plays.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivImg;
            final TextView tvName, tvState, tvDelete;
            final ProgressBar pbProgress;

            ViewHolder(View itemView) {
                super(itemView);
                ivImg = itemView.findViewById(R.id.iv_img);
                tvName = itemView.findViewById(R.id.tv_name);
                tvState = itemView.findViewById(R.id.tv_state);
                tvDelete = itemView.findViewById(R.id.tv_delete);
                pbProgress = itemView.findViewById(R.id.pb_progress);
            }
        }
    }
}
