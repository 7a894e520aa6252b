// Stands in for the host framework's StartActivityService: builds and shows the activity the intent
// names (under Robolectric) and prints its title. The start is posted to the main looper, as the system
// does it: an activity built inside a broadcast receiver would find the broadcast already finished.
package com.netease.pluginliveroom.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.elteria.apkplug.service.StartActivityService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class HostActivityStarter implements StartActivityService {
    /** Activities started, in order. */
    public final List<Activity> started = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public void StartActivity(String packageName, Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> start(intent));
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            controllers.add(controller);
            started.add(activity);
            System.out.println("[activity started] " + cls.getSimpleName() + " \"" + HostScreen.title(activity) + "\""
                    + (activity.isFinishing() ? " (finished at once)" : ""));
        } catch (ClassNotFoundException e) {
            System.out.println("[activity not found] " + intent.getComponent());
        }
    }

    /** Takes the activities that finished through pause, stop and destroy, as the system does. */
    public void closeFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }
}
