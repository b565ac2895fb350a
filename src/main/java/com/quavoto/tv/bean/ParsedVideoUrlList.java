/*
 * Parsed play address list. Each VideoPlayItem carries a media URL, three resolution labels, a
 * base host and a Gson JsonObject of headers. The headers stay a raw JsonObject rather than a
 * typed map, so users must read each entry from the JSON tree themselves.
 */
package com.quavoto.tv.bean;

import com.google.gson.JsonObject;

import java.util.List;

/** 解析后的真实播放地址列表（Flutter "url" 返回的 JSON）。 */
public class ParsedVideoUrlList {
    private List<VideoPlayItem> items;

    public List<VideoPlayItem> getItems() { return items; }

    /** 一个清晰度：mediaResolution/resolution/mediaName 为 FHD、SHD、HD 或 SD；headers 为请求头 JSON 对象。 */
    public static class VideoPlayItem {
        private String mediaUrl;
        private String mediaResolution;
        private String resolution;
        private String mediaName;
        private String baseHost;
        private JsonObject headers;

        public String getMediaUrl() { return mediaUrl; }
        public String getMediaResolution() { return mediaResolution; }
        public String getResolution() { return resolution; }
        public String getMediaName() { return mediaName; }
        public String getBaseHost() { return baseHost; }
        public JsonObject getHeaders() { return headers; }
    }
}
