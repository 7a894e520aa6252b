package com.netease.pluginbasiclib.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Stands in for the host library's spannable builder that appends coloured text. */
public class EnhancedSpannableStringBuilder extends SpannableStringBuilder {
    public EnhancedSpannableStringBuilder appendWithColor(CharSequence text, int color) {
        int start = length();
        append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
