/*
 * Reads and writes the local download records through two query-builder DAOs: one DownloadMovie
 * row per video holding its details, and one DownloadMoviePlay row per queued episode. A lazily
 * created singleton takes both DAOs from DBManager's session in init. Queries treat download state
 * 2 as finished and anything below 2 as still downloading. Per-episode updates match on videoId,
 * jishu and an unfinished state. Movie rows are saved and looked up under the fixed user id
 * "userid", and saving skips a video already stored. saveMoviePlay skips an episode whose jishu
 * and download URL are already recorded.
 */
package com.quavoto.tv.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavoto.tv.App;
import com.quavoto.tv.bean.VideoDetail;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.dao.DownloadMovieDao;
import com.quavoto.tv.dao.DownloadMoviePlayDao;
import com.quavoto.tv.util.DateUtil;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.ToastManager;

import java.util.Date;
import java.util.List;

public class DownloadMovieService {

   private Context context;
   /**
    * Read and written only inside the synchronized getInstance.
    */
   private static DownloadMovieService movieService;
   private DownloadMovieDao movieDao;
   private DownloadMoviePlayDao moviePlayDao;

   private DownloadMovieService() {}

   /**
    * The whole method is synchronized, so concurrent first calls create one instance, and init
    * finishes before the instance is returned.
    */
   public static synchronized DownloadMovieService getInstance() {
      if (movieService == null) {
         movieService = new DownloadMovieService();
         movieService.init(App.getContext());
      }
      return movieService;
   }

   /**
    * Every query method uses the two DAOs set here; getInstance calls this with the application
    * context.
    */
   public void init(Context context) {
      this.context = context;
      movieDao = DBManager.getInstance().getDaoSession().getDownloadMovieDao();
      moviePlayDao = DBManager.getInstance().getDaoSession().getDownloadMoviePlayDao();
   }

   /**
    * Exposes the play DAO so callers can run queries this class offers no method for.
    */
   public DownloadMoviePlayDao getMoviePlayDao() {
      return moviePlayDao;
   }

   //获取所有下载中的视频
   public List<DownloadMoviePlay> getAllDownloadingMovies() {
      // Unfinished rows have a state below 2, and rows with a null videoId are skipped.
      // forCurrentThread gives a query instance for the calling thread. Results come lowest id
      // first and are capped at 1000 rows.
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.VideoId.isNotNull(),
            DownloadMoviePlayDao.Properties.DownloadState.lt(2)
          )
          .orderAsc(DownloadMoviePlayDao.Properties.Id)
          .limit(1000)
          .build()
          .forCurrentThread()
          .list();
      return list;
   }

   //获取所有已下载完成的视频
   public List<DownloadMoviePlay> getAllDownloadedMovies() {

      // The same query, but with state exactly 2, the finished value.
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.VideoId.isNotNull(),
            DownloadMoviePlayDao.Properties.DownloadState.eq(2)
          )
          .orderAsc(DownloadMoviePlayDao.Properties.Id)
          .limit(1000)
          .build()
          .forCurrentThread()
          .list();
      return list;
   }

   //更新是否合并文件
   public void updateDownloadMerFile(long videoId, int number, int isMergeFile) {
      // Matches only unfinished rows of the given video and jishu, so a finished copy of the same
      // episode keeps its flag; each match is written back with its own update call.
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.VideoId.eq(videoId),
            DownloadMoviePlayDao.Properties.Jishu.eq(number),
            DownloadMoviePlayDao.Properties.DownloadState.lt(2)
          )
          .orderDesc(DownloadMoviePlayDao.Properties.Id)
          .build()
          .forCurrentThread()
          .list();
      for (DownloadMoviePlay movieList : list) {
         movieList.setIsMergeFile(isMergeFile);
         moviePlayDao.update(movieList);
      }
   }

   //更新下载进度
   public void updateDownloadPregress(long videoId, int number, int pregress) {
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.VideoId.eq(videoId),
            DownloadMoviePlayDao.Properties.Jishu.eq(number),
            DownloadMoviePlayDao.Properties.DownloadState.lt(2)
          )
          .orderDesc(DownloadMoviePlayDao.Properties.Id)
          .build()
          .forCurrentThread()
          .list();
      // Progress that is zero or negative is ignored; for example, 0 leaves a stored 45 unchanged,
      // while 60 overwrites it on every matching row.
      if (pregress > 0) {
         for (DownloadMoviePlay movieList : list) {
            movieList.setDownloadProgress(pregress);
            moviePlayDao.update(movieList);
         }
      }
   }

   /** @param videoId 视频id @param number 集数 @return 根据videoId 和集数拿到已下载的 DownloadMoviePlay */
   public DownloadMoviePlay getDownloadMoviePlay(long videoId, int number) {
      // Finished rows only, ordered by id descending, so the row with the highest id is returned
      // when an episode was stored more than once; null when none match.
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.DownloadState.eq(2),
            DownloadMoviePlayDao.Properties.VideoId.eq(videoId),
            DownloadMoviePlayDao.Properties.Jishu.eq(number)
          )
          .orderDesc(DownloadMoviePlayDao.Properties.Id)
          .limit(1000)
          .build()
          .forCurrentThread()
          .list();
      if (list != null && list.size() > 0) {
         return list.get(0);
      }
      return null;
   }

   /** @param videoId 视频id @return 根据videoId 拿到已下载的 DownloadMoviePlay 列表 */
   public List<DownloadMoviePlay> getDownloadMoviePlays(String videoId) {
      // Takes videoId as a String, unlike the long-based lookups, and returns finished rows in
      // ascending jishu order.
      List<DownloadMoviePlay> list =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.DownloadState.eq(2),
            DownloadMoviePlayDao.Properties.VideoId.eq(videoId)
          )
          .orderAsc(DownloadMoviePlayDao.Properties.Jishu)
          .limit(1000)
          .build()
          .forCurrentThread()
          .list();
      return list;
   }

   /** 更新下载状态 */
   public void updateDownloadMovieStateRecord(DownloadMovie downloadMovie, DownloadMoviePlay moviePlay) {
      // 更新DownloadMovie 下载状态
      updateDownloadMovieState(downloadMovie);
      // 更新DownloadMoviePlay 下载状态
      updateDownloadMovieState(moviePlay);
   }

   /** 更新下载任务信息 */
   private void updateDownloadMovieState(DownloadMovie downloadMovie) {
      // Writes the whole object back, so every column takes the object's current values, not only
      // the state.
      movieDao.update(downloadMovie);
   }

   public void updateDownloadMovieState(DownloadMoviePlay moviePlay) {
      moviePlayDao.update(moviePlay);
   }

   /**
    * 删除下载记录
    *
    * @param videoId
    * @param moviePlay
    */
   public void deleteDownloadMovieStateRecord(String videoId, DownloadMoviePlay moviePlay) {
      // 删除DownloadMovie
      deleteDownloadMovie(videoId);
      // 删除DownloadMoviePlay
      deleteDownloadMoviePlay(moviePlay);
   }

   /** 删除下载任务信息 */
   private void deleteDownloadMovie(String videoId) {
      // Matches movie rows by videoId and the fixed user id "userid" that saveDownloadMovie
      // writes; each match is deleted one by one, and no match means nothing happens.
      List<DownloadMovie> list =
        movieDao
          .queryBuilder()
          .where(DownloadMovieDao.Properties.VideoId.eq(videoId), DownloadMovieDao.Properties.UserId.eq("userid"))
          .build()
          .forCurrentThread()
          .list();
      if (list != null && list.size() > 0) {
         for (DownloadMovie dm : list) {
            movieDao.delete(dm);
         }
      }
   }

   /** 删除下载任务信息 */
   private void deleteDownloadMovie(DownloadMovie downloadMovie) {
      movieDao.delete(downloadMovie);
   }

   /** 删除下载任务播放信息 */
   public void deleteDownloadMoviePlay(DownloadMoviePlay moviePlay) {
      // Removes only the episode row; the video's movie row is left in place unless
      // deleteDownloadMovieStateRecord is used.
      moviePlayDao.delete(moviePlay);
   }

   public void saveDownloadMovie(VideoDetail videoDetail) {
      // A null detail or a negative videoId saves nothing; a videoId of 0 passes the check.
      if (videoDetail == null) {
         return;
      }
      MyLog.d("TEST---videoId:" + videoDetail.getVideoId());
      if (videoDetail.getVideoId() < 0) {
         return;
      }

      MyLog.d("TEST---videoId:" + videoDetail.getVideoId());
      // unique() fails when more than one row matches; this method inserts only when no row
      // exists, which keeps the match count at one or zero.
      DownloadMovie oldDownloadMovie =
        movieDao
          .queryBuilder()
          .where(
            DownloadMovieDao.Properties.VideoId.eq(videoDetail.getVideoId()),
            DownloadMovieDao.Properties.UserId.eq("userid")
          )
          .build()
          .forCurrentThread()
          .unique();
      // An existing movie row is left as it is, so newer details in videoDetail are not written
      // for a video already saved.
      if (oldDownloadMovie == null) {
         DownloadMovie downloadMovie = new DownloadMovie();
         downloadMovie.setVideoId(videoDetail.getVideoId());
         downloadMovie.setTitle(videoDetail.getTitle());
         downloadMovie.setType(videoDetail.getType());
         downloadMovie.setArea(videoDetail.getArea());
         downloadMovie.setYear(videoDetail.getYear());
         downloadMovie.setCategory(videoDetail.getCategory());
         downloadMovie.setIntroduction(videoDetail.getIntroduction());
         downloadMovie.setDirector(videoDetail.getDirector());
         downloadMovie.setActor(videoDetail.getActor());
         downloadMovie.setImgUrl(videoDetail.getImgUrl());
         downloadMovie.setUpdateText(videoDetail.getUpdateText());
         downloadMovie.setUserId("userid");
         // An empty or null play JSON is not copied onto the new row.
         if (!TextUtils.isEmpty(videoDetail.getPlayJson())) {
            downloadMovie.setPlayJson(videoDetail.getPlayJson());
         }
         downloadMovie.setDownloadUrl(videoDetail.getDownloadUrl());
         MyLog.d("TEST---playjson:" + videoDetail.getPlayJson());

         movieDao.insertOrReplace(downloadMovie);
      }
   }

   public DownloadMovie getDownloadMovieInfo(String videoId) {
      MyLog.d("TEST---videoId:" + videoId);
      // Returns the first of possibly several matches, or null when the list is empty.
      List<DownloadMovie> downloadMovieList =
        movieDao
          .queryBuilder()
          .where(
            DownloadMovieDao.Properties.VideoId.eq(videoId),
            DownloadMovieDao.Properties.UserId.eq("userid")
          )
          .build()
          .forCurrentThread()
          .list();
      if (downloadMovieList != null && downloadMovieList.size() > 0) {
         return downloadMovieList.get(0);
      }
      return null;
   }

   public void saveMoviePlay(VideoDetailPlay detailPlay, int episode, String title,
                             String imgUrl, long videoId, long taskId,
                             String filePath, int isKeyMovie) {
      if (detailPlay == null) {
         return;
      }
      // The duplicate check requires only a non-null videoId, not a matching one, and compares
      // jishu and download URL. The same URL under the same jishu therefore counts as already
      // queued for any video: the user sees a toast and nothing is saved.
      List<DownloadMoviePlay> downloadMoviePlayList =
        moviePlayDao
          .queryBuilder()
          .where(
            DownloadMoviePlayDao.Properties.VideoId.isNotNull(),
            DownloadMoviePlayDao.Properties.Jishu.eq(episode),
            DownloadMoviePlayDao.Properties.DownloadUrl.eq(detailPlay.getDownloadUrl())
          )
          .orderDesc(DownloadMoviePlayDao.Properties.Id)
          .limit(1000)
          .build()
          .forCurrentThread()
          .list();
      if (downloadMoviePlayList.size() > 0) {
         ToastManager.showToast("已经添加到下载列表了");
      } else {
         MyLog.d("TEST---play:" + detailPlay.getTitle());
         DownloadMoviePlay moviePlay = new DownloadMoviePlay();
         moviePlay.setVideoId(videoId);
         moviePlay.setEpisode(detailPlay.getEpisode());
         moviePlay.setPlayUrl(detailPlay.getPlayUrl());
         moviePlay.setBaseHost(detailPlay.getBaseHost());
         moviePlay.setSource(detailPlay.getSource());
         // The download time is the current moment formatted by DateUtil when the episode is
         // queued.
         moviePlay.setDownloadTime(DateUtil.getFormatTime(new Date()));
         // userId receives the detail play's ngVideoId as a String, not the login user id from the
         // preferences.
         moviePlay.setUserId(String.valueOf(detailPlay.getNgVideoId()));
         MyLog.d("TEST-----jishu:" + episode);
         moviePlay.setJishu(episode);
         moviePlay.setTitle(title);
         moviePlay.setImgUrl(imgUrl);
         moviePlay.setDownloadUrl(detailPlay.getDownloadUrl());
         // Initial progress is taken from the detail play rather than set to zero.
         moviePlay.setDownloadProgress(detailPlay.getDownloadProgress());
         moviePlay.setTaskId(taskId);
         moviePlay.setFilePath(filePath);
         moviePlay.setIsKeyMovie(isKeyMovie);
         moviePlayDao.insertOrReplace(moviePlay);
      }
   }

   /**
    * Returns all rows of the video in any state, highest id first, capped at 1000.
    */
   public List<DownloadMoviePlay> getMovieDownloadPlays(long videoId) {
      return moviePlayDao
        .queryBuilder()
        .where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId))
        .orderDesc(DownloadMoviePlayDao.Properties.Id)
        .limit(1000)
        .build()
        .forCurrentThread()
        .list();
   }

   /**
    * Returns the first row with this task id, or null when none exists.
    */
   public DownloadMoviePlay getMovieDownloadPlaysByTaskId(long taskId) {
      List<DownloadMoviePlay> moviePlays =
        moviePlayDao
          .queryBuilder()
          .where(DownloadMoviePlayDao.Properties.TaskId.eq(taskId))
          .build()
          .forCurrentThread()
          .list();
      if (moviePlays != null && moviePlays.size() > 0) {
         return moviePlays.get(0);
      }
      return null;
   }
}
