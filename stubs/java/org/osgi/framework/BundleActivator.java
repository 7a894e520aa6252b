package org.osgi.framework;

/** Stands in for the plug-in framework's activator type: the host starts and stops a plug-in through it. */
public interface BundleActivator {
    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
