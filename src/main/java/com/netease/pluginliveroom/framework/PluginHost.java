/*
 * Process-wide access point the plugin uses to reach its bundle context, app context and host
 * services. One eagerly created instance holds the bundle and app contexts, which setBundleContext
 * sets in the activator's onStart and clears in onStop; outside that window both getters return
 * null. Most service getters go through ServiceLookup against the framework's system bundle on
 * every call, so nothing is cached and results may be null. getStartActivityService and
 * startActivity use the stored bundle context instead.
 */
package com.netease.pluginliveroom.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.plugin.trade.service.NPMTradePublicService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.service.StartActivityService;

public class PluginHost {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created when the class loads; getInstance returns this same object unless the patch hook
     * answers instead.
     */
    private static PluginHost instance = new PluginHost();
    private Context appContext;
    private BundleContext bundleContext;

    public static PluginHost getInstance() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 303679499, new Object[0]))) {
            return (PluginHost) $ledeIncementalChange.accessDispatch(null, 303679499, new Object[0]);
        }
        return instance;
    }

    private PluginHost() {
    }

    /**
     * Static, unlike the other getters, but it also repeats the ServiceLookup search on each call.
     */
    public static EVVILIXService getEVVILIXService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -339234949, new Object[0]))) {
            return (EVVILIXService) $ledeIncementalChange.accessDispatch(null, -339234949, new Object[0]);
        }
        return (EVVILIXService) ServiceLookup.lookupService(EVVILIXService.class.getName());
    }

    public BundleContext getBundleContext() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1399732215, new Object[0]))) {
            return (BundleContext) $ledeIncementalChange.accessDispatch(this, -1399732215, new Object[0]);
        }
        return this.bundleContext;
    }

    /**
     * Does nothing for a null or empty class name, and a null intent is replaced by a new one. The
     * target is clsName inside this bundle's package, read from the stored bundle context without
     * a null check, so the plugin must be started. If no StartActivityService is found, the start
     * is skipped silently.
     */
    public void startActivity(Intent intent, String clsName) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1787013292, new Object[]{intent, clsName}))) {
            $ledeIncementalChange.accessDispatch(this, 1787013292, new Object[]{intent, clsName});
            return;
        }
        if (!TextUtils.isEmpty(clsName)) {
            if (intent == null) {
                intent = new Intent();
            }
            String pkgName = getBundleContext().getBundle().getPackageName();
            intent.setClassName(pkgName, clsName);
            StartActivityService service = getStartActivityService();
            if (service != null) {
                service.StartActivity(pkgName, intent);
            }
        }
    }

    public void setBundleContext(BundleContext context) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -877641245, new Object[]{context}))) {
            $ledeIncementalChange.accessDispatch(this, -877641245, new Object[]{context});
            return;
        }
        // Both fields change together: a non-null context also sets the app context from its APK
        // context, and null clears both.
        if (context != null) {
            this.bundleContext = context;
            this.appContext = context.getAPKContext();
            return;
        }
        this.bundleContext = null;
        this.appContext = null;
    }

    public Context getAppContext() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 2115617987, new Object[0]))) {
            return (Context) $ledeIncementalChange.accessDispatch(this, 2115617987, new Object[0]);
        }
        return this.appContext;
    }

    /**
     * Null when the login service cannot be found; otherwise whatever that service reports, which
     * may itself be null.
     */
    public NPMUser getUser() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1822301934, new Object[0]))) {
            return (NPMUser) $ledeIncementalChange.accessDispatch(this, -1822301934, new Object[0]);
        }
        LoginUserService lus = getLoginUserService();
        if (lus != null) {
            return lus.getUser();
        }
        return null;
    }

    public EventWatcherService getEventWatcherService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -45161763, new Object[0]))) {
            return (EventWatcherService) $ledeIncementalChange.accessDispatch(this, -45161763, new Object[0]);
        }
        return (EventWatcherService) ServiceLookup.lookupService(EventWatcherService.class.getName());
    }

    public UIBusService getUIBusService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1486276929, new Object[0]))) {
            return (UIBusService) $ledeIncementalChange.accessDispatch(this, -1486276929, new Object[0]);
        }
        return (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
    }

    public NPMTradePublicService getTradePublicService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 789864445, new Object[0]))) {
            return (NPMTradePublicService) $ledeIncementalChange.accessDispatch(this, 789864445, new Object[0]);
        }
        return (NPMTradePublicService) ServiceLookup.lookupService(NPMTradePublicService.class.getName());
    }

    public LoginUserService getLoginUserService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 398655140, new Object[0]))) {
            return (LoginUserService) $ledeIncementalChange.accessDispatch(this, 398655140, new Object[0]);
        }
        return (LoginUserService) ServiceLookup.lookupService(LoginUserService.class.getName());
    }

    /**
     * Uses the plugin's own bundle context rather than ServiceLookup. It returns null before
     * onStart, after onStop, and when no StartActivityService reference is registered.
     */
    public StartActivityService getStartActivityService() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1706795484, new Object[0]))) {
            return (StartActivityService) $ledeIncementalChange.accessDispatch(this, -1706795484, new Object[0]);
        }
        if (getBundleContext() != null) {
            ServiceReference reference = getBundleContext().getServiceReference(StartActivityService.class.getName());
            if (reference != null) {
                getBundleContext().ungetService(reference);
                return (StartActivityService) getBundleContext().getService(reference);
            }
        }
        return null;
    }
}
