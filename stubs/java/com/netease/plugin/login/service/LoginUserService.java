package com.netease.plugin.login.service;

/** Stands in for the host's sign-in service. */
public interface LoginUserService {
    String getLoginId();

    String getLoginToken();

    NPMUser getUser();

    boolean hasUserLogin();

    void launchLogin(LoginCallbackListener listener);
}
