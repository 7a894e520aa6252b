package org.osgi.framework;

import java.util.Dictionary;

/** Stands in for the plug-in framework's bundle: the installed plug-in's package, version and headers. */
public interface Bundle {
    Dictionary<String, String> getHeaders();

    String getVersion();

    String getPackageName();
}
