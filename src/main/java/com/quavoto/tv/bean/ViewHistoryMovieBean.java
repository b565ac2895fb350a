package com.quavoto.tv.bean;

/** 观看记录列表的元素类型（调用方不读取其字段）。 */
public class ViewHistoryMovieBean {
}
