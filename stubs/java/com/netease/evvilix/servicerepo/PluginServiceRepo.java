// Stand-in for the host's service repository: finds host services in the framework's service registry.
package com.netease.evvilix.servicerepo;

import com.netease.plugin.login.service.LoginUserService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class PluginServiceRepo {
    /** The host's sign-in service, or null when none is registered. */
    public static LoginUserService getLoginUserService() {
        BundleContext context = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference reference = context.getServiceReference(LoginUserService.class.getName());
        return reference == null ? null : (LoginUserService) context.getService(reference);
    }
}
