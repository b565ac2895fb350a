/*
 * Reads and writes watch-history rows through the shared greenDAO session. Lookups query by
 * videoId with the newest row first, and lists return the most recent rows up to a cap. Saving
 * replaces an existing row for the same video by reusing its id. Ordering depends on viewTime
 * strings sorting in time order.
 */
package com.quavoto.tv.model;

import com.quavoto.tv.dao.HistoryMovieDao;

import java.util.List;

/**
 * 观看历史：每个视频只留一条，按最后观看时间从新到旧排。
 */
public class MovieService {
    private static MovieService movieService;
    private final HistoryMovieDao movieDao;

    private MovieService() {
        movieDao = DBManager.getInstance().getDaoSession().getHistoryMovieDao();
    }

    public static synchronized MovieService getInstance() {
        if (movieService == null) {
            movieService = new MovieService();
        }
        return movieService;
    }

    /** 这个视频的观看历史，没看过时为 null */
    public HistoryMovie getMovie(String videoId) {
        // If several rows exist for a video, ordering by viewTime with limit(1) returns the
        // newest; forCurrentThread makes the query usable on the calling thread.
        List<HistoryMovie> list = movieDao.queryBuilder()
                .where(HistoryMovieDao.Properties.VideoId.eq(videoId))
                .orderDesc(HistoryMovieDao.Properties.ViewTime)
                .limit(1)
                .build()
                .forCurrentThread()
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** 最近看过的 limit 个视频 */
    public List<HistoryMovie> getAllMoviesLimit(int limit) {
        return movieDao.queryBuilder()
                .where(HistoryMovieDao.Properties.VideoId.isNotNull())
                .orderDesc(HistoryMovieDao.Properties.ViewTime, HistoryMovieDao.Properties.Id)
                .limit(limit)
                .build()
                .forCurrentThread()
                .list();
    }

    /** 全部观看历史（观看历史列表） */
    public List<HistoryMovie> getAllMovies() {
        // Capped at 1000 rows, so older history beyond that is not returned.
        return getAllMoviesLimit(1000);
    }

    /**
     * 保存一条观看历史：这个视频已有记录时覆盖那一条（保留它的 id），否则新增。
     * 详情页在后台线程里调用，所以加锁，免得同一视频同时插入两条。
     */
    public synchronized void saveMovie(HistoryMovie movie) {
        if (movie == null || movie.getVideoId() == null) return;
        HistoryMovie old = getMovie(movie.getVideoId());
        // Example: if the video was saved before with id 7, the movie gets id 7 and
        // insertOrReplace overwrites row 7. With no old row, the id becomes null and greenDAO
        // assigns a new one, even if the caller had set an id.
        movie.setId(old == null ? null : old.getId());
        movieDao.insertOrReplace(movie);
    }

    /** 删除一条观看历史 */
    public void deleteMovie(HistoryMovie movie) {
        // A row that was never saved has no id and is skipped, since greenDAO deletes by key.
        if (movie != null && movie.getId() != null) {
            movieDao.delete(movie);
        }
    }
}
