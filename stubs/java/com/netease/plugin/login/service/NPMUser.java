package com.netease.plugin.login.service;

/** Stands in for the host's signed-in user. */
public class NPMUser {
    private final boolean loginStatus;
    private final String ursMainUserName;
    private final String avatarUrl;

    public NPMUser(boolean loginStatus, String ursMainUserName, String avatarUrl) {
        this.loginStatus = loginStatus;
        this.ursMainUserName = ursMainUserName;
        this.avatarUrl = avatarUrl;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public String getUrsMainUserName() {
        return ursMainUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
