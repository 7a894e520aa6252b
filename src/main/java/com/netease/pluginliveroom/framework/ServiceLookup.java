/*
 * Finds a host service by its interface name through the framework's system bundle context. It
 * returns the service object for the reference the framework hands back, or null when no reference
 * is registered. The lookup is repeated on every call, and the patch hook may answer instead.
 */
package com.netease.pluginliveroom.framework;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

public class ServiceLookup {
    static LedeIncementalChange $ledeIncementalChange;

    public static Object lookupService(String serviceName) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 1399024994, new Object[]{serviceName}))) {
            return $ledeIncementalChange.accessDispatch(null, 1399024994, new Object[]{serviceName});
        }
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference reference = bundleContext.getServiceReference(serviceName);
        if (reference != null) {
            return bundleContext.getService(reference);
        }
        return null;
    }
}
