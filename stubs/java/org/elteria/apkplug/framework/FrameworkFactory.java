package org.elteria.apkplug.framework;

/** Stands in for the host's plug-in framework factory: one framework per process. */
public class FrameworkFactory {
    private static final FrameworkFactory instance = new FrameworkFactory();
    private final Framework framework = new Framework();

    public static FrameworkFactory getInstance() {
        return instance;
    }

    public Framework getFramework() {
        return framework;
    }
}
