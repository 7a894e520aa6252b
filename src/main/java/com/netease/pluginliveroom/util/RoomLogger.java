/*
 * Routes verbose, warning and error calls to one print method with the matching Log level; print
 * has an empty body, so no call produces output.
 */
package com.netease.pluginliveroom.util;

import android.util.Log;

/**
 * 直播间Log输出工具类
 */

public class RoomLogger {

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    // 日志输出已关闭，不做任何处理
    private static void print(int logLevel, String tag, Object msg, Throwable throwable) {
    }

}
