/*
 * Keeps one service per class name, shared by every context it makes, so a second registerService
 * under the same name replaces the first in this stub, unlike an OSGi framework, which keeps both
 * registrations and returns the highest-ranked one.
 */
package org.elteria.apkplug.framework;

import android.content.Context;
import java.util.Dictionary;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Stands in for the host's plug-in framework: one service registry by class name, shared by the
 * system bundle context and the context handed to each started plug-in.
 */
public class Framework {
    private final Map<String, Registration> services = new ConcurrentHashMap<>();
    private final BundleContext systemBundleContext = newBundleContext(null, null);

    public BundleContext getSystemBundleContext() {
        return systemBundleContext;
    }

    /** The context the host hands a plug-in it starts. */
    public BundleContext newBundleContext(final Bundle bundle, final Context apkContext) {
        return new BundleContext() {
            public Context getAPKContext() {
                return apkContext;
            }

            public Bundle getBundle() {
                return bundle;
            }

            public ServiceRegistration registerService(String className, Object service, Dictionary<String, ?> properties) {
                Registration registration = new Registration(service);
                services.put(className, registration);
                return registration;
            }

            public ServiceReference getServiceReference(String className) {
                return services.get(className);
            }

            public Object getService(ServiceReference reference) {
                return reference == null ? null : ((Registration) reference).service;
            }

            public boolean ungetService(ServiceReference reference) {
                return reference != null;
            }
        };
    }

    private static class Registration implements ServiceReference, ServiceRegistration {
        final Object service;

        Registration(Object service) {
            this.service = service;
        }

        public ServiceReference getReference() {
            return this;
        }
    }
}
