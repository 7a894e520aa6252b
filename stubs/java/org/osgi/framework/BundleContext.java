package org.osgi.framework;

import android.content.Context;
import java.util.Dictionary;

/** Stands in for the plug-in framework's bundle context: the plug-in's APK context and the service registry. */
public interface BundleContext {
    Context getAPKContext();

    Bundle getBundle();

    ServiceRegistration registerService(String className, Object service, Dictionary<String, ?> properties);

    ServiceReference getServiceReference(String className);

    Object getService(ServiceReference reference);

    boolean ungetService(ServiceReference reference);
}
