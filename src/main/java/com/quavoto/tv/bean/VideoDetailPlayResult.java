/*
 * Holds the play sources of one video; each Source pairs a name, an optional notice text with
 * link, and its own episode list.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 影片的全部片源，每个片源一组分集。desc 非空时先提示（FakeAppFragment，附 url）。 */
public class VideoDetailPlayResult {
    /**
     * Stays null unless filled from outside, for example by JSON parsing; getSources returns it as
     * is.
     */
    private List<Source> sources;

    public List<Source> getSources() { return sources; }

    public static class Source {
        private String sourceName;
        private String desc;
        private String url;
        private List<VideoDetailPlay> plays;

        public String getSourceName() { return sourceName; }
        public String getDesc() { return desc; }
        public String getUrl() { return url; }
        public List<VideoDetailPlay> getPlays() { return plays; }
    }
}
