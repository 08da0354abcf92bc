package com.meltano.security.context;

import java.util.Map;

/**
 * An application's access context: its name, its display name and its settings.
 */
public class BaseAccessContext {
    protected String name;
    protected String trueName;
    protected Map params;

    public BaseAccessContext(String name, String trueName, Map params) {
        this.name = name;
        this.trueName = trueName;
        this.params = params;
    }
}
