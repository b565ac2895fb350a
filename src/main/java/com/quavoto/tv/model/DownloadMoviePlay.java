/*
 * Holds one queued episode download: the video it belongs to, where to fetch and store it, its
 * state and progress, and playback resume data. The full constructor takes most fields, but speed,
 * totalFileSize, isSelect, isDownloading and failRetryCount are not among its parameters and keep
 * their defaults. DownloadMovieService creates, queries and updates these objects by videoId,
 * jishu, download state, download URL and task id. compareTo orders them by jishu.
 */
package com.quavoto.tv.model;

public class DownloadMoviePlay implements Comparable<DownloadMoviePlay> {
  /**
   * Boxed, so an object built with the no-argument constructor has a null id; the service sorts on
   * it and passes these objects to update and delete.
   */
  private Long id;

  /** 视频id */
  private long videoId;

  /** 集数 */
  private int episode;
  /** 播放地址 */
  private String playUrl;
  /** 基础域名 */
  private String baseHost;
  /** 视频源 */
  private int source;
  /** 用户id */
  private String userId;

  /** 下载时间 */
  private String downloadTime;

  /**
   * The service filters and sorts on this field. saveMoviePlay fills it from its episode argument,
   * while episode comes from the detail play object, so the two values can differ.
   */
  private int jishu;
  // 标题
  private String title;

  /** 下载状态 2:下载完成 */
  private int downloadState;
  private String imgUrl;
  private String downloadUrl;

  /**
   * updateDownloadPregress sets it only when the new value is positive, so a zero report never
   * overwrites earlier progress.
   */
  private int downloadProgress;
  /**
   * getMovieDownloadPlaysByTaskId returns the first row found for a task id, so rows sharing one
   * are not told apart.
   */
  private long taskId;

  /** 下载中标记 */
  private int isDownloading = 0;

  /** 下载速度 */
  private String speed;
  /** 下载文件大小 */
  private String totalFileSize;

  /** 文件路径 */
  private String filePath;

  /** 是否选中 */
  private boolean isSelect;

  /** 视频总时长 */
  private long videoTotalTime;

  /** 最后观看时间 */
  private long lastViewTime;
  /** 最后观看进度 */
  private int lastViewProgress;
  /** m3u8密钥名称 */
  private String m3u8KeyName;

  /**
   * The field initializer runs for both constructors, so the count starts at zero even though the
   * full constructor takes no argument for it.
   */
  private int failRetryCount = 0;
  /**
   * Supplied by saveMoviePlay's caller as an int flag; isMergeFile below is likewise an int, which
   * updateDownloadMerFile writes for every unfinished row of an episode.
   */
  private int isKeyMovie;

  // 是否合并文件
  private int isMergeFile;

  /**
   * Leaves id null and every other field at its default; saveMoviePlay fills this form through
   * setters before inserting.
   */
  public DownloadMoviePlay() {}

  /**
   * Copies each argument into its field. baseHost is the last parameter although the field sits
   * beside playUrl, so callers passing arguments by position must follow this order.
   */
  public DownloadMoviePlay(Long id, long videoId, int episode, String playUrl,
          int source, String userId, String downloadTime, int jishu, String title,
          int downloadState, String imgUrl, String downloadUrl, int downloadProgress,
          long taskId, String filePath, long videoTotalTime, long lastViewTime,
          int lastViewProgress, String m3u8KeyName, int isKeyMovie, int isMergeFile,
          String baseHost) {
      this.id = id;
      this.videoId = videoId;
      this.episode = episode;
      this.playUrl = playUrl;
      this.source = source;
      this.userId = userId;
      this.downloadTime = downloadTime;
      this.jishu = jishu;
      this.title = title;
      this.downloadState = downloadState;
      this.imgUrl = imgUrl;
      this.downloadUrl = downloadUrl;
      this.downloadProgress = downloadProgress;
      this.taskId = taskId;
      this.filePath = filePath;
      this.videoTotalTime = videoTotalTime;
      this.lastViewTime = lastViewTime;
      this.lastViewProgress = lastViewProgress;
      this.m3u8KeyName = m3u8KeyName;
      this.isKeyMovie = isKeyMovie;
      this.isMergeFile = isMergeFile;
      this.baseHost = baseHost;
  }

  public Long getId() {
      return this.id;
  }

  public void setId(Long id) {
      this.id = id;
  }

  public long getVideoId() {
      return this.videoId;
  }

  public void setVideoId(long videoId) {
      this.videoId = videoId;
  }

  public int getEpisode() {
      return this.episode;
  }

  public void setEpisode(int episode) {
      this.episode = episode;
  }

  public String getPlayUrl() {
      return this.playUrl;
  }

  public void setPlayUrl(String playUrl) {
      this.playUrl = playUrl;
  }

  public int getSource() {
      return this.source;
  }

  public void setSource(int source) {
      this.source = source;
  }

  public String getUserId() {
      return this.userId;
  }

  public void setUserId(String userId) {
      this.userId = userId;
  }

  public String getDownloadTime() {
      return this.downloadTime;
  }

  public void setDownloadTime(String downloadTime) {
      this.downloadTime = downloadTime;
  }

  public int getDownloadState() {
      return this.downloadState;
  }

  public void setDownloadState(int downloadState) {
      this.downloadState = downloadState;
  }

  public int getJishu() {
      return this.jishu;
  }

  public void setJishu(int jishu) {
      this.jishu = jishu;
  }

  public String getTitle() {
      return this.title;
  }

  public void setTitle(String title) {
      this.title = title;
  }

  public String getImgUrl() {
      return this.imgUrl;
  }

  public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
  }

  public String getDownloadUrl() {
      return this.downloadUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
  }

  public int getDownloadProgress() {
      return this.downloadProgress;
  }

  public void setDownloadProgress(int downloadProgress) {
      this.downloadProgress = downloadProgress;
  }

  public long getTaskId() {
      return this.taskId;
  }

  public void setTaskId(long taskId) {
      this.taskId = taskId;
  }

  public int getIsDownloading() {
    return isDownloading;
  }

  public void setIsDownloading(int isDownloading) {
    this.isDownloading = isDownloading;
  }

  public String getSpeed() {
    return speed;
  }

  public void setSpeed(String speed) {
    this.speed = speed;
  }

  public String getTotalFileSize() {
    return totalFileSize;
  }

  public void setTotalFileSize(String totalFileSize) {
    this.totalFileSize = totalFileSize;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * isSelect/setSelect and getIsSelect/setIsSelect read and write the same field, so either pair
   * gives the same result.
   */
  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public boolean getIsSelect() {
      return this.isSelect;
  }

  public void setIsSelect(boolean isSelect) {
      this.isSelect = isSelect;
  }

  public long getVideoTotalTime() {
    return videoTotalTime;
  }

  public void setVideoTotalTime(long videoTotalTime) {
    this.videoTotalTime = videoTotalTime;
  }

  public long getLastViewTime() {
    return lastViewTime;
  }

  public void setLastViewTime(long lastViewTime) {
    this.lastViewTime = lastViewTime;
  }

  public int getLastViewProgress() {
    return lastViewProgress;
  }

  public void setLastViewProgress(int lastViewProgress) {
    this.lastViewProgress = lastViewProgress;
  }

  public String getM3u8KeyName() {
    return m3u8KeyName;
  }

  public int getFailRetryCount() {
    return failRetryCount;
  }

  public void setFailRetryCount(int failRetryCount) {
    this.failRetryCount = failRetryCount;
  }

  public void setM3u8KeyName(String m3u8KeyName) {
    this.m3u8KeyName = m3u8KeyName;
  }

  public int getIsKeyMovie() {
      return this.isKeyMovie;
  }

  public void setIsKeyMovie(int isKeyMovie) {
      this.isKeyMovie = isKeyMovie;
  }

  public int getIsMergeFile() {
      return this.isMergeFile;
  }

  public void setIsMergeFile(int isMergeFile) {
      this.isMergeFile = isMergeFile;
  }


  /**
   * Sorts by jishu ascending in natural order; equal values compare as 0. For example, jishu 3
   * against jishu 5 gives 3 - 5 = -2, so 3 comes first.
   */
  @Override
  public int compareTo(DownloadMoviePlay downloadMoviePlay) {
    return this.getJishu() - downloadMoviePlay.getJishu();
  }

  public String getBaseHost() {
      return this.baseHost;
  }

  public void setBaseHost(String baseHost) {
      this.baseHost = baseHost;
  }
}
