// Stands in for the host app's sign-in service (LoginUserService): one account "id:token" from the
// setting liveroom.login; signed in at start unless liveroom.signedIn=false. launchLogin signs that
// account in and answers 1, or answers 0 when no account is set.
package com.netease.pluginliveroom.host;

import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;

public class HostLogin implements LoginUserService {
    private final String id;
    private final String token;
    private boolean signedIn;

    public HostLogin(String account, boolean signedIn) {
        String[] parts = account == null || account.isEmpty() ? null : account.split(":", 2);
        this.id = parts == null ? null : parts[0];
        this.token = parts == null || parts.length < 2 ? null : parts[1];
        this.signedIn = signedIn && id != null;
    }

    public static HostLogin fromSettings() {
        return new HostLogin(System.getProperty("liveroom.login"), !"false".equals(System.getProperty("liveroom.signedIn")));
    }

    public String getLoginId() {
        return signedIn ? id : null;
    }

    public String getLoginToken() {
        return signedIn ? token : null;
    }

    public NPMUser getUser() {
        return new NPMUser(signedIn, signedIn ? id : null, null);
    }

    public boolean hasUserLogin() {
        return signedIn;
    }

    public void launchLogin(LoginCallbackListener listener) {
        System.out.println("[login screen] " + (id == null ? "no account set, login fails" : "signs in " + id));
        signedIn = id != null;
        listener.callback(signedIn ? 1 : 0);
    }
}
