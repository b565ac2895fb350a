/*
 * A reply wrapper two levels deep: data holds a DataBean, which holds a single response_key
 * string.
 */
package com.quavoto.tv.bean;

/** NG 片源接口的回复：data.response_key 为加密的播放列表。 */
public class NGToekBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String response_key;

        public String getResponse_key() { return response_key; }
    }
}
