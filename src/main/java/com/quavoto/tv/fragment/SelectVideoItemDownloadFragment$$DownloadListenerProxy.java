package com.quavoto.tv.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class SelectVideoItemDownloadFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private SelectVideoItemDownloadFragment obj;

  @Override
  public void setListener(Object object) {
    this.obj = (SelectVideoItemDownloadFragment) object;
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    this.obj.taskResume(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    this.obj.running(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    this.obj.taskStart(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    this.obj.onWait(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    this.obj.onPre(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    this.obj.taskStop(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    this.obj.taskCancel(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    this.obj.taskFail(task, e);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }
}
