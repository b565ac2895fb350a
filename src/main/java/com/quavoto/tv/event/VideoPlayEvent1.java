/*
 * Both fields are public and default to selectPos 0 and play null.
 */
package com.quavoto.tv.event;

import com.quavoto.tv.bean.VideoDetailPlay;

/**
 * 选集弹窗里点了一集：selectPos 是它在列表中的位置，play 是这一集。
 */
public class VideoPlayEvent1 {
    public int selectPos;
    public VideoDetailPlay play;
}
