package com.quavoto.tv.fragment;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

public final class SelectVideoItemDownloadFragment$$M3U8PeerListenerProxy extends
    AptM3U8PeerTaskListener {

  private SelectVideoItemDownloadFragment obj;

  @Override
  public void setListener(Object object) {
    this.obj = (SelectVideoItemDownloadFragment) object;
  }

  @Override
  public void onPeerComplete(String path, String m3u8Url, int curPeer) {
    this.obj.onPeerComplete(path, m3u8Url, curPeer);
  }

  @Override
  public void onPeerFail(String path, String m3u8Url, int curPeer) {
    this.obj.onPeerFail(path, m3u8Url, curPeer);
  }

  @Override
  public void onPeerStart(String path, String m3u8Url, int totalPeer) {
    this.obj.onPeerStart(path, m3u8Url, totalPeer);
  }
}
