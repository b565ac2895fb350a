/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no package registry this build can
 * reach serves. GSY is a renderer and is not rebuilt here: the stand-in keeps the player's state
 * machine and controls and decodes nothing. This is its callback interface, with the callbacks that
 * TomatoVideoPlayer fires and the ones the stand-in's player reports. Each gets the url and
 * (title, player).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);

    void onTouchScreenSeekVolume(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onTouchScreenSeekLight(String url, Object... objects);
}
