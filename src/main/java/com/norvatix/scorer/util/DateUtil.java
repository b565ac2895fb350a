/*
 * Formats a Date as 24-hour text, building a new SimpleDateFormat on each call so that no
 * formatter is shared between threads.
 */
package com.norvatix.scorer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 24小时制 "yyyy-MM-dd HH:mm:ss"，按文本排序即按时间排序
     */
    public static String getFormatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
