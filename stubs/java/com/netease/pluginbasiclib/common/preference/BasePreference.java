package com.netease.pluginbasiclib.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** Stands in for the host library's preference base: SharedPreferences opened once a context is set. */
public class BasePreference {
    protected SharedPreferences prefs;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    protected void checkPrefs() {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        }
    }
}
