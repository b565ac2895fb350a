/*
 * Holds the default number of downloads that run at the same time.
 */
package com.quavoto.tv.util;

public class ConstantConfig {

    /** 同时下载的任务数，用户在“同时下载个数”里改过之前用它 */
    public static final int MAX_DOWNLOADD_NUM = 3;
}
