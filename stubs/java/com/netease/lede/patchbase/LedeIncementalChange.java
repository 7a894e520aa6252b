package com.netease.lede.patchbase;

/** Stands in for the hot-patch dispatch hook; nothing installs a patch here, so the fields stay null. */
public interface LedeIncementalChange {
    boolean isNeedPatch(Object target, int methodId, Object[] args);

    Object accessDispatch(Object target, int methodId, Object[] args);
}
