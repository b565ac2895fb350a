/*
 * Turns a DownloadInfo passed in an Intent into an Aria task and database rows, then keeps those
 * rows in step with Aria's callbacks. start() creates the task and saves the movie and the episode
 * under the returned task id. Every later callback goes through record(), which finds the episode
 * row by that same id. The service stays registered as Aria's listener for its whole life.
 * record() stops it once a task settles and hasActiveTask(), which uses MyDownloadActivity's
 * definition of a busy state, finds nothing running or queued.
 */
package com.quavoto.tv.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.task.DownloadTask;
import com.quavoto.tv.bean.DownloadInfo;
import com.quavoto.tv.bean.VideoDetail;
import com.quavoto.tv.event.RefreshDataEvent;
import com.quavoto.tv.model.DownloadMoviePlay;
import com.quavoto.tv.model.DownloadMovieService;
import com.quavoto.tv.util.M3U8OptionUtil;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 下载服务（放在 activity 包里）。以 extra "downloadInfo"（DownloadInfo）启动时把这一集交给 Aria 下载：
 * 文件放在应用自己的外部目录（Download/视频id_集数），所以不需要存储权限；m3u8 地址用 M3U8OptionUtil 的选项
 * 按分片下载并生成本地索引文件，其他地址下成一个文件，请求头随任务带上；
 * 然后把视频和这一集记进 DownloadMovieService。不带 extra 启动时只负责记录（我的下载里继续任务时用）。
 * 作为 Aria 的下载监听，每次任务状态或进度变化都更新这一集的记录（downloadState：0 未在下载，1 下载中，2 完成）
 * 并发 RefreshDataEvent；没有进行中或排队的任务时停止自己。
 */
public class DownloadService extends Service implements DownloadTaskListener {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration routes Aria's task callbacks to this object; without it no state or
        // progress is written and the service never stops itself.
        Aria.download(this).register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra (as MyDownloadActivity sends when resuming),
        // starts no task; the service then only listens.
        DownloadInfo info = intent == null ? null : (DownloadInfo) intent.getSerializableExtra("downloadInfo");
        if (info != null) start(info);
        // Not sticky: if the process is killed, the system does not recreate the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregister before teardown so Aria keeps no callback to a destroyed service.
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void start(DownloadInfo info) {
        VideoDetail movie = info.getMovie();
        String url = info.getRealPlayUrl();
        DownloadMovieService db = DownloadMovieService.getInstance();
        // An episode already stored with the same index and the same address counts as a
        // duplicate; the same index with a different address gets a new task.
        for (DownloadMoviePlay old : db.getMovieDownloadPlays(movie.getVideoId())) {
            if (old.getJishu() == info.getPosition() && TextUtils.equals(old.getDownloadUrl(), url)) {
                ToastManager.showToast("已经添加到下载列表了");
                return;
            }
        }
        // Any address containing m3u8 anywhere, query string included, takes the segmented path.
        boolean m3u8 = url.contains("m3u8");
        // getExternalFilesDir can return null when shared storage is unavailable, so the internal
        // files dir is the fallback.
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "Download");
        dir.mkdirs();
        // Example: video id 123, position 4 and an m3u8 address give Download/123_4.m3u8; any
        // other address gives Download/123_4.mp4.
        String path = new File(dir, movie.getVideoId() + "_" + info.getPosition() + (m3u8 ? ".m3u8" : ".mp4")).getPath();

        HttpBuilderTarget target = Aria.download(this).load(url).setFilePath(path, true).ignoreCheckPermissions();
        if (info.getHeaders() != null && !info.getHeaders().isEmpty()) {
            target.option(new HttpOption().addHeaders(info.getHeaders()));
        }
        if (m3u8) target.m3u8VodOption(M3U8OptionUtil.getM3U8Option());
        long taskId = target.create();
        MyLog.d("DownloadService: task " + taskId + " " + url + " -> " + path);
        // A negative id means Aria created no task; nothing is saved, so no row without a task is
        // left behind.
        if (taskId < 0) {
            ToastManager.showToast("加入下载失败，请稍后再试");
            return;
        }
        db.saveDownloadMovie(movie);
        // The task id is stored with the episode so record() can later find this row from a
        // callback.
        db.saveMoviePlay(info.getPlay(), info.getPosition(), movie.getTitle(), movie.getImgUrl(),
                movie.getVideoId(), taskId, path, info.getIsKeyMovie());
        ToastManager.showToast("已加入下载列表");
        EventBus.getDefault().post(new RefreshDataEvent());
    }

    /** 把任务的状态和进度写进这一集的记录，通知界面；没有任务在下载或排队时停止服务 */
    private void record(DownloadTask task, int downloadState) {
        DownloadMoviePlay play = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(task.getEntity().getId());
        // A row already at 2 is never overwritten, so a stop or fail callback after completion
        // cannot mark a finished episode unfinished. Example: running at 37% stores state 1 and
        // progress 37; completion stores 2 and 100, whatever percent Aria reports.
        if (play != null && play.getDownloadState() != 2) {
            play.setDownloadState(downloadState);
            play.setDownloadProgress(downloadState == 2 ? 100 : task.getPercent());
            DownloadMovieService.getInstance().updateDownloadMovieState(play);
        }
        // Posted even when no row matched the task id.
        EventBus.getDefault().post(new RefreshDataEvent());
        // Progress and start callbacks (state 1) never stop the service; a wait, stop, cancel,
        // fail or complete does, and only when no other task is active.
        if (downloadState != 1 && !hasActiveTask()) stopSelf();
    }

    private boolean hasActiveTask() {
        // Only incomplete tasks are examined; a null list counts as no active task.
        List<DownloadEntity> tasks = Aria.download(this).getAllNotCompleteTask();
        if (tasks != null) {
            for (DownloadEntity entity : tasks) {
                if (MyDownloadActivity.isActive(entity.getState())) return true;
            }
        }
        return false;
    }

    @Override
    public void onWait(DownloadTask task) {
        record(task, 0);
    }

    @Override
    public void onPre(DownloadTask task) {
    }

    @Override
    public void onTaskPre(DownloadTask task) {
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        record(task, 1);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        record(task, 1);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        record(task, 0);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        record(task, 0);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        MyLog.d("DownloadService: task failed " + (task == null ? "" : task.getKey()) + " " + e);
        // A null task cannot be looked up, so only the log line is written.
        if (task != null) record(task, 0);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        record(task, 2);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        record(task, 1);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
    }
}
