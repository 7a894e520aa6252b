// Stand-in for the host basic library's helpers (com.netease.pluginbasiclib): dp to pixels and
// empty-text checks.
package com.netease.pluginbasiclib.common.util;

import android.content.Context;
import android.text.TextUtils;

public class Tools {
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int getPixelByDip(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
