package com.sydator.common;

/** Stands in for the host's patch loader: there are no patches here, so loading does nothing. */
public class PatchManager {
    private static final PatchManager instance = new PatchManager();

    public static PatchManager getInstance() {
        return instance;
    }

    public void loadPatch(ClassLoader loader, String bundlePackageName, String patchId, String patchInfoClass) {
    }
}
