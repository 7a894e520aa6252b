// Stands in for the person in front of the host app: prints each screen (title, rows, texts), the
// toasts and dialogs shown (with their buttons), and saves a PNG of each screen under target/screens/.
package com.netease.pluginliveroom.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class HostScreen {
    private int shots;
    private int toastsSeen;
    private int dialogsSeen;

    /** Prints the activity's title and what it shows, and saves its picture. */
    public void screen(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " \"" + title(activity) + "\"");
        for (String line : lines(activity.getWindow().getDecorView())) {
            System.out.println("  " + line);
        }
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    /** Prints toasts and dialogs shown since the last call. */
    public void news() {
        List<String> shown = toasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            System.out.println("[toast] " + shown.get(toastsSeen));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            if (dialog.isShowing()) {
                System.out.println("[dialog] " + String.join(" | ", lines(dialog.getWindow().getDecorView())));
                save(dialog.getWindow().getDecorView(), "dialog");
            }
        }
    }

    /** The texts of the toasts shown so far, in order. */
    public List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(ReflectionHelpers.<String>getField(Shadow.extract(toast), "text"));
        }
        return out;
    }

    /** The dialog on top, or null. */
    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Clicks the view of the top dialog that shows this text; false when there is none. */
    public static boolean press(String text) {
        Dialog dialog = topDialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }

    /** Taps the first row of the screen's list whose texts contain this text; false when there is none. */
    public static boolean tap(Activity activity, String text) {
        AdapterView<?> list = first(activity.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (String.join(" | ", texts(row)).contains(text)) {
                return list.performItemClick(row, i, list.getItemIdAtPosition(i));
            }
        }
        return false;
    }

    public static String title(Activity activity) {
        Toolbar toolbar = first(activity.getWindow().getDecorView(), Toolbar.class);
        return String.valueOf(toolbar != null && toolbar.getTitle() != null ? toolbar.getTitle() : activity.getTitle());
    }

    /** One line per bar, list row (all of a list's rows) and loose text that is on screen. */
    public static List<String> lines(View root) {
        List<String> out = new ArrayList<>();
        walk(root, out, root.getWidth() > 0);
        return out;
    }

    private static void walk(View v, List<String> out, boolean laidOut) {
        if (v.getVisibility() != View.VISIBLE || laidOut && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof Toolbar) {
            out.add("bar: " + String.join(" | ", texts(v)));
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
                List<String> row = texts(list.getAdapter().getView(i, null, list));
                if (!row.isEmpty()) {
                    out.add("row: " + String.join(" | ", row));
                }
            }
        } else if (v instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = texts(list.getChildAt(i));
                if (!row.isEmpty() && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                    out.add("row: " + String.join(" | ", row));
                }
            }
        } else if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add((v.isClickable() ? "button: " : "text: ") + text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), out, laidOut);
            }
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void save(View root, String name) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("  picture: " + file.getPath());
        } catch (IOException e) {
            System.out.println("  picture not saved: " + e);
        }
    }
}
