// Stand-in for the host library's list footer saying there is nothing more to load.
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NoMoreFooterView extends FrameLayout {
    private final TextView message;

    public NoMoreFooterView(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 24, 0, 24);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A list lays out even a GONE footer, so a hidden one takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getVisibility() == GONE) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }

    public void setTvShowMsg(String text) {
        message.setText(text);
    }
}
