/*
 * The boolean hooks return false and onFragmentViewCreated returns its view unchanged; the four
 * click hooks have empty bodies.
 */
package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * Stands in for the bytecode monitor: the calls it watched were rewritten into these, so each one
 * performs the original call and watches nothing.
 */
public class Monitor {
    public static boolean onViewClick(View v) {
        return false;
    }

    public static void onViewClickEnd(Object o) {
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onDialogClickEnd(Object o, int which) {
    }

    public static boolean onTouchEvent(View v, MotionEvent event) {
        return false;
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
        popup.showAsDropDown(anchor, xoff, yoff);
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public static void dismissPopupWindow(PopupWindow popup) {
        popup.dismiss();
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static View onFragmentViewCreated(View v, Object fragment, String className, Object a, Object b, Object c) {
        return v;
    }
}
