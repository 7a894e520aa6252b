package org.elteria.apkplug.service;

import android.content.Intent;

/** Stands in for the host's service that starts a plug-in's activity. */
public interface StartActivityService {
    void StartActivity(String packageName, Intent intent);
}
