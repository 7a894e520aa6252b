package org.osgi.framework;

/** Stands in for the plug-in framework's handle on a registered service. */
public interface ServiceReference {
}
