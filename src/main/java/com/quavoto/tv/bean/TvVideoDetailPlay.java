/*
 * Mutable holder that wraps one episode list so the list can travel as a single event object.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 投屏时以粘性事件传给投屏页的分集列表。 */
public class TvVideoDetailPlay {
    private List<VideoDetailPlay> plays;

    public List<VideoDetailPlay> getPlays() { return plays; }
    public void setPlays(List<VideoDetailPlay> plays) { this.plays = plays; }
}
