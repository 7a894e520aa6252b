/*
 * Extends the shared spannable builder with a method that appends text drawn with a strikethrough
 * and a chosen foreground color.
 */
package com.netease.pluginliveroom.util;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.netease.pluginbasiclib.common.util.EnhancedSpannableStringBuilder;

/**
 * 文本删除线辅助器
 */

public class StrikethroughSpannableBuilder extends EnhancedSpannableStringBuilder {

    /**
     * 设置文本加删除线的样式
     *
     * @param text  追加的文本
     * @param color 文本颜色
     * @return 当前builder
     */
    public StrikethroughSpannableBuilder appendStrikethrough(CharSequence text, int color) {
        if (!TextUtils.isEmpty(text)) {
            // Both spans cover exactly the appended range, from the old length to the new one.
            // With INCLUSIVE_EXCLUSIVE, text inserted later at the range start takes the style,
            // but text appended after it does not. Null or empty text appends nothing.
            int start = length();
            append(text);
            setSpan(new StrikethroughSpan(), start, length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setSpan(new ForegroundColorSpan(color), start, length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return this;
    }
}
