package com.meltano.config;

/**
 * A start-up hook: the classes listed under "system.init" in config.properties are built when the portal
 * starts, init() is called then and destroy() when it stops.
 */
public abstract class BaseSystemInit {
    public BaseSystemInit() {
    }

    public abstract void init() throws InitException;

    public abstract void destroy() throws DestroyException;
}
