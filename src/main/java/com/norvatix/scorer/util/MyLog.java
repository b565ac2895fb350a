/*
 * Debug logging whose d method drops every message, so calls produce no output.
 */
package com.norvatix.scorer.util;

public class MyLog {

    private static String TAG = "TEST";

    public static void d(String msg) {
    }
}
