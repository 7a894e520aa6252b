// Stand-in for the host library's load-more indicator shown under the list while older items load.
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadMoreBottom extends TextView {
    public LoadMoreBottom(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("加载中…");
    }
}
