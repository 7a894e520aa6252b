// Stand-in for the MVP library's model base: keeps the callbacks the presenters register.
package com.netease.ntespmmvp.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseModel<C> {
    private final List<C> callBacks = new CopyOnWriteArrayList<C>();

    public void addCallBack(C callBack) {
        callBacks.add(callBack);
    }

    public List<C> getCallBacks() {
        return callBacks;
    }
}
