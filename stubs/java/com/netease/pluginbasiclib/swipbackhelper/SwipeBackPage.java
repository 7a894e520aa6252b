package com.netease.pluginbasiclib.swipbackhelper;

// Stand-in for the host library's swipe-back page: holds whether swiping back is enabled and
// whether the activity is left untranslucent.

public class SwipeBackPage {
    private boolean swipeBackEnable = true;
    private boolean nonConvertion;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setNonConvertion(boolean nonConvertion) {
        this.nonConvertion = nonConvertion;
        return this;
    }
}
