/*
 * Starts and stops the live-room plugin inside an OSGi-style bundle framework. onStart fills
 * shared state first: the preference store and PluginHost get the bundle's APK context. It then
 * initialises the video manager singleton and publishes it and a new LiveRoomService under their
 * interface names. If a UI bus exists it registers a LiveRoomUIRouter, and last it loads a patch
 * for this bundle. onStop clears PluginHost's context and undoes the service and router hookups
 * kept in the fields.
 */
package com.netease.pluginliveroom.framework;

import android.text.TextUtils;

import com.sydator.common.PatchManager;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.pluginliveroom.prefs.LiveRoomPreference;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class LiveRoomActivator implements BundleActivator {
    static LedeIncementalChange $ledeIncementalChange;
    private ServiceRegistration liveRoomServiceRegistration;

    private LiveRoomUIRouter mUIRouter;

    private ServiceRegistration videoServiceRegistration;

    public void onStart(BundleContext context) {
        // When a patch dispatcher is installed and claims this method, its dispatch replaces the
        // whole body. The same guard opens every method in these files.
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 4286491, new Object[]{context}))) {
            $ledeIncementalChange.accessDispatch(this, 4286491, new Object[]{context});
            return;
        }
        LiveRoomPreference.getInstance().setContext(context.getAPKContext());
        // Set before the router is registered. LiveRoomUIRouter.openUri reports every URI as
        // handled without acting while PluginHost has no bundle context, so routing only does real
        // work from here on.
        PluginHost.getInstance().setBundleContext(context);
        // Initialised before registration, so any consumer that gets the manager from the
        // framework receives an initialised instance.
        NPMVideoManagerImpl.getInstance().init(context.getAPKContext());
        this.videoServiceRegistration = context.registerService(NPMVideoManager.class.getName(), NPMVideoManagerImpl.getInstance(), null);
        this.liveRoomServiceRegistration = context.registerService(LiveRoomService.class.getName(), new LiveRoomServiceImpl(), null);

        UIBusService uiBusService = PluginHost.getInstance().getUIBusService();
        // The UI bus may be absent. In that case no router is created and mUIRouter stays null,
        // which onStop checks before unregistering.
        if (uiBusService != null) {
            this.mUIRouter = new LiveRoomUIRouter();
            uiBusService.register(this.mUIRouter);
        }
        // The patch id comes from the Bundle-PatchId manifest header. It falls back to the bundle
        // version when the header is missing or empty.
        String patchId = (String) context.getBundle().getHeaders().get("Bundle-PatchId");
        if (TextUtils.isEmpty(patchId)) {
            patchId = context.getBundle().getVersion();
        }
        PatchManager.getInstance().loadPatch(getClass().getClassLoader(), context.getBundle().getPackageName(), patchId, "com.sydator.patchbuild.patchinfo");
    }

    public void onStop(BundleContext context) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 937022041, new Object[]{context}))) {
            $ledeIncementalChange.accessDispatch(this, 937022041, new Object[]{context});
            return;
        }
        // Cleared first, so getAppContext returns null and the router's openUri treats the plugin
        // as not started from here on.
        PluginHost.getInstance().setBundleContext(null);
        if (this.videoServiceRegistration != null) {
            context.ungetService(this.videoServiceRegistration.getReference());
        }
        if (this.liveRoomServiceRegistration != null) {
            context.ungetService(this.liveRoomServiceRegistration.getReference());
        }
        UIBusService uiBusService = PluginHost.getInstance().getUIBusService();
        if ((uiBusService != null) && (this.mUIRouter != null)) {
            uiBusService.unregister(this.mUIRouter);
        }
    }
}
