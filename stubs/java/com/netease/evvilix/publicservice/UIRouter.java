package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

/** Stands in for the host's router type that a plug-in registers on the UI bus. */
public interface UIRouter {
    boolean openUri(Uri uri, Bundle options);

    boolean openUri(String uri, Bundle options);

    boolean verifyUri(Uri uri);
}
