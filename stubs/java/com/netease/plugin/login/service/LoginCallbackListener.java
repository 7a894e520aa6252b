package com.netease.plugin.login.service;

/** Stands in for the host's sign-in result callback; code 1 means signed in. */
public interface LoginCallbackListener {
    void callback(int code);
}
