/*
 * Wraps an OkHttp FormBody.Builder that starts pre-filled with login_id and login_token from the
 * host's LoginUserService. As a result, every POST request class here gets the credentials at the
 * front of its form. The credentials are read once, at construction. Callers then add their own
 * fields and call build.
 */
package com.netease.pluginliveroom.http.request;

import android.text.TextUtils;

import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginliveroom.framework.PluginHost;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class LoginFormEncodingBuilder {

    /**
     * This is the only state; each request creates a fresh wrapper, so no fields carry over
     * between requests.
     */
    private FormBody.Builder formEncodingBuilder = new FormBody.Builder();

    public LoginFormEncodingBuilder() {
        LoginUserService loginUserService = PluginHost.getInstance().getLoginUserService();
        if (loginUserService != null) {
            String loginId = loginUserService.getLoginId();
            String loginToken = loginUserService.getLoginToken();
            // Both values must be non-empty before either is added. Otherwise the form is sent
            // with no credentials, never with only one of the pair.
            if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(loginToken)) {
                formEncodingBuilder.add("login_id", loginId);
                formEncodingBuilder.add("login_token", loginToken);
            }
        }
    }

    /**
     * This returns the inner FormBody.Builder, not this wrapper, so chained calls operate on
     * OkHttp's builder directly.
     */
    public FormBody.Builder add(String name, String value) {
        return formEncodingBuilder.add(name, value);
    }

    public FormBody.Builder addEncoded(String name, String value) {
        return formEncodingBuilder.addEncoded(name, value);
    }

    /**
     * build returns the same body the inner builder would produce, with the login fields first
     * when they were added.
     */
    public RequestBody build() {
        return formEncodingBuilder.build();
    }
}
