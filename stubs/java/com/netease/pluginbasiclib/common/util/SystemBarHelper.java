// Stand-in for the host basic library's status-bar helper (com.netease.pluginbasiclib); cosmetic:
// colours the status bar, switches its icon colour and pads a view below it.
package com.netease.pluginbasiclib.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {
    /** Colours the status bar; alpha (0..1) darkens the colour. */
    public static void tintStatusBar(Window window, int color, float alpha) {
        int keep = Math.round(255 * (1 - alpha));
        int tinted = Color.rgb(Color.red(color) * keep / 255, Color.green(color) * keep / 255, Color.blue(color) * keep / 255);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(tinted);
    }

    /** dark = dark status-bar icons (for a light bar). */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Adds the status-bar height to the view's top padding when the activity draws under the bar. */
    public static void setPadding(Context context, View view) {
        if (!(context instanceof Activity) || view == null
                || (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
