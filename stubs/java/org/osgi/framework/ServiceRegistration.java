package org.osgi.framework;

/** Stands in for the plug-in framework's record of a service registration. */
public interface ServiceRegistration {
    ServiceReference getReference();
}
