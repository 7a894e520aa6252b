// Stands in for the person in front of the host app: prints each screen (title, rows, texts), the
// toasts and dialogs shown (with their buttons), and saves a PNG of each screen under target/screens/;
// and acts for that person: presses what shows a text, types into an edit field, taps a list row.
package com.netease.pluginliveroom.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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

    /** The texts of the toasts shown so far, in order (a toast with its own view: the texts it shows). */
    public List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            out.add(text == null && toast.getView() != null ? String.join(" | ", texts(toast.getView())) : text);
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

    /** Clicks the view of the top dialog that shows this text (as below); false when there is none. */
    public static boolean press(String text) {
        return press(null, text);
    }

    /**
     * Clicks the view (or its nearest clickable parent) that shows this text, or has an id of that name, in the
     * top dialog, else on the screen.
     */
    public static boolean press(Activity screen, String text) {
        View root = root(screen);
        View view = root == null ? null : find(root, text, root.getWidth() > 0);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    /** Types the text into the edit field of the top dialog, else of the screen; false when there is none. */
    public static boolean type(Activity screen, String text) {
        View root = root(screen);
        EditText field = root == null ? null : first(root, EditText.class);
        if (field != null) {
            field.setText(text);
        }
        return field != null;
    }

    private static View root(Activity screen) {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : screen != null ? screen.getWindow().getDecorView() : null;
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

    private static View find(View v, String text, boolean laidOut) {
        if (v.getVisibility() != View.VISIBLE || laidOut && !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) || text.equals(idName(v))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, laidOut);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A view without text (the video itself) is pressed by its id's name. */
    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    static <T> T first(View v, Class<T> type) {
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

    /** Draws the screen once, as the display does each frame: what moves as it is drawn (a ViewPager's scroll) moves on. */
    public static void frame(Activity activity) {
        if (activity.getWindow().getDecorView().getWidth() > 0) {
            draw(activity.getWindow().getDecorView());
        }
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void save(View root, String name) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = draw(root);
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
