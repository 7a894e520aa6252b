/*
 * Static helpers for the live room: forgiving number parsing, network type detection, dp-to-pixel
 * conversion, display formatting of "yyyy-MM-dd HH:mm:ss" timestamps, and reading URL query
 * parameters. The date helpers build on each other: formatRelativeTime falls back to
 * formatDisplayTime, which chooses between formatHourMinute and formatMonthDay, and every one
 * parses the same pattern. Query names are split out of the raw encoded query by hand, so they
 * come back decoded, de-duplicated and in first-seen order.
 */
package com.netease.pluginliveroom.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 直播间工具类
 */

public class LiveRoomUtils {

    /**
     * Returns defaultValue for null, empty or unparsable input; for example ("1.5", 0f) gives 1.5f
     * and ("abc", 0f) gives 0f.
     */
    public static float parseFloatOrDefault(String source, float defaultValue) {
        float value = defaultValue;
        if (!TextUtils.isEmpty(source)) {
            try {
                value = Float.parseFloat(source);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取当前网络状态
     *
     * @return 0：未连接
     * 1：WIFI
     * 2：移动网络及其他
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than Wi-Fi maps to 2, mobile included. A missing
                // manager, no active network, or a network that is not connected leaves 0.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netType = 2;
                } else {
                    netType = 2;
                }
            }
        }
        return netType;
    }

    /**
     * 根据手机的分辨率从dp 的单位转成为px(像素)
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so the result is 5.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Parse day from string, example: 2017-06-19 18:09:00 ========> 06-19
     *
     * @param orig 时间字符
     * @return 格式化后日期，解析失败时为空字符串
     */
    public static String formatMonthDay(String orig) {
        String result = "";
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            // Input that does not match the pattern raises ParseException and leaves the empty
            // result. Parsing starts at the beginning and need not consume the whole string, so
            // text after the seconds is ignored.
            Date date = originFormat.parse(orig);

            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
            result = format.format(date);
        } catch (ParseException ignored) {
        }

        return result;
    }

    /**
     * 格式化月份日期时间
     *
     * <b>Example: 2017-10-10 12:12:07 ==> 10-10 12:12</b>
     *
     * @param orig 时间字符
     * @return 格式化后时间
     */
    public static String formatMonthDayTime(String orig) {
        String result = "";
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            Date date = originFormat.parse(orig);

            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
            result = format.format(date);
        } catch (ParseException ignored) {
        }

        return result;
    }

    /**
     * 格式化为24小时显示时间
     *
     * @param orig 原始时间字符串
     * @return 格式化后时间，解析失败时为空字符串
     */
    public static String formatHourMinute(String orig) {
        String result = "";
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            Date date = originFormat.parse(orig);

            // For example, 2017-06-19 18:09:00 gives 18:09.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
            result = format.format(date);
        } catch (ParseException ignored) {
        }

        return result;
    }

    /**
     * 将时间字符转换为时间
     *
     * @param dateTime 时间字符串
     * @return 解析后的时间
     */
    public static Date parseDateTime(String dateTime) {
        Date date;
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            // Unparsable input becomes the current time, so callers never receive null.
            // formatRelativeTime therefore shows such a string as the just-now label or as an
            // empty string, depending on whether its two clock reads differ.
            date = originFormat.parse(dateTime);
        } catch (ParseException ignored) {
            //如果出现异常，则直接返回当前时间
            date = new Date();
        }

        return date;
    }

    /**
     * 相对时间展示（一小时内以分钟计）
     *
     * @param dateTime 时间字符串
     * @return 格式化后时间
     */
    public static String formatRelativeTime(String dateTime) {
        String relativeTime = "";
        if (TextUtils.isEmpty(dateTime)) {
            return relativeTime;
        }

        Date targetDate = parseDateTime(dateTime);
        Date curDate = new Date(System.currentTimeMillis());
        // A time at or after now is not shown as relative and goes to formatDisplayTime instead.
        if (targetDate.getTime() >= curDate.getTime()) {
            return formatDisplayTime(dateTime);
        }

        long timeInterval = curDate.getTime() - targetDate.getTime();

        // A time 45 s ago gives the just-now label. A time 150 s ago passes to the next test,
        // where integer division gives 150000 / 60000 = 2 and the text is 2 plus the minutes-ago
        // suffix. An hour or more falls through to formatDisplayTime.
        if (DateUtils.MINUTE_IN_MILLIS > timeInterval) {
            relativeTime = "刚刚";
            return relativeTime;
        }

        if (DateUtils.HOUR_IN_MILLIS > timeInterval) {
            relativeTime = timeInterval / DateUtils.MINUTE_IN_MILLIS + "分钟前";
            return relativeTime;
        }

        return formatDisplayTime(dateTime);
    }

    /**
     * 直播间展示时间的格式化规则
     * <p>
     * 当天的时间则展示具体的时间，如01:00
     * </p>
     * <p>
     * 否则展示月日+时间，如：02-02 01:00
     * </p>
     *
     * @param dateTime 时间字符串
     * @return 格式化后时间
     */
    public static String formatDisplayTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }

        Date date = parseDateTime(dateTime);
        // DateUtils.isToday compares against the current day in the device's default time zone.
        // For another day, 2017-02-02 01:00:00 gives "02-02 01:00".
        if (DateUtils.isToday(date.getTime())) {
            return formatHourMinute(dateTime);
        }

        return formatMonthDay(dateTime) + " " + formatHourMinute(dateTime);
    }

    /**
     * 获取query参数列表
     *
     * @param url 查询url
     * @return 参数名到参数值的映射
     */
    public static HashMap<String, String> getQueryParameters(Uri url) {
        // A null url gives an empty map. Each value comes from Uri.getQueryParameter, which
        // decodes it and returns the first value when a name repeats.
        if (url == null) {
            return new HashMap<>();
        } else {
            HashMap<String, String> result = new HashMap<String, String>();
            for (String param : getQueryParameterNames(url)) {
                result.put(param, url.getQueryParameter(param));
            }
            return result;
        }
    }

    /**
     * 检查字符串是否为空
     *
     * @param str 字符串
     * @return 为null或长度为0时返回true
     */
    public static boolean isEmptyText(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 获取query参数列表键
     *
     * @param url 查询url
     * @return 不可修改的参数名集合
     */
    public static Set<String> getQueryParameterNames(Uri url) {
        // url must not be null. The raw query is cut at each '&', and each name runs to the first
        // '=' in its segment or to the segment end. For example, "a=1&b&a=2" yields segments a, b
        // and a, so the set holds a then b.
        String query = url.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past this segment's end belongs to a later pair, so the name stops at
            // the segment end.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            try {
                // Decoding turns '+' into a space and expands %xx escapes; a malformed escape
                // makes URLDecoder throw IllegalArgumentException out of this method.
                names.add(URLDecoder.decode(name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The do-while runs at least once, so an empty query yields a set with one empty name.
            // A trailing '&' ends the loop without adding a name, while a leading '&' adds an
            // empty name.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }
}
